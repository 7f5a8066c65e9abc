/*
 * Request body that pairs a list of variable indexes with one VariableModel of attributes; both
 * are stored as given, with no checks.
 */
package webservices.application.datasets;

import java.util.Vector;

import webservices.models.VariableModel;

public class MultipleVariablesModel {

    private Vector<Integer> indexes;
    private VariableModel attributes;

    public Vector<Integer> getIndexes() {
        return indexes;
    }

    public void setIndexes(Vector<Integer> indexes) {
        this.indexes = indexes;
    }

    public VariableModel getAttributes() {
        return attributes;
    }

    public void setAttributes(VariableModel attributes) {
        this.attributes = attributes;
    }

}
