/*
 * Volley POST request built through RequestBuilder, with form params sent in the body. The
 * response bytes are decoded with the header charset and passed to HttpResultManager.parse, and
 * the parsed object reaches the success listener. Any failure during parsing becomes a Volley
 * error, which Volley hands to the error listener.
 */
package com.raldelor.jiuban.common.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.fastwork.httpbase.HttpResultManager;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    private final Class<T> clazz;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    private GsonRequest(RequestBuilder<T> builder) {
        super(Method.POST, builder.url, builder.errorListener);
        clazz = builder.clazz;
        // Shares the builder's map rather than copying it, so params added to the builder after
        // build still change this request.
        params = builder.params;
        listener = builder.successListener;
        // Caching is off, so each call goes to the network instead of being answered from the
        // cache.
        setShouldCache(false);
    }

    @Override
    protected Map<String, String> getParams() {
        // Volley form-encodes this map into the POST body.
        return params;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset falls back to UTF-8 when the Content-Type header names none.
            String json = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
            return Response.success(HttpResultManager.parse(json, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (VolleyError e) {
            return Response.error(e);
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // With no success listener, the parsed result is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    public static class RequestBuilder<T> {
        private Class<T> clazz;
        private String url;
        private final Map<String, String> params = new HashMap<>();
        private Response.ErrorListener errorListener;
        private Response.Listener<T> successListener;

        public RequestBuilder<T> clazz(Class<T> clazz) {
            this.clazz = clazz;
            return this;
        }

        public RequestBuilder<T> addParams(String key, String value) {
            // Null values become empty strings, so the key is still sent; a repeated key keeps
            // only its last value.
            params.put(key, value == null ? "" : value);
            return this;
        }

        public RequestBuilder<T> url(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder<T> errorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public RequestBuilder<T> successListener(Response.Listener<T> successListener) {
            this.successListener = successListener;
            return this;
        }

        public GsonRequest<T> build() {
            return new GsonRequest<>(this);
        }
    }
}
