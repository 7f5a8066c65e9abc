// Stand-in for the host program's output request (OMS) service; behaviour from issue 4 "Syntax stand-in engine".
package com.spss.reactui.oms.service;

import com.spss.reactui.oms.dto.OmsModel;

public class OmsService {

    public static OmsModel[] sendAllOmsRequests() {
        throw new UnsupportedOperationException("issue 4");
    }

    public static OmsModel sendOmsRequestById(String omsId) {
        throw new UnsupportedOperationException("issue 4");
    }
}
