/*
 * Request body naming the variables to move, by index, and the index to move them to; unlike the
 * case models, the source list is stored as given and not sorted.
 */
package webservices.application.datasets;

import java.util.Vector;

public class MoveVariableRequestModel {

    private Vector<Integer> sourceIndexes;
    private int targetIndex;

    public Vector<Integer> getSourceIndexes() {
        return sourceIndexes;
    }

    public void setSourceIndexes(Vector<Integer> sourceIndexes) {
        this.sourceIndexes = sourceIndexes;
    }

    public int getTargetIndex() {
        return targetIndex;
    }

    public void setTargetIndex(int targetIndex) {
        this.targetIndex = targetIndex;
    }
}
