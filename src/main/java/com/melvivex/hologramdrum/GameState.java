package com.melvivex.hologramdrum;

import android.content.Context;

/**
 * Game-round state of the activity; it holds the callback that reports the end of a round.
 */
public class GameState {
    public interface GameStateCallback {
        void onRepeatGameEnd();

        void onStartGameEnd();
    }

    private GameStateCallback callback;

    /**
     * The context is not used; the object keeps only the callback.
     */
    public GameState(Context context) {
    }

    public void setCallback(GameStateCallback callback) {
        this.callback = callback;
    }
}
