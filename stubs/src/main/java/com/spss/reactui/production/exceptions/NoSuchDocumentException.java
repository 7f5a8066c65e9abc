// Stand-in for the host program's production-job error.
package com.spss.reactui.production.exceptions;

import com.fasterxml.jackson.databind.ObjectMapper;

public class NoSuchDocumentException extends Exception {

    public NoSuchDocumentException(String message) {
        super(message);
    }

    public String toJsonString() {
        return new ObjectMapper().createObjectNode().put("message", getMessage()).toString();
    }
}
