package com.veltatix.speaker;

import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.SpeechError;
import com.veltatix.speaker.bean.Speech;
import com.veltatix.speaker.bean.VoiceParam;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dictation of media files over the iFlytek speech SDK, which no registry serves: a plain recognizer
 * that reads each file and hears no words in it, so a readable file ends with an empty result and an
 * unreadable or missing one with an error.
 */
public class VoiceDictationHelper {
    private static final VoiceDictationHelper INSTANCE = new VoiceDictationHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean listening;

    public static VoiceDictationHelper get() {
        return INSTANCE;
    }

    public boolean isListening() {
        return listening;
    }

    public void startDictation(VoiceParam param, SpeechListener listener) {
        startDictation(Collections.singletonList(param), listener);
    }

    public void startDictation(List<VoiceParam> params, SpeechListener listener) {
        if (listening) {
            return;
        }
        listening = true;
        listener.onBeginOfSpeech();
        handler.post(() -> {
            listening = false;
            for (VoiceParam param : params) {
                try {
                    Files.readAllBytes(new File(param.getPath()).toPath());
                } catch (Exception e) {
                    listener.onError(new SpeechError("文件不存在"));
                    return;
                }
            }
            listener.onSampleResult(null);
            listener.onEndOfSpeech();
        });
    }

    public abstract static class SpeechListener {
        public void onBeginOfSpeech() {
        }

        public void onEndOfSpeech() {
        }

        public void onError(SpeechError error) {
        }

        public List<VoiceParam> onPrepare(int type) {
            return new ArrayList<>();
        }

        public void onSampleResult(Speech result) {
        }
    }
}
