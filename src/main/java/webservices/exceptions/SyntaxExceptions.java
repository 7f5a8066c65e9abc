/*
 * ApiException subclass built from a status code and message; it keeps its own copy of the code.
 */
package webservices.exceptions;

public class SyntaxExceptions extends ApiException {

	private int code;

	public SyntaxExceptions(int code, String msg) {
		super(code, msg);
		this.code = code;
	}
}
