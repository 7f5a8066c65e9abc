/*
 * Request bean naming a component and a method on it; both strings start null, are set only
 * through the setters, and nothing here checks them.
 */
package webservices.models;

import io.swagger.annotations.ApiModel;

@ApiModel(value="CoreStopModel", description="Component and method to call")
public class CoreStopModel {
	private String component;
	private String method;

	public String getComponent() {
		return component;
	}

	public void setComponent(String component) {
		this.component = component;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

}
