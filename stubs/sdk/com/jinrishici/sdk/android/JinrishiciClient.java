/*
 * Stand-in for the daily-sentence SDK's client: it fetches one sentence from the stub server
 * (https://sentence.example/one.json) on a background thread with OkHttp, parses it with Gson and
 * answers on the main thread: done with the sentence when the status is "success", else error.
 */
package com.jinrishici.sdk.android;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.jinrishici.sdk.android.listener.JinrishiciCallback;
import com.jinrishici.sdk.android.model.JinrishiciRuntimeException;
import com.jinrishici.sdk.android.model.PoetySentence;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class JinrishiciClient {

    private static final String SENTENCE_URL = "https://sentence.example/one.json";
    private static JinrishiciClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();
    private Handler mainHandler;

    private JinrishiciClient() {
    }

    public static synchronized JinrishiciClient getInstance() {
        if (instance == null) {
            instance = new JinrishiciClient();
        }
        return instance;
    }

    /**
     * Must run before getOneSentenceBackground: answers go to this context's main thread.
     */
    public void init(Context context) {
        mainHandler = new Handler(context.getMainLooper());
    }

    public void getOneSentenceBackground(JinrishiciCallback callback) {
        Handler handler = mainHandler;
        new Thread(() -> {
            try {
                PoetySentence sentence = fetch();
                handler.post(() -> callback.done(sentence));
            } catch (JinrishiciRuntimeException e) {
                handler.post(() -> callback.error(e));
            } catch (IOException | RuntimeException e) {
                JinrishiciRuntimeException error = new JinrishiciRuntimeException(String.valueOf(e.getMessage()), e);
                handler.post(() -> callback.error(error));
            }
        }, "jinrishici").start();
    }

    private PoetySentence fetch() throws IOException {
        Request request = new Request.Builder().url(SENTENCE_URL).get().build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new JinrishiciRuntimeException("HTTP " + response.code());
            }
            PoetySentence sentence = gson.fromJson(response.body().string(), PoetySentence.class);
            if (sentence == null || !"success".equals(sentence.getStatus()) || sentence.getData() == null) {
                throw new JinrishiciRuntimeException("no sentence");
            }
            return sentence;
        }
    }
}
