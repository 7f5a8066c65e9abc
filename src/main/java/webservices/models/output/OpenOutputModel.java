/*
 * Names an output document to open by its file system path and document type, both documented as
 * required strings and stored as given.
 */
package webservices.models.output;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "OpenOutputModel", description = "Output model path")
public class OpenOutputModel
{

    private String path;
    /**
     * The example value suggests the type matches the path's extension, but nothing here checks
     * that the two agree.
     */
    private String docType;

    @ApiModelProperty(example = "/Users/XXX/XXX.spv", required = true)
    public String getPath()
    {
        return path;
    }

    public void setPath(String path)
    {
        this.path = path;
    }

    /**
     * The type and path are independent fields; setting one never changes the other.
     */
    @ApiModelProperty(example = "spv", required = true)
    public String getDocType()
    {
        return docType;
    }

    public void setDocType(String docType)
    {
        this.docType = docType;
    }

}
