/*
 * Response giving a saved dataset's name and path; it has no setters, so both values are fixed by
 * the constructor.
 */
package webservices.application.datasets;

public class SaveDatasetResponse {

    private String m_dataSetName;
    private String m_path;

    public SaveDatasetResponse(String name, String path) {
        m_dataSetName = name;
        m_path = path;

    }

    public String getName() {
        return m_dataSetName;
    }

    public String getPath() {
        return m_path;
    }
}
