/*
 * Stand-in for the daily-sentence SDK's error: why a sentence could not be had.
 */
package com.jinrishici.sdk.android.model;

public class JinrishiciRuntimeException extends RuntimeException {

    public JinrishiciRuntimeException(String message) {
        super(message);
    }

    public JinrishiciRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
