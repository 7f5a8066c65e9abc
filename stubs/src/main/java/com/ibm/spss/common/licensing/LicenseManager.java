// Stand-in for the host program's licence manager: a licence-server stand-in that always refuses; issue 2 "Build, start and CI".
package com.ibm.spss.common.licensing;

public class LicenseManager {

    public boolean isTrialLicense() {
        return false;
    }

    public int getLicensedDaysLeft(String feature) {
        return 0;
    }

    public int getOfflineDaysRemaining() {
        return 0;
    }
}
