/*
 * Reads the resultStatus and result values out of the raw pay text once, in the constructor;
 * either one stays null when its key is absent.
 */
package com.example.guanning.parking.AliPay;

/**
 * Splits the text PayTask.pay returns: resultStatus={...};result={...};memo={...}
 */
public class PayResult {

    private final String resultStatus;
    private final String result;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        int start = rawResult.indexOf(prefix);
        if (start < 0) {
            return null;
        }
        start += prefix.length();
        // The last value in the text has no "};" after it, so it ends at the final '}'. For
        // example, with "resultStatus={9000};result={ok}", result reads "ok".
        int end = rawResult.indexOf("};", start);
        return rawResult.substring(start, end < 0 ? rawResult.lastIndexOf('}') : end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
