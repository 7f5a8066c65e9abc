// Stand-in for the host program's script error.
package com.spss.reactui.actions.exceptions;

import com.fasterxml.jackson.databind.ObjectMapper;

public class ReactScriptException extends Exception {

    public ReactScriptException(String message) {
        super(message);
    }

    public String toJsonString() {
        return new ObjectMapper().createObjectNode().put("message", getMessage()).toString();
    }
}
