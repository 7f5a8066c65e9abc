/*
 * Describes a move, paste, cut or copy on output nodes: a list of source indexes, one target
 * index, the operation code and a position relative to the target. Which fields matter depends on
 * the operation, per the Swagger notes; every value is stored as given.
 */
package webservices.models.output;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(value = "OperateOutputNodesModel", description = "Node operation model")
public class OperateOutputNodesModel
{

    /**
     * Kept by reference, so later changes to the caller's list show through this getter; null when
     * omitted.
     */
    private List<Integer> sourcePath;
    private int targetPath;
    /**
     * Defaults to 0, which the documented codes treat as move, so a request that omits the
     * operation becomes a move.
     */
    private int operation;
    /**
     * Defaults to 0, "before the node"; for example, operation 1 with targetPath 3 and actionType
     * 2 pastes after node 3.
     */
    private int actionType;

    @ApiModelProperty("Source nodes list used for copy/cut/move, e.g. [0,1,2]")
    public List<Integer> getSourcePath()
    {
        return sourcePath;
    }

    public void setSourcePath(List<Integer> sourcePath)
    {
        this.sourcePath = sourcePath;
    }

    /**
     * A single int, unlike the source list, so a paste or move always has exactly one target.
     */
    @ApiModelProperty("Target node index, used for paste/move")
    public int getTargetPath()
    {
        return targetPath;
    }

    public void setTargetPath(int targetPath)
    {
        this.targetPath = targetPath;
    }

    @ApiModelProperty(required = true, value = "Operation type. 0: move, 1: paste, 2: cut, 3: copy")
    public int getOperation()
    {
        return operation;
    }

    public void setOperation(int operation)
    {
        this.operation = operation;
    }

    @ApiModelProperty("Position type used for paste/move. " +
            "0: before the node, 1: on the node, 2: after the node")
    public int getActionType()
    {
        return actionType;
    }

    public void setActionType(int actionType)
    {
        this.actionType = actionType;
    }
}
