/*
 * Turns each finished request into a call to either onSuccess or onFail, and afterwards closes the
 * shared progress dialog. The onSuccess overloads form a chain in which each default passes fewer
 * arguments to the next, so a subclass overrides whichever level it needs. Overriding a higher
 * level skips the lower ones unless it calls super.
 */
package com.example.guanning.parking.net;

import com.example.guanning.parking.Util.LoadingCustom;
import com.example.guanning.parking.Util.Redirect;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Reads the {"code", "message", "result"} envelope. Code "200" goes down the onSuccess chain
 * with the raw result (JSONObject, JSONArray, text or JSONObject.NULL); any other code, a body
 * that isn't the envelope, or a failed request ends in onFail.
 */
public class HttpCallback extends AsyncHttpResponseHandler {

    protected boolean end;

    public void setEnd(boolean end) {
        this.end = end;
    }

    /**
     * Declared final, so subclasses change parsing through handlerSuccess instead.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        handlerSuccess(statusCode, headers, responseBody);
    }

    public void handlerSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        JSONObject json;
        try {
            // An empty, non-object or null body throws here and ends in onFail.
            json = new JSONObject(new String(responseBody, StandardCharsets.UTF_8));
        } catch (Exception e) {
            onFail("数据解析失败");
            return;
        }
        // optString turns a numeric 200 into "200", so both forms succeed; a missing code becomes
        // "" and fails.
        String code = json.optString("code");
        String message = json.optString("message");
        if ("200".equals(code)) {
            // A result that is absent and a JSON null both become JSONObject.NULL, so result is
            // never a Java null.
            onSuccess(code, message, json.isNull("result") ? JSONObject.NULL : json.opt("result"));
        } else {
            onFail(message);
        }
    }

    public void onSuccess(String code, String message, Object result) {
        onSuccess(message, result);
    }

    public void onSuccess(String message, Object result) {
        onSuccess(result);
    }

    public void onSuccess(Object result) {
    }

    public void onFail(String message) {
        // Shows the message as a toast by default; override to handle the failure quietly.
        Redirect.showToast(message);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFail("网络连接失败，请稍后重试");
    }

    @Override
    public void onFinish() {
        // Runs after both success and failure, so every request closes the shared dialog.
        LoadingCustom.dismissprogress();
    }
}
