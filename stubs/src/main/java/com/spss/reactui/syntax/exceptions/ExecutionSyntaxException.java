// Stand-in for the host program's exception for a command the syntax engine could not run.
package com.spss.reactui.syntax.exceptions;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

public class ExecutionSyntaxException extends Exception {

    public ExecutionSyntaxException(String message) {
        super(message);
    }

    public String toJsonString() {
        return JsonNodeFactory.instance.objectNode().put("message", getMessage()).toString();
    }
}
