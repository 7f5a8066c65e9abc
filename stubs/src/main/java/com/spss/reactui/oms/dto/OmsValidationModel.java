// Stand-in for the host program's answer when no output request (OMS) matches.
package com.spss.reactui.oms.dto;

public class OmsValidationModel {

    private final boolean valid;

    public OmsValidationModel(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
