/*
 * Names a mandatory parameter that was absent; the sentence is rebuilt from that name on each
 * getMessage call.
 */
package unnamed;

public final class MissingParameterException extends MessageException {
	private String parameterMissing;

	public MissingParameterException(final String parameterMissing) {
		this.parameterMissing = parameterMissing;
	}

	@Override
	public final String getMessage() {
		return "The parameter " + this.parameterMissing + " is missing but is declared as mandatory.";
	}
}
