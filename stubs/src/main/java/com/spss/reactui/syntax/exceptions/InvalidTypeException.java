// Stand-in for the host program's exception for an expression validator type that does not exist.
package com.spss.reactui.syntax.exceptions;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

public class InvalidTypeException extends Exception {

    public InvalidTypeException(String message) {
        super(message);
    }

    public String toJsonString() {
        return JsonNodeFactory.instance.objectNode().put("message", getMessage()).toString();
    }
}
