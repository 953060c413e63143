// Stand-in for the FastTube HTTP library: real HTTP(S) through HttpURLConnection on a worker thread.
package cn.egame.terminal.net;

import android.os.Handler;
import android.os.Looper;

import cn.egame.terminal.net.core.TubeOptions;
import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.net.listener.StringTubeListener;
import cn.egame.terminal.net.listener.TubeListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Sends each request on a worker thread (method 0 GET, 1 POST; headers, socket timeout, retries and
 * post body from TubeOptions). The reply is parsed and handed to the listener's doInBackground on
 * the worker; onSuccess or onFailed then runs on the main thread.
 */
public class FastTube {
    private static final FastTube INSTANCE = new FastTube();
    private ExecutorService worker;

    public static FastTube getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (worker == null) {
            worker = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "FastTube");
                t.setDaemon(true);
                return t;
            });
        }
    }

    public void getJSON(String url, TubeOptions options, JSONTubeListener listener) {
        request(url, options, listener, true);
    }

    public void getString(String url, TubeOptions options, StringTubeListener listener) {
        request(url, options, listener, false);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void request(final String url, TubeOptions options, final TubeListener listener,
            final boolean json) {
        init();
        final TubeOptions opts = options != null ? options : new TubeOptions.Builder().create();
        worker.execute(() -> {
            Object result;
            try {
                String body = fetch(url, opts);
                result = listener.doInBackground(json ? new JSONObject(body) : body);
            } catch (Exception e) {
                final TubeException error = e instanceof TubeException ? (TubeException) e
                        : new TubeException(e.getMessage(), e);
                onMain(() -> listener.onFailed(error));
                return;
            }
            final Object done = result;
            onMain(() -> listener.onSuccess(done));
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Tries the request once plus the given number of retries; returns the body of a 2xx reply. */
    static String fetch(String url, TubeOptions opts) throws TubeException {
        TubeException last = null;
        for (int i = 0; i <= Math.max(0, opts.reconnectionTimes); i++) {
            try {
                return fetchOnce(url, opts);
            } catch (TubeException e) {
                last = e;
            } catch (Exception e) {
                last = new TubeException(e.getMessage(), e);
            }
        }
        throw last;
    }

    private static String fetchOnce(String url, TubeOptions opts) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        try {
            con.setConnectTimeout(opts.connTimeOut);
            con.setReadTimeout(opts.soTimeOut);
            con.setRequestMethod(opts.httpMethod == TubeOptions.HTTP_METHOD_POST ? "POST" : "GET");
            if (opts.headers != null) {
                for (Map.Entry<String, String> h : opts.headers.entrySet()) {
                    con.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (opts.httpMethod == TubeOptions.HTTP_METHOD_POST) {
                byte[] data = opts.postBody != null ? opts.postBody.getContent() : new byte[0];
                if (opts.postBody != null) {
                    con.setRequestProperty("Content-Type", opts.postBody.getContentType());
                }
                con.setDoOutput(true);
                try (OutputStream out = con.getOutputStream()) {
                    out.write(data);
                }
            }
            int code = con.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new TubeException("HTTP " + code + " " + url, null);
            }
            try (InputStream in = con.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[8192];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return buf.toString("UTF-8");
            }
        } finally {
            con.disconnect();
        }
    }
}
