/*
 * Carries the path of a production job file to open, documented to Swagger as a required string
 * and stored as given.
 */
package webservices.models.production;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "OpenProductionJobModel", description = "Open Production job model")
public class OpenProductionJobModel
{
    //path
    private String mPath;

    @ApiModelProperty(example = "/Users/XXX/XXX.spj", required = true)
    public String getPath()
    {
        // Returns null until setPath runs.
        return mPath;
    }

    public void setPath(String mPath)
    {
        this.mPath = mPath;
    }
}
