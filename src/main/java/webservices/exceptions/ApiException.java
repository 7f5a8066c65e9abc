package webservices.exceptions;

/**
 * Checked base of the API's exceptions; keeps the status-style code it was given.
 */
public class ApiException extends Exception {

	private int code;

	public ApiException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
