/*
 * Reports a parameter type mismatch from two type names.
 */
package unnamed;

public final class ParameterTypeException extends MessageException {
	private final String parameterType;
	private final String valueType;

	public ParameterTypeException(final String parameterType, final String valueType) {
		this.parameterType = parameterType;
		this.valueType = valueType;
	}

	@Override
	public final String getMessage() {
		// For expected "Integer" and received "String" this reads "The parameter was waiting a
		// Integer but it received a String".
		return "The parameter was waiting a " + this.parameterType + " but it received a " + this.valueType;
	}
}
