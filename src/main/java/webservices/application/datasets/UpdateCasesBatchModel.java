/*
 * Request body for bulk cell updates: a list of raw, untyped inner lists whose element layout this
 * class neither defines nor checks.
 */
package webservices.application.datasets;

import io.swagger.annotations.ApiModel;

import java.util.ArrayList;

@ApiModel(description = "Model for updating cells and rows")
public class UpdateCasesBatchModel {

    private ArrayList<ArrayList> values;

    public ArrayList<ArrayList> getValues() {
        return values;
    }

    public void setValues(ArrayList<ArrayList> values) {
        this.values = values;
    }
}
