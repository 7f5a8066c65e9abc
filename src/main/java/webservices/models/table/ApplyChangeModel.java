/*
 * Carries one boolean flag telling whether a pending table change is applied.
 */
package webservices.models.table;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "ApplyChangeModel", description = "Model for apply change for table")
public class ApplyChangeModel
{

    /**
     * Defaults to false, so an omitted flag means the change is not applied.
     */
    private boolean mIsApply;

    public void setIsApply(boolean isApply)
    {
        this.mIsApply = isApply;
    }

    /**
     * Uses a get prefix on a boolean, so the derived property name is isApply.
     */
    @ApiModelProperty(required = true)
    public boolean getIsApply()
    {
        return mIsApply;
    }

}
