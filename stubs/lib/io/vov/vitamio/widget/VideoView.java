// Stand-in for the Vitamio video library (io.vov.vitamio): the video surface. Nothing is played,
// so no listener is ever called and the video size is 0 x 0.
package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoURI(Uri uri) {
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }
}
