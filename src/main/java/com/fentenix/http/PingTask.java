/*
 * Issues one POST with an empty body to a URL, on whatever thread runs it, and logs how long the
 * attempt took, whether it succeeded or failed.
 */
package com.fentenix.http;

import com.fentenix.utils.Logger;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class PingTask implements Runnable {
    final HttpConnection connection;
    final String url;

    PingTask(HttpConnection con, String url) {
        this.connection = con;
        this.url = url;
    }

    @Override
    public final void run() {
        long start = System.currentTimeMillis();

        HttpParams params = new BasicHttpParams();
        params.setParameter("charset", "UTF-8");
        // Both timeouts are 60 s, so a probe can hold its thread for up to a minute connecting and
        // another minute reading.
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpConnectionParams.setSoTimeout(params, 60000);
        final HttpClient httpclient = new DefaultHttpClient(params);
        HttpPost post = new HttpPost(this.url);
        try {
            // The response is ignored and never read; only the elapsed time in the finally block
            // is logged.
            httpclient.execute(post);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.info("NetWork exception");
        } finally {
            Logger.info(this.url + " time : " + (System.currentTimeMillis() - start));
            httpclient.getConnectionManager().shutdown();
        }
    }


}
