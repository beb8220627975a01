/*
 * Fetches a URL's body as text with a blocking GET, for callers that parse the result as directory
 * JSON.
 */
package in.mirenix.telephonedirectory;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads a URL over HTTP for the list screens.
 */
public class HttpHandler {
    private static final String TAG = HttpHandler.class.getSimpleName();

    /** The body of a GET of reqUrl, or null when the request fails or the server answers with an error. */
    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // getInputStream throws an IOException for a status of 400 or more, such as 404. An
            // error answer therefore takes the catch path and returns null, just as an unreachable
            // server does.
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings, so each line gets '\n' added back; a non-empty
                // result therefore always ends in '\n', even when the body did not.
                sb.append(line).append('\n');
            }
            reader.close();
            return sb.toString();
        } catch (IOException e) {
            Log.e(TAG, "Request to " + reqUrl + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                // The finally block runs on success and on failure alike, after the return value
                // has been computed.
                conn.disconnect();
            }
        }
    }
}
