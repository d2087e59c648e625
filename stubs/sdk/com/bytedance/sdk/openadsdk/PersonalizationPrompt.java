/*
 * Stand-in for the CSJ ad SDK's PersonalizationPrompt (the "why this ad" entry of the dislike
 * dialog). The stand-in offers none, so nothing ever hands one out.
 */
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {

    PersonalizationPrompt() {
    }
}
