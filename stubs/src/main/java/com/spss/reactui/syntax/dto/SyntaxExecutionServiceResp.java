// Stand-in for the host program's answer to a syntax run.
package com.spss.reactui.syntax.dto;

import java.util.List;

public class SyntaxExecutionServiceResp {

    private final String outputId;
    private final List<String> commands;

    public SyntaxExecutionServiceResp(String outputId, List<String> commands) {
        this.outputId = outputId;
        this.commands = commands;
    }

    public String getOutputId() {
        return outputId;
    }

    public List<String> getCommands() {
        return commands;
    }
}
