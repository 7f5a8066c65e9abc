/*
 * Request body that can carry a single value of any type, a raw list of values, or both; neither
 * field is checked or required here, so either may be null.
 */
package webservices.application.datasets;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

@ApiModel(description = "Model for updating cells and rows")
public class UpdateCasesModel {

    private Object value;
    private ArrayList values;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public ArrayList getValues() {
        return values;
    }

    public void setValues(ArrayList values) {
        this.values = values;
    }
}
