/*
 * Plays one sound resource at a time: play releases any earlier MediaPlayer before creating and
 * starting a new one, and the completion listener releases the player when playback ends, leaving
 * mp null.
 */
package app.session;

import android.content.Context;
import android.media.MediaPlayer;

public class SoundPlayer {

    public MediaPlayer mp;

    public void play(Context context, int sound) {
        releasePlayer();

        mp = MediaPlayer.create(context, sound);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releasePlayer();
            }
        });
        mp.start();
    }

    public void releasePlayer() {
        if (mp != null) {
            mp.release();
            mp = null;
        }
    }

}
