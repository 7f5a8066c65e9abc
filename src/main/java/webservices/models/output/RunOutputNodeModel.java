/*
 * Carries a request to rerun an output node: which node by index or key, the syntax to run, a sync
 * flag, a dataset unique id and a line number. All values are plain fields with getters and
 * setters, and only the key starts at a value other than the Java default.
 */
package webservices.models.output;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "RunOutputNodeModel", description = "Rerun output model")
public class RunOutputNodeModel
{
    //target node path
    private int nodePath;

    /**
     * Starts at -1 instead of 0, so a request that omits the key carries -1, which differs from
     * key 0.
     */
    private int uniqueNodeKey = -1;

    //command for running
    private String command;

    //sync
    private int sync = 0;
    //unique id
    private int mUniqueId;
    //line number
    private int mLineNumber;

    @ApiModelProperty(required = true, value = "Target node index")
    public int getNodePath()
    {
        return nodePath;
    }

    public void setNodePath(int nodePath)
    {
        this.nodePath = nodePath;
    }

    @ApiModelProperty(required = true, value = "Syntax for running")
    public String getCommand()
    {
        return command;
    }

    public void setCommand(String command)
    {
        this.command = command;
    }

    /**
     * Has no Swagger annotation, unlike the node path, command and unique id, so the sync flag is
     * not marked required.
     */
    public int getSync()
    {
        return sync;
    }

    public void setSync(int sync)
    {
        this.sync = sync;
    }

    /**
     * Primitive int, so an omitted dataset id reads as 0 rather than null.
     */
    @ApiModelProperty(required = true,  value = "Specify the dataset uniqueID")
    public int getUniqueId()
    {
        return mUniqueId;
    }

    public void setUniqueId(int mUniqueId)
    {
        this.mUniqueId = mUniqueId;
    }

    /**
     * Defaults to 0 when the request omits a line number.
     */
    public int getLineNumber()
    {
        return mLineNumber;
    }

    public void setLineNumber(int mLineNumber)
    {
        this.mLineNumber = mLineNumber;
    }

    public int getUniqueNodeKey() {
        return uniqueNodeKey;
    }

    public void setUniqueNodeKey(int uniqueNodeKey) {
        this.uniqueNodeKey = uniqueNodeKey;
    }
}
