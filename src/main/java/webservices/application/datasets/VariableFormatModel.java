/*
 * Mutable bean for a variable's display format: the format type name, total width and decimal
 * places, matching the format object the tests send, such as {'type':'F','width':8,'decimal':2}.
 */
package webservices.application.datasets;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "Format of a variable: format type name, width and decimals")
public class VariableFormatModel {
    private String type;
    private int width;
    private int decimal;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getDecimal() {
        return decimal;
    }

    public void setDecimal(int decimal) {
        this.decimal = decimal;
    }
}
