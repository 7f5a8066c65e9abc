// Stand-in for the host program's answer to an expression validation.
package com.spss.reactui.syntax.dto;

public class SyntaxValidatorServiceResp {

    private final boolean valid;
    private final String message;

    public SyntaxValidatorServiceResp(boolean valid, String message) {
        this.valid = valid;
        this.message = message;
    }

    public boolean isValid() {
        return valid;
    }

    public String getMessage() {
        return message;
    }
}
