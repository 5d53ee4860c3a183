/*
 * Checks under Robolectric what AnalyticsLogger writes to the log under the FirebaseAnalytics tag:
 * logEvent lower-cases its event name, logCustomEvent and logShare keep theirs, and each line
 * pairs the name with item_id and the value.
 */
package com.norlano.analytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {
    /**
     * Collects the tag's messages in the order they were logged, so each assertion can index them
     * by call.
     */
    private static List<String> logged() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) lines.add(item.msg);
        return lines;
    }

    @Test
    public void eventNamesAreLowerCasedOnlyThroughLogEvent() {
        AnalyticsLogger logger = new AnalyticsLogger(RuntimeEnvironment.getApplication());
        logger.logEvent("WelcomeActivity", "BACK_FROM_PREVIEW");
        logger.logCustomEvent("s_Intrsal_OS", "settings_button");
        logger.logShare("share");

        List<String> lines = logged();
        assertEquals("welcomeactivity item_id=BACK_FROM_PREVIEW", lines.get(0));
        assertEquals("s_Intrsal_OS item_id=settings_button", lines.get(1));
        assertEquals("share item_id=share", lines.get(2));
        // eventName holds the last name given to logEvent, lower-cased; the later custom and share
        // calls leave it unchanged.
        assertEquals("welcomeactivity", logger.eventName);
    }
}
