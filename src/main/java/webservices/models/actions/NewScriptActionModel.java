/*
 * Carries the script language name for a new-script request, stored as given and documented to
 * Swagger as a required string.
 */
package webservices.models.actions;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "NewScriptActionModel", description = "New script action model")
public class NewScriptActionModel
{

    //Language
    private String mLanguage;

    @ApiModelProperty(required = true, value = "Script language name")
    public String getLanguage()
    {
        return mLanguage;
    }

    /**
     * No validation happens here, so a null or empty name passes through unchanged.
     */
    public void setLanguage(String mLanguage)
    {
        this.mLanguage = mLanguage;
    }
}
