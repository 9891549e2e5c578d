// Stand-in for com.iflytek.cloud.SpeechError (iFlytek speech SDK).
package com.iflytek.cloud;

/** A failed recognition, its description as the message. */
public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }
}
