// Stand-in for the host program's service exception.
package com.spss.reactui.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

public class ReactException extends Exception {

    public ReactException(String message) {
        super(message);
    }

    /** {"error": simple class name, "message": message} */
    public String toJsonString() {
        return new ObjectMapper().createObjectNode()
                .put("error", getClass().getSimpleName())
                .put("message", getMessage())
                .toString();
    }
}
