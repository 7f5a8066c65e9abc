/*
 * ApiException subclass built from a status code and message; it keeps its own copy of the code.
 */
package webservices.exceptions;

public class NotFoundException extends ApiException {

	private int code;

	public NotFoundException(int code, String msg) {
		super(code, msg);
		this.code = code;
	}
}
