/*
 * Response wrapper for a single variable count, set through setVar_count from the constructor; the
 * var_count property name matches the getter in OpenDatasetResponse.
 */
package webservices.application.datasets;

public class VariableCountResponseModel {

    private int var_count;

    public VariableCountResponseModel(int var_number) {
        setVar_count(var_number);
    }

    public int getVar_count() {
        return var_count;
    }

    public void setVar_count(int var_count) {
        this.var_count = var_count;
    }
}
