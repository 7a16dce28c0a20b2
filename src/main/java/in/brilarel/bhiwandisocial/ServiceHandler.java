/*
 * Builds a form-encoded query from name/value pairs, sends it over HttpURLConnection, and reads
 * the reply as UTF-8 text line by line. Only the GET and POST codes attach the query; any other
 * int sends a request with no parameters at all, since neither branch uses the query.
 */
package in.brilarel.bhiwandisocial;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Sends one request and returns the response body, or null when the call fails.
 */
public class ServiceHandler {

    public final static int GET = 1;
    public final static int POST = 2;

    /**
     * With POST the parameters go form-encoded in the body; with GET they are added to the url.
     */
    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            if (params != null) {
                for (NameValuePair pair : params) {
                    // The separator is skipped before the first pair, so pairs a=1 and b=2 give
                    // a=1&b=2, and a null value is sent as empty, giving b=.
                    query.append(query.length() == 0 ? "" : "&")
                            .append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
                }
            }
            if (method == GET && query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            if (method == POST) {
                // setDoOutput must be set before getOutputStream, and on HttpURLConnection it also
                // turns the request into a POST.
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream os = con.getOutputStream();
                os.write(query.toString().getBytes("UTF-8"));
                os.close();
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each one is put back as a newline and trim then
                // removes the last one along with any edge whitespace.
                sb.append(line).append('\n');
            }
            reader.close();
            return sb.toString().trim();
        } catch (IOException e) {
            // An IOException, including the one getInputStream throws for an error status, ends in
            // null rather than an exception.
            return null;
        }
    }
}
