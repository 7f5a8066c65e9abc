/*
 * Describes one node insertion in an output document: which target node index, what kind of node,
 * its content, and whether it goes before or after the target. Every field is a plain value read
 * back unchanged through its getter, and nothing here checks the documented ranges.
 */
package webservices.models.output;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "InsertOutputNodeModel", description = "Insert node operation model")
public class InsertOutputNodeModel
{

    //target node index
    private int nodePath;
    //Node type.
    private String nodeType;
    /**
     * Null when the request omits it, since no default is set.
     */
    private String content;
    /**
     * Primitive int, so an omitted value reads as 0, which the documented codes map to "before the
     * target node".
     */
    private int actionType;

    /**
     * The target node index is an int, so an omitted index reads as 0, the first node.
     */
    @ApiModelProperty(required = true, value = "Target node index")
    public int getNodePath()
    {
        return nodePath;
    }

    public void setNodePath(int nodePath)
    {
        this.nodePath = nodePath;
    }

    /**
     * Only the three documented names are listed; any other string is stored without complaint.
     */
    @ApiModelProperty(required = true, value = "Target node type: heading, text, title")
    public String getNodeType()
    {
        return nodeType;
    }

    public void setNodeType(String nodeType)
    {
        this.nodeType = nodeType;
    }

    @ApiModelProperty(required = true, value = "0: before the target node, 2: after the target node")
    public int getActionType()
    {
        return actionType;
    }

    public void setActionType(int actionType)
    {
        this.actionType = actionType;
    }

    @ApiModelProperty(required = true, value = "Node content")
    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
