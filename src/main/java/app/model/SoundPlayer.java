/*
 * Loads the right and wrong answer sounds into a SoundPool with room for two streams when
 * constructed, and plays either at full volume without looping. pause() and resume() act on every
 * active stream of the pool, while stop() ends only the stream last started.
 */
package app.model;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import br.com.seldemex.android.apps.transitbrtrafficsigns.R;

/**
 * Plays the right and wrong answer sounds of a quiz.
 */
public class SoundPlayer {

    public SoundPool player;
    private final int correctSound;
    private final int wrongSound;
    /**
     * Id of the most recently played stream, overwritten by each play call, so an earlier sound
     * can no longer be stopped by id.
     */
    private int stream;

    public SoundPlayer(Context context) {
        player = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        correctSound = player.load(context, R.raw.sound_correct, 1);
        wrongSound = player.load(context, R.raw.sound_wrong, 1);
    }

    public void playCorrectSound() {
        stream = player.play(correctSound, 1f, 1f, 1, 0, 1f);
    }

    public void playWrongSound() {
        stream = player.play(wrongSound, 1f, 1f, 1, 0, 1f);
    }

    public void pause() {
        player.autoPause();
    }

    public void resume() {
        player.autoResume();
    }

    public void stop() {
        player.stop(stream);
    }
}
