/*
 * Runs one HTTP request off the UI thread and returns the response body as a string. Set the
 * method, and for POST the form pairs, before execute. Only the first URL argument is used, and
 * GET ignores the pairs. Any IOException, including the one getInputStream throws on an error
 * status, yields "", just as an empty body does.
 */
package brivetro.com.siskadj.rest;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;

public class RestAsync extends AsyncTask<String, Void, String> {
    //alamat portal, bisa diganti dengan -Dsiskadj.portal=http://127.0.0.1:8080
    public static final String PORTAL = "https://portal.university.example";

    private String method = "GET";
    private List<NameValuePair> param = new ArrayList<NameValuePair>();

    public void setMethod(String method) {
        this.method = method;
    }

    public void setParam(List<NameValuePair> param) {
        this.param = param;
    }

    @Override
    protected String doInBackground(String... urls) {
        String url = urls[0].replace(PORTAL, System.getProperty("siskadj.portal", PORTAL));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if (method.equals("POST")) {
                //kirim param sebagai form
                StringBuilder form = new StringBuilder();
                for (NameValuePair pair : param) {
                    // Names and values are encoded and joined with &, so username "a b" and
                    // password "x&y" give username=a+b&password=x%26y.
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
                }
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token. An empty body has no token, which is why hasNext is checked
            // first.
            Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return in.hasNext() ? in.next() : "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
