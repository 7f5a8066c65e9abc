// Stand-in for the host program's exception for a dataset id that no open dataset has.
package com.spss.reactui.syntax.exceptions;

import com.fasterxml.jackson.databind.node.JsonNodeFactory;

public class NoSuchDataSetException extends Exception {

    public NoSuchDataSetException(String message) {
        super(message);
    }

    public String toJsonString() {
        return JsonNodeFactory.instance.objectNode().put("message", getMessage()).toString();
    }
}
