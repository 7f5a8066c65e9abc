/*
 * Holds the state of an open data document for a response. The constructor reads the name, file
 * spec, row and column counts, id, modified flag and pending-transformation state from the
 * IDataDocument, and takes the selected-case count from the caller. Setters can overwrite any of
 * these later, and nothing links them back to the document.
 */
package webservices.application.datasets;

import com.spss.java_client.core.common.LocallyUniqueId;
import com.spss.java_client.core.documents.data.IDataDocument;

public class OpenDatasetResponse {

    private String m_dataSetName;
    private String m_path;
    private long m_caseCount;
    private int m_varCount;
    private int m_uniqueId;
    private boolean m_changed;
    private long m_selectedCaseCount;
    private boolean m_hasPendingTrans;

    public OpenDatasetResponse(IDataDocument document, long selectedCaseCount) {

        m_dataSetName = document.getDatasetName();
        // Both the path and the pending-transformation flag come from the document's data source.
        m_path = document.getDataSrc().getFileSpec();

        // Cases are the document's rows and variables are its columns.
        m_caseCount = document.rowCount();
        m_varCount = document.columnCount();
        // The dataset id is kept in its int form, and setUniqueId converts a LocallyUniqueId the
        // same way.
        m_uniqueId = document.getDatasetId().asInt();
        m_changed = document.getModifiedFlag();
        m_selectedCaseCount = selectedCaseCount;
        m_hasPendingTrans = document.getDataSrc().hasPendingTransformation();

    }

    public String getName() {
        return m_dataSetName;
    }

    public void setName(String dataSetName) {
        this.m_dataSetName = dataSetName;
    }

    public String getPath() {
        return m_path;
    }

    public void setPath(String path) {
        this.m_path = path;
    }

    public int getUniqueId() {
        return m_uniqueId;
    }

    public void setUniqueId(LocallyUniqueId uniqueId) {
        this.m_uniqueId = uniqueId.asInt();
    }

    public long getCase_count() {
        return m_caseCount;
    }

    public void setCase_count(long caseCount) {
        this.m_caseCount = caseCount;
    }

    public int getVar_count() {
        return m_varCount;
    }

    public void setVar_count(int varCount) {
        this.m_varCount = varCount;
    }

    public void setChanged(boolean changed) {
        this.m_changed = changed;
    }

    public boolean getChanged() {
        return this.m_changed;
    }

    /**
     * Takes an int, while the field and getter use long; the value widens when it is assigned.
     */
    public void setSelectedCaseCount(int selectedCaseCount) {
        this.m_selectedCaseCount = selectedCaseCount;
    }

    public long getSelectedCaseCount() {
        return this.m_selectedCaseCount;
    }

    public void setHasPendingTransformation(boolean bool) {
        this.m_hasPendingTrans = bool;
    }

    public boolean getHasPendingTransformation() {
        return this.m_hasPendingTrans;
    }
}
