// Stand-in for the host program's survey (NPS feedless) service.
package com.spss.reactui.app.services;

public interface INPSFeedlessService {

    void restTimestamp();

    void openBrowser(int urlType);
}
