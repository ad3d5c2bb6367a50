// Stand-in for the Vitamio video library (io.vov.vitamio): only the player callbacks the app implements.
package io.vov.vitamio;

public class MediaPlayer {

    private MediaPlayer() {
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }
}
