/*
 * Pairs a production job file path with the job properties to save there, both documented as
 * required and stored as given.
 */
package webservices.models.production;

import com.spss.reactui.table.dto.ProductionJobModel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SaveProductionJobModel", description = "Open Production job model")
public class SaveProductionJobModel
{
    //path
    private String mPath;
    /**
     * Held by reference; the caller's job object is the one later read back through getJob.
     */
    private ProductionJobModel mJob;

    @ApiModelProperty(example = "/Users/XXX/XXX.spj", required = true)
    public String getPath()
    {
        return mPath;
    }

    public void setPath(String mPath)
    {
        this.mPath = mPath;
    }

    /**
     * Annotated with notes rather than value, so its Swagger text appears as notes for the
     * property.
     */
    @ApiModelProperty(notes = "Production job properties", required = true)
    public ProductionJobModel getJob()
    {
        return mJob;
    }

    public void setJob(ProductionJobModel job)
    {
        mJob = job;
    }
}
