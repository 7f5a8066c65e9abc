/*
 * Adds to the open-dataset response the file's size and a modified date, kept as the string the
 * caller supplies.
 */
package webservices.application.datasets;

import com.spss.java_client.core.documents.data.IDataDocument;

public class OpenDatasetWithFileResponse extends OpenDatasetResponse {

    private long m_fileSize;
    private String m_dateModified;

    public OpenDatasetWithFileResponse(IDataDocument document, long selectedCaseCount, long fileSize, String date_modified) {

        // The parent constructor reads all the document fields first; the two file fields are then
        // stored as given, without checks.
        super(document, selectedCaseCount);

        this.m_fileSize = fileSize;
        this.m_dateModified = date_modified;
    }

    public long getFileSize() {
        return m_fileSize;
    }

    public void setFileSize(long fileSize) {
        this.m_fileSize = fileSize;
    }

    public String getModifiedDate() {
        return m_dateModified;
    }

    public void setModifiedDate(String modified_date) {
        this.m_dateModified = modified_date;
    }
}
