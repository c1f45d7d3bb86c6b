/*
 * Speaks text prompts through one process-wide TextToSpeech engine. After getInstance, call init
 * to start the engine. The engine starts asynchronously, and onInit marks it ready only when
 * startup succeeds. Until then, onGetNavigationText drops text without any notice. destroy shuts
 * the engine down and clears ready, so a later init builds a fresh engine.
 */
package ScanTool.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the navigation prompts with the system TextToSpeech. One instance per process.
 */
public class AmapTTSController implements TextToSpeech.OnInitListener {
    private static AmapTTSController instance;
    private final Context context;
    private TextToSpeech tts;
    private boolean ready;

    private AmapTTSController(Context context) {
        // Storing the application context keeps the singleton from holding whichever Activity
        // first called getInstance.
        this.context = context.getApplicationContext();
    }

    public static synchronized AmapTTSController getInstance(Context context) {
        if (instance == null) {
            instance = new AmapTTSController(context);
        }
        return instance;
    }

    public void init() {
        if (tts == null) {
            tts = new TextToSpeech(context, this);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS && tts != null) {
            tts.setLanguage(Locale.CHINA);
            ready = true;
        }
    }

    public void onGetNavigationText(String text) {
        if (ready && text != null) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
    }

    public void stopSpeaking() {
        if (tts != null) {
            tts.stop();
        }
    }

    public void destroy() {
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
        ready = false;
    }
}
