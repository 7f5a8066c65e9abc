/*
 * Wraps a single production job object so it can be sent or received as a production document.
 */
package webservices.models.production;

import com.spss.reactui.table.dto.ProductionJobModel;

import io.swagger.annotations.ApiModel;

@ApiModel(value = "ProductionDocumentModel", description = "Production document model")
public class ProductionDocumentModel
{
    /**
     * Stored by reference, so changes made to the job after setJob show through getJob.
     */
    private ProductionJobModel mJob;

    /**
     * No Swagger property annotation, so the job is not marked required.
     */
    public void setJob(ProductionJobModel job)
    {
        mJob = job;
    }

    public ProductionJobModel getJob()
    {
        return mJob;
    }
}
