/*
 * Builds a page of cases one cell at a time. Callers first record each variable's type with
 * setVariableType, then for each case push one OBS per variable through setCellValue and call
 * addCase. addCase turns the buffered cells into a row of numbers or strings and clears the
 * buffer, and getCases returns all rows collected so far.
 */
package webservices.application.datasets;

import com.spss.java_client.core.documents.data.dictionary.OBS;

import java.util.Vector;

public class GetCasesResponse {

    private java.util.Vector<OBS> m_case = new java.util.Vector<OBS>();
    private Vector<Short> m_variableType;
    private Vector<Vector<Object>> m_casePage;
    private String m_dataSetName;
    private int m_varCount;

    public GetCasesResponse(String name, int varCount) {

        m_case.clear();
        m_variableType = new Vector<Short>();
        m_variableType.clear();
        m_casePage = new Vector<Vector<Object>>();
        m_casePage.clear();
        m_dataSetName = name;
        m_varCount = varCount;

    }

    public void setCellValue(OBS value) {

        // Each cell is stored in its own new OBS filled through set, rather than keeping the
        // caller's reference.
        OBS variableValue = new OBS();
        variableValue.set(value);

        m_case.add(variableValue);
    }

    public void setVariableType(short i) {
        m_variableType.add(i);

    }

    public void addCase() {
        // Cells and types are read by position up to m_varCount, so at least that many of each
        // must be present or get throws; any extra buffered cells are dropped by the clear below.
        Vector<Object> singleCase = new Vector<Object>(m_varCount);
        for (int i = 0; i < m_varCount; i++) {
            short type = m_variableType.get(i);

            OBS caseValue = m_case.get(i);

            Object value = null;
            // type 0 is numeric, anything else is a string
            if (0 == type) {
                value = caseValue.getNum();
            } else {
                value = caseValue.getString();
            }

            singleCase.add(value);
        }

        // Only the cell buffer is cleared; the type list stays, so the next case reuses the same
        // types.
        m_case.clear();
        m_casePage.add(singleCase);
    }

    public Vector<Vector<Object>> getCases() {
        return m_casePage;
    }

    public String getName() {
        return m_dataSetName;
    }

}
