/*
 * Carries committed syntax text, the id of the output it belongs to, and a line number, all stored
 * as given.
 */
package webservices.models.syntax;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "SyntaxModel", description = "Model for committing syntax")
public class SyntaxModel
{

    //syntax
    private String m_command;
    /**
     * The output id is a string, not a number, so it is kept exactly as received.
     */
    private String m_outputId;
    /**
     * Primitive int, so an omitted line number reads as 0.
     */
    private int m_lineNumber;

    @ApiModelProperty(required = true, value = "Committed syntax")
    public String getCommand()
    {
        return m_command;
    }

    public void setCommand(String command)
    {
        this.m_command = command;
    }

    /**
     * The getter spells ID in capitals, which shapes the derived property name, so renaming it
     * changes what callers must send.
     */
    @ApiModelProperty(required = true, value = "Output ID")
    public String getOutputID()
    {
        return m_outputId;
    }

    public void setOutputID(String outputid)
    {
        this.m_outputId = outputid;
    }

    /**
     * No Swagger annotation here, so the line number is not marked required.
     */
    public int getLineNumber()
    {
        return m_lineNumber;
    }

    public void setLineNumber(int lineNumber)
    {
        this.m_lineNumber = lineNumber;
    }
}
