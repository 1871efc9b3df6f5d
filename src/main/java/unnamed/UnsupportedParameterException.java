/*
 * Reports an unsupported parameter by its class's simple name or by its key, in the same sentence
 * form.
 */
package unnamed;

public final class UnsupportedParameterException extends ValueMapException {

	public UnsupportedParameterException(final Class<?> parameterType) {
		super("The parameter " + parameterType.getSimpleName() + " is not supported.");
	}

	public UnsupportedParameterException(final String parameterKey) {
		super("The parameter " + parameterKey + " is not supported.");
	}
}
