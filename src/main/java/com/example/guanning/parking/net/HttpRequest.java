package com.example.guanning.parking.net;

import android.content.Context;

import com.example.guanning.parking.Util.LoadingCustom;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

/**
 * Posts form parameters; the callback hears back on the thread that created it.
 */
public class HttpRequest {

    private static final AsyncHttpClient client = new AsyncHttpClient() {
        // Each request gets its own context over the shared one: requests running at once would
        // otherwise read each other's connection from it.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    private static final Gson gson = new Gson();
    private final Context context;

    private HttpRequest(Context context) {
        this.context = context;
    }

    public static HttpRequest getInstance(Context context) {
        return new HttpRequest(context);
    }

    public void post(String url, Map<String, ?> params, HttpCallback callback) {
        post(url, params, callback, false);
    }

    /**
     * showLoading opens LoadingCustom until the request ends. Lists go as JSON text, other
     * values as their text; null values are left out.
     */
    public void post(String url, Map<String, ?> params, HttpCallback callback, boolean showLoading) {
        RequestParams requestParams = new RequestParams();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            Object value = param.getValue();
            requestParams.put(param.getKey(), value instanceof Collection ? gson.toJson(value) : Objects.toString(value, null));
        }
        if (showLoading) {
            LoadingCustom.showprogress(context, "卖力加载中...", false);
        }
        client.post(url, requestParams, callback);
    }
}
