/*
 * Shows one voice message's playback state in a chat row. The playing, position and duration
 * fields come from SoundVisualizationView. setMessage and reset start a message unplayed, and the
 * playback callbacks update those fields. updateButton copies playing onto the play/pause button,
 * and onDraw draws the played share of the width as a line.
 */
package com.belranix.android.widgets.soundvisualization;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belranix.android.connector.Message;

import unnamed.MediaPlayerWrapper;

/**
 * A chat row's voice message: the waveform bar that fills as it plays, its play/pause button, its
 * counter and its loading progress. Playing goes through the ChatSoundManager, which drives the
 * view while the message plays.
 */
public class SoundPlayVisualizationView extends SoundVisualizationView {

    /** The cached audio file of the message. */
    String audioSource;

    MediaPlayerWrapper playerWrapper;

    private Message message;
    private ImageView playPauseButton;
    private ProgressBar progressBar;
    private final Paint waveform = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int waveformMargin;

    public SoundPlayVisualizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2 dp, so at density 3 it is 6 pixels wide.
        waveform.setStrokeWidth(getResources().getDisplayMetrics().density * 2f);
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
        this.audioSource = message != null ? message.getAudioUrl() : null;
        // A missing or zero duration keeps the sound length that was set before.
        if (message != null && message.getAudioDuration() > 0) {
            setSoundLength(message.getAudioDuration());
        }
        // Clears playing and position, so the new message's row starts unplayed.
        reset();
    }

    public void setPlayPauseButton(ImageView button) {
        this.playPauseButton = button;
        // The click checks playing at that moment: it pauses this view if it is playing and plays
        // it otherwise.
        button.setOnClickListener(v -> {
            if (playing) {
                ChatSoundManager.getInstance().pause(this);
            } else {
                ChatSoundManager.getInstance().play(this);
            }
        });
        updateButton();
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
        // The bar starts hidden, and onPlaybackStarted hides it again.
        progressBar.setVisibility(View.GONE);
    }

    /** An incoming message's waveform keeps a margin from its bubble's tail. */
    public void setWaveformMargin(boolean margin) {
        // The margin is 8 dp, so density 2 gives 16 pixels, added after the left padding in
        // onDraw.
        waveformMargin = margin ? Math.round(getResources().getDisplayMetrics().density * 8f) : 0;
        invalidate();
    }

    public void setWaveformColor(int color) {
        waveform.setColor(color);
        invalidate();
    }

    /** Back to the start: not playing, nothing played. */
    public void reset() {
        playing = false;
        position = 0;
        updateButton();
        invalidate();
    }

    public void onPlaybackStarted() {
        playing = true;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        updateButton();
    }

    /**
     * A stop keeps position, so the bar stays at the paused point.
     */
    public void onPlaybackStopped() {
        playing = false;
        updateButton();
    }

    public void onPlaybackFinished() {
        playing = false;
        // A finished message rewinds to 0, and invalidate redraws the empty bar.
        position = 0;
        updateButton();
        invalidate();
    }

    private void updateButton() {
        if (playPauseButton != null) {
            // Level 1 while playing and 0 otherwise picks the button's image, and activated
            // mirrors playing.
            playPauseButton.setImageLevel(playing ? 1 : 0);
            playPauseButton.setActivated(playing);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float midY = getHeight() / 2f;
        float start = getPaddingLeft() + waveformMargin;
        float end = getWidth() - getPaddingRight();
        // Example: with start 10, end 210, position 500 and duration 2000, the line ends at 10 +
        // 200 × 0.25 = 60. Math.min stops the line at end, and a duration of 0 draws nothing past
        // start.
        float played = duration > 0 ? start + (end - start) * Math.min(1f, (float) position / duration) : start;
        canvas.drawLine(start, midY, played, midY, waveform);
    }
}
