// Stand-in for the host program's licence client: a licence-server stand-in that always refuses; issue 2 "Build, start and CI".
package com.spss.java_client.licensing;

import com.ibm.spss.common.licensing.LicenseManager;
import com.spss.reactui.ReactUIMgr;

public class SPSSLic {

    private static final LicenseManager LICENSE_MANAGER = new LicenseManager();

    private static volatile String authenticateResponse;

    /** Keeps the response; the stand-in authenticates nothing with it. */
    public static void setAuthenticateResponse(String response) {
        authenticateResponse = response;
    }

    public static void signOutAndExit() {
        authenticateResponse = null;
        ReactUIMgr.getReactUIMgr().stopSoon(100);
    }

    public static LicenseManager getLicenseManager() {
        return LICENSE_MANAGER;
    }
}
