/*
 * Stand-in for the CSJ ad SDK's DislikeInfo: the reasons a user can give for closing an ad. The
 * stand-in offers one reason, so the app's dislike handling can run, and no personalization prompt.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Collections;
import java.util.List;

public class DislikeInfo {

    /** The one reason the stand-in offers. */
    static final String REASON = "不感兴趣";

    DislikeInfo() {
    }

    public List<FilterWord> getFilterWords() {
        return Collections.singletonList(new FilterWord(REASON));
    }

    /** None: the stand-in has no "why this ad" page. */
    public PersonalizationPrompt getPersonalizationPrompt() {
        return null;
    }
}
