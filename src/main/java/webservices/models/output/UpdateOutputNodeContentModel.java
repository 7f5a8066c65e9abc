/*
 * Carries an edit to an output node's content: an operation code choosing between text node
 * content and a table cell, plus the new content string.
 */
package webservices.models.output;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "UpdateOutputNodeContentModel", description = "Update output node content")
public class UpdateOutputNodeContentModel
{

    /**
     * Defaults to 0, so an omitted operation is read as a text node content update.
     */
    private int operation;
    /**
     * Null when omitted; no length or format check happens here.
     */
    private String newContent;

    @ApiModelProperty(required = true, value = "Specify operation type. 0: update text node content, 1: update table cell")
    public int getOperation()
    {
        return operation;
    }

    public void setOperation(int operation)
    {
        this.operation = operation;
    }

    /**
     * Stored as the single replacement value whatever the operation code says.
     */
    @ApiModelProperty(required = true, value = "Specify the dataset")
    public String getNewContent()
    {
        return newContent;
    }

    public void setNewContent(String newContent)
    {
        this.newContent = newContent;
    }

}
