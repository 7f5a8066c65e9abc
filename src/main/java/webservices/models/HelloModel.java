/*
 * Documentation sample whose single read-only property, message, is always "Hello" and is marked
 * required.
 */
package webservices.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value="HelloModel", description="Sample model for the documentation")
public class HelloModel {
	private String message="Hello";

	@ApiModelProperty(example="Hello", required=true)
	public String getMessage() {
		return message;
	}

}
