/*
 * Tests of the app's date formatting and of JsonFetcher's failure handling, run under Robolectric.
 */
package com.renrara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.jobs.AppUtils;
import app.jobs.JsonFetcher;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void datesAreReformattedAndTextThatIsNoDateIsKept() {
        // Both formats become day-month-year; text not in the expected form, such as an ISO date,
        // an empty string or month 13, comes back unchanged.
        assertEquals("15-03-2019", AppUtils.formatPostDate("2019-03-15 10:20:30"));
        assertEquals("15-04-2019", AppUtils.formatLastDate("20190415"));
        assertEquals("2019-04-15", AppUtils.formatLastDate("2019-04-15"));
        assertEquals("", AppUtils.formatPostDate(""));
        assertEquals("20191345", AppUtils.formatLastDate("20191345"));
    }

    @Test
    public void aFailedRequestOrAnAnswerThatIsNoJsonGivesNull() throws Exception {
        TestSite.start();
        JsonFetcher fetcher = new JsonFetcher();
        // The image URL answers with something that is no JSON, so the fetcher gives null.
        assertNull(fetcher.makeHttpRequest("http://jobsnews.example/images/post101.png", "GET",
                Arrays.asList(new BasicNameValuePair("post_id", "101"))));
        // Port 1 makes the proxied connection fail; TestSite.start sets the server's port again
        // for later tests.
        System.setProperty("http.proxyPort", "1");
        assertNull(fetcher.makeHttpRequest("http://jobsnews.example/appapi/Api_user_auth", "GET",
                Arrays.asList(new BasicNameValuePair("category", "ssc"))));
    }
}
