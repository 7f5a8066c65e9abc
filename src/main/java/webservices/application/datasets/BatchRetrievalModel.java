/*
 * Carries a list of integer index lists; the field is public besides its getter and setter, and it
 * starts null.
 */
package webservices.application.datasets;

import java.util.ArrayList;

public class BatchRetrievalModel {

    public ArrayList<ArrayList<Integer>> sourceIndexes;

    public ArrayList<ArrayList<Integer>> getSourceIndexes() {
        return sourceIndexes;
    }

    public void setSourceIndexes(ArrayList<ArrayList<Integer>> sourceIndexes) {
        this.sourceIndexes = sourceIndexes;
    }

}
