/*
 * Swagger-documented response model whose constructor fills the template "Hello, %s" with the
 * given name, so "Dave" gives "Hello, Dave" and null gives "Hello, null"; the text is read through
 * getMessage.
 */
package webservices.models;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value="HelloUserModel", description="Sample model for the documentation")
public class HelloUserModel {
	private String text="Hello, %s";
	private String message;
	
	public HelloUserModel(String name) {		
		this.message=String.format(text, name);
	}
	
	@ApiModelProperty(example="Hello, Dave", required=true)
	public String getMessage() {
		return message;
	}

}
