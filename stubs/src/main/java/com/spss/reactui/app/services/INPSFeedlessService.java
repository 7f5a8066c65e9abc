// Stand-in for the host program's survey (NPS feedless) service; behaviour from issue 2 "Build, start and CI".
package com.spss.reactui.app.services;

public interface INPSFeedlessService {

    void restTimestamp();

    void openBrowser(int urlType);
}
