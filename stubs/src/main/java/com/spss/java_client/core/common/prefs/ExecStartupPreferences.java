// Stand-in for the host program's startup preferences; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.common.prefs;

public class ExecStartupPreferences {

    public static String getTempDirectory() {
        return System.getProperty("java.io.tmpdir");
    }
}
