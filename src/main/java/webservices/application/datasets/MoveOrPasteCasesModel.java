/*
 * Request body for moving or pasting cases. It holds source case indexes sorted ascending, a
 * target index, and an operation decoded from an integer code into the nested Operations enum.
 */
package webservices.application.datasets;

import java.util.Collections;
import java.util.Vector;

public class MoveOrPasteCasesModel {

    private Vector<Long> m_sourceIndexes;
    private long m_targetIndex;
    private Operations m_operation;

    public Vector<Long> getSourceIndexes() {
        return m_sourceIndexes;
    }

    public void setSourceIndexes(Vector<Long> sourceIndexes) {
        this.m_sourceIndexes = sourceIndexes;
        // Sorts the given Vector in place, ascending; duplicate indexes are kept.
        Collections.sort(m_sourceIndexes);
    }

    public long getTargetIndex() {
        return m_targetIndex;
    }

    public void setTargetIndex(long targetIndex) {
        this.m_targetIndex = targetIndex;
    }

    public Operations getOperation() {
        return m_operation;
    }

    /**
     * Codes other than 0 and 1 store null rather than throwing, so getOperation can return null.
     */
    public void setOperation(int operation) {
        this.m_operation = Operations.valueOf(operation);
    }

    /**
     * Each constant carries its integer code: valueOf(int) maps 0 to MOVECASES and 1 to
     * PASTECASES, and getValue maps each constant back to its code.
     */
    enum Operations {
        MOVECASES(0),
        PASTECASES(1);

        private int m_Value;

        private Operations(int value) {
            this.m_Value = value;
        }

        int getValue() {
            return m_Value;
        }

        /**
         * Overloads the enum's built-in valueOf(String) by taking the integer code instead of a
         * constant name.
         */
        static Operations valueOf(int value) {
            switch (value) {
                case 0:
                    return MOVECASES;
                case 1:
                    return PASTECASES;
                default:
                    return null;
            }
        }
    }
}
