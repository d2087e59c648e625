/*
 * Stand-in for the daily-sentence SDK's answer, as parsed by Gson: {"status": "success", "data":
 * {...}}. Other fields of the answer are ignored.
 */
package com.jinrishici.sdk.android.model;

public class PoetySentence {

    private String status;
    private DataBean data;

    public String getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }
}
