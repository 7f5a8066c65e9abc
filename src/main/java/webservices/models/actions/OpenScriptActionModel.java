/*
 * Carries the path of a script file to open plus an optional version number, each stored as given
 * and returned through its getter.
 */
package webservices.models.actions;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "OpenScriptActionModel", description = "Open a script file action model")
public class OpenScriptActionModel
{

    //path
    private String mPath;
    /**
     * Boxed Integer, so an omitted version stays null instead of reading as 0; unlike the path, it
     * has no Swagger property annotation.
     */
    private Integer mVersion;

    @ApiModelProperty(required = true, value = "The script file path")
    public String getPath()
    {
        return mPath;
    }

    public void setPath(String mPath)
    {
        this.mPath = mPath;
    }

    public Integer getVersion()
    {
        return mVersion;
    }

    public void setVersion(Integer mVersion)
    {
        this.mVersion = mVersion;
    }
}
