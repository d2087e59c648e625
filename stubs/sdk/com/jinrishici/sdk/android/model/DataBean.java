/*
 * Stand-in for the daily-sentence SDK's sentence, as parsed by Gson: the line and its tags. Other
 * fields of the answer are ignored.
 */
package com.jinrishici.sdk.android.model;

import java.util.List;

public class DataBean {

    private String content;
    private List<String> matchTags;

    public String getContent() {
        return content;
    }

    public List<String> getMatchTags() {
        return matchTags;
    }
}
