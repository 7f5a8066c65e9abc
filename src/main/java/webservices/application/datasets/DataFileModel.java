/*
 * Request body carrying one file path; Swagger marks it required, but it stays null until set, and
 * DatasetController checks for null itself.
 */
package webservices.application.datasets;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "DataFileModel", description = "Model for data file")
public class DataFileModel {
    private String m_path;

    public DataFileModel() {
    }

    @ApiModelProperty(required = true, value = "Data file path")
    public String getPath() {
        return m_path;
    }

    public void setPath(String path) {
        this.m_path = path;
    }
}
