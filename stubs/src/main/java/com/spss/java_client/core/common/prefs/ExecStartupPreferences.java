// Stand-in for the host program's startup preferences.
package com.spss.java_client.core.common.prefs;

public class ExecStartupPreferences {

    public static String getTempDirectory() {
        return System.getProperty("java.io.tmpdir");
    }
}
