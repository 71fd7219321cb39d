// Stand-in for xUtils 2's HttpUtils: a small client on HttpURLConnection. Each request runs on a
// background thread; callbacks are posted to the main looper. Status >= 300 counts as failure.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private int connTimeout = 15 * 1000;
    private int readTimeout = 15 * 1000;

    public HttpUtils() {
    }

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
    }

    /** There is no response cache, so any expiry behaves like 0. */
    public HttpUtils configCurrentHttpCacheExpiry(long expiry) {
        return this;
    }

    public HttpUtils configTimeout(int timeout) {
        connTimeout = timeout;
        readTimeout = timeout;
        return this;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        run(callBack, new Job<String>() {
            public ResponseInfo<String> call() throws Exception {
                HttpURLConnection conn = open(method, url, params);
                int code = conn.getResponseCode();
                InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                if (in != null) copy(in, out, -1, null);
                String body = out.toString("UTF-8");
                if (code >= 300) throw new HttpException(code, body);
                return new ResponseInfo<String>(body, code);
            }
        });
    }

    public void download(String url, String target, RequestCallBack<File> callBack) {
        download(HttpRequest.HttpMethod.GET, url, target, null, false, false, callBack);
    }

    /** autoResume and autoRename are accepted but the file is always written whole to target. */
    public void download(final HttpRequest.HttpMethod method, final String url, final String target,
                         final RequestParams params, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        run(callBack, new Job<File>() {
            public ResponseInfo<File> call() throws Exception {
                HttpURLConnection conn = open(method, url, params);
                int code = conn.getResponseCode();
                if (code >= 300) throw new HttpException(code, conn.getResponseMessage());
                File file = new File(target);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(conn.getInputStream(), out, conn.getContentLength(), callBack);
                } finally {
                    out.close();
                }
                return new ResponseInfo<File>(file, code);
            }
        });
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private interface Job<T> {
        ResponseInfo<T> call() throws Exception;
    }

    private static <T> void run(final RequestCallBack<T> callBack, final Job<T> job) {
        main().post(new Runnable() {
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            public void run() {
                ResponseInfo<T> info = null;
                HttpException error = null;
                try {
                    info = job.call();
                } catch (HttpException e) {
                    error = e;
                } catch (Exception e) {
                    error = new HttpException(e);
                }
                final ResponseInfo<T> result = info;
                final HttpException failure = error;
                main().post(new Runnable() {
                    public void run() {
                        if (failure == null) callBack.onSuccess(result);
                        else callBack.onFailure(failure, failure.getMessage());
                    }
                });
            }
        });
    }

    private HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(encodeQuery(url)).openConnection();
        conn.setConnectTimeout(connTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setRequestMethod(method.name());
        if (params != null) {
            for (Map.Entry<String, String> h : params.getHeaders().entrySet())
                conn.setRequestProperty(h.getKey(), h.getValue());
            if (params.getBodyEntity() != null) {
                conn.setDoOutput(true);
                if (params.getBodyEntity().getContentType() != null && conn.getRequestProperty("Content-Type") == null)
                    conn.setRequestProperty("Content-Type", params.getBodyEntity().getContentType().getValue());
                OutputStream out = conn.getOutputStream();
                params.getBodyEntity().writeTo(out);
                out.close();
            }
        }
        return conn;
    }

    /** Percent-encodes the non-ASCII characters of the query as UTF-8; ASCII is left as it is. */
    static String encodeQuery(String url) throws Exception {
        int q = url.indexOf('?');
        if (q < 0) return url;
        StringBuilder sb = new StringBuilder(url.substring(0, q));
        for (byte b : url.substring(q).getBytes("UTF-8")) {
            if (b >= 0) sb.append((char) b);
            else sb.append('%').append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }

    private static void copy(InputStream in, OutputStream out, final long total, final RequestCallBack<?> progress) throws Exception {
        byte[] buf = new byte[8192];
        long done = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            done += n;
            // A progress update is posted for every chunk read, while xUtils limits onLoading to
            // its callback's rate.
            if (progress != null) {
                final long current = done;
                main().post(new Runnable() {
                    public void run() {
                        progress.onLoading(total, current, false);
                    }
                });
            }
        }
        in.close();
    }
}
