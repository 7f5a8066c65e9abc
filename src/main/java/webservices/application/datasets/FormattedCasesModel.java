/*
 * Request body holding a list of source indexes and a single target index; the source list is
 * sorted ascending when it is set.
 */
package webservices.application.datasets;

import java.util.Collections;
import java.util.Vector;

public class FormattedCasesModel {

    private Vector<Integer> m_sourceIndexes;
    private int m_targetIndex;

    public Vector<Integer> getSourceIndexes() {
        return m_sourceIndexes;
    }

    public void setSourceIndexes(Vector<Integer> sourceIndexes) {
        this.m_sourceIndexes = sourceIndexes;
        // Sorts the given Vector in place, so the caller's own list is reordered too, and a null
        // list throws.
        Collections.sort(m_sourceIndexes);
    }

    public int getTargetIndex() {
        return m_targetIndex;
    }

    public void setTargetIndex(int targetIndex) {
        this.m_targetIndex = targetIndex;
    }
}
