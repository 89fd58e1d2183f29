/*
 * Wraps one shared OkHttpClient. A RequestBuilder collects the method, URL, parameters, headers
 * and an optional raw body; execute pairs it with an HttpCallBack; send builds the okhttp Request
 * and enqueues it. Work runs on okhttp's threads, and every answer is posted back through a
 * Handler on the main looper. Nothing is sent until send is called.
 */
package com.wx.core.http;

import android.os.Handler;
import android.os.Looper;

import com.wx.common.http.HttpCallBack;
import com.wx.sdk.model.HttpStatus;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Runs one request with okhttp; the answer reaches the HttpCallBack on the main looper. */
public class HttpClient {

    /**
     * One client serves all calls, so its connection pool and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static class RequestBuilder {
        HttpMethod method = HttpMethod.GET;
        String url;
        String body;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new LinkedHashMap<>();

        public RequestBuilder setMethod(HttpMethod method) {
            this.method = method;
            return this;
        }

        public RequestBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder addParam(String key, String value) {
            // A null value is stored as an empty string. LinkedHashMap keeps the order in which
            // params were added, for both the query and the form.
            params.put(key, value == null ? "" : value);
            return this;
        }

        public RequestBuilder setBody(String body) {
            this.body = body;
            return this;
        }

        public RequestBuilder addHeader(String key, String value) {
            headers.put(key, value);
            return this;
        }

        Request build() {
            Request.Builder rb = new Request.Builder();
            String type = "text/plain; charset=utf-8";
            for (Map.Entry<String, String> h : headers.entrySet()) {
                rb.header(h.getKey(), h.getValue());
                // The match ignores case, and the last Content-type header wins; it only sets the
                // media type of a raw body.
                if (h.getKey().equalsIgnoreCase("Content-type")) {
                    type = h.getValue();
                }
            }
            // GET puts params into the query string and ignores any body. HttpUrl.get throws
            // IllegalArgumentException for a malformed URL.
            if (method == HttpMethod.GET) {
                HttpUrl.Builder ub = HttpUrl.get(url).newBuilder();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    ub.addQueryParameter(p.getKey(), p.getValue());
                }
                return rb.url(ub.build()).get().build();
            }
            RequestBody requestBody;
            // A raw body takes precedence, and when it is set the params are not sent at all.
            // Otherwise the params become a URL-encoded form, which is empty if there are none.
            if (body != null) {
                requestBody = RequestBody.create(MediaType.parse(type), body);
            } else {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, String> p : params.entrySet()) {
                    fb.add(p.getKey(), p.getValue());
                }
                requestBody = fb.build();
            }
            return rb.url(url).post(requestBody).build();
        }
    }

    public static HttpCall execute(RequestBuilder builder, HttpCallBack cb) {
        // Only pairs the two; the request is neither built nor sent until send.
        return new HttpCall(builder, cb);
    }

    public static class HttpCall {
        private final RequestBuilder builder;
        private final HttpCallBack cb;

        HttpCall(RequestBuilder builder, HttpCallBack cb) {
            this.builder = builder;
            this.cb = cb;
        }

        public void send() {
            // Runs on the caller's thread before the request is built, so an invalid URL throws
            // out of send after this callback has already run.
            cb.onRequestBefore();
            final Handler main = new Handler(Looper.getMainLooper());
            final Request request = builder.build();
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    main.post(() -> cb.onError(request, e));
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        final int code = response.code();
                        // The body is read in full here, before the finally closes the response;
                        // the posted lambdas capture only the text and the code.
                        final String text = response.body().string();
                        if (response.isSuccessful()) {
                            main.post(() -> cb.onSuccess(text));
                        } else {
                            main.post(() -> cb.onFailure(new HttpStatus(code, text)));
                        }
                    } catch (IOException e) {
                        // A failure while reading the body is reported through onError, the same
                        // as a failed connection.
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
