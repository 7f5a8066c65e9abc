// Stand-in for the host program's output request (OMS) service.
package com.spss.reactui.oms.service;

import com.spss.java_client.core.documents.syntax.SyntaxMgr;
import com.spss.reactui.oms.dto.OmsModel;

import java.util.List;

public class OmsService {

    /** The engine's active requests, or null when there are none. */
    public static OmsModel[] sendAllOmsRequests() {
        List<OmsModel> requests = SyntaxMgr.getSyntaxMgr().getOmsRequests();
        return requests.isEmpty() ? null : requests.toArray(new OmsModel[0]);
    }

    /** The active request with this tag, or null. */
    public static OmsModel sendOmsRequestById(String omsId) {
        return SyntaxMgr.getSyntaxMgr().getOmsRequests().stream().filter(r -> r.getTag().equals(omsId)).findFirst()
                .orElse(null);
    }
}
