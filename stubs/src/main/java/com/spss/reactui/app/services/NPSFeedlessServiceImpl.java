// Stand-in for the host program's survey (NPS feedless) service.
package com.spss.reactui.app.services;

import java.awt.Desktop;
import java.net.URI;
import java.util.logging.Logger;

public class NPSFeedlessServiceImpl implements INPSFeedlessService {

    /** System property prefix of the survey addresses: stats.survey.url.{urlType}. */
    public static final String SURVEY_URL_PROPERTY = "stats.survey.url.";

    private static final Logger LOG = Logger.getLogger(NPSFeedlessServiceImpl.class.getName());

    private static volatile long lastSurveyTime;

    @Override
    public void restTimestamp() {
        lastSurveyTime = System.currentTimeMillis();
        LOG.info("last survey time: " + lastSurveyTime);
    }

    @Override
    public void openBrowser(int urlType) {
        String url = System.getProperty(SURVEY_URL_PROPERTY + urlType);
        try {
            if (url != null && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
                return;
            }
        } catch (Exception e) {
            LOG.warning("cannot open " + url + ": " + e);
        }
        LOG.info("survey " + urlType + " address: " + url);
    }
}
