/*
 * Builds a URL-encoded query from the pairs, opens the URL with that query, reads the whole body
 * as UTF-8 and parses it as a single JSON object.
 */
package app.jobs;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Calls the job site's API with the parameters in the query and reads its JSON answer; its callers
 * all ask for GET. Any failure gives null.
 */
public class JsonFetcher {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // Names and values are form-encoded, so the pairs (cat, ssc) and (q, a b) give
                // cat=ssc&q=a+b.
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            // The query always follows a question mark, so an empty list still leaves a trailing
            // '?'.
            HttpURLConnection connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            // Timeouts, error statuses that make getInputStream throw, and bodies that are not a
            // JSON object all end here, so callers must handle null.
            Log.e("gsaog", "makeHttpRequest: " + e);
            return null;
        }
    }
}
