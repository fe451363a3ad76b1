/*
 * Keeps one lazily created TextToSpeech engine per process. The calls must come in order:
 * getInstance, then init, which starts the engine asynchronously. onInit then sets the Chinese
 * locale and raises Constant.isTTSInitSuccess, startSpeaking queues text, and destroy shuts
 * everything down and drops the singleton.
 */
package com.brameria.horseman.utils.gaodemap;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.brameria.horseman.Constant;

import java.util.Locale;

import steed.framework.android.util.LogUtil;

/**
 * Voice announcements through Android's TextToSpeech. Constant.isTTSInitSuccess is true while the
 * engine is ready, between a successful init and destroy.
 */
public class TTSController implements TextToSpeech.OnInitListener {

    private static TTSController ttsManager;
    private Context mContext;
    private TextToSpeech mTextToSpeech;

    private TTSController(Context context) {
        mContext = context.getApplicationContext();
    }

    public static TTSController getInstance(Context context) {
        // Not synchronized; the context from the first call is kept, and later contexts are
        // ignored until destroy.
        if (ttsManager == null) {
            ttsManager = new TTSController(context);
        }
        return ttsManager;
    }

    public void init() {
        // Repeated init calls reuse the engine already created rather than starting a second one.
        if (mTextToSpeech == null) {
            mTextToSpeech = new TextToSpeech(mContext, this);
        }
    }

    @Override
    public void onInit(int status) {
        // The null check covers onInit arriving after destroy has already released the engine.
        if (status == TextToSpeech.SUCCESS && mTextToSpeech != null) {
            mTextToSpeech.setLanguage(Locale.CHINA);
            Constant.isTTSInitSuccess = true;
        } else {
            LogUtil.value("语音初始化失败" + status);
        }
    }

    /**
     * Queued after what is being spoken.
     */
    public void startSpeaking(String text) {
        if (mTextToSpeech != null) {
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
    }

    public void destroy() {
        Constant.isTTSInitSuccess = false;
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        // With the singleton cleared, the next getInstance builds a fresh controller that needs
        // init again.
        ttsManager = null;
    }
}
