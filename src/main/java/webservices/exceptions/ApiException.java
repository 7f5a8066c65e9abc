package webservices.exceptions;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Checked base of the API's exceptions; keeps the status-style code it was given. As a JSON entity
 * it carries the code and the message.
 */
@JsonIgnoreProperties({"cause", "stackTrace", "localizedMessage", "suppressed"})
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
