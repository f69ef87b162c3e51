/*
 * Press-and-hold voice recording control that drives an AudioRecorder and animates the mic button,
 * splash, volume shadow, timer and cancel tooltip. Pressing the mic starts recording. Dragging
 * outside the button's pressed bounds shows the cancel hint and moving back shows the send hint;
 * releasing inside sends after 350 ms, while releasing outside or a touch cancel discards. The
 * recorder's worker threads call the progress methods, which post view updates through a Handler.
 * setup must run after inflation and before touches or setAudioListener, since it creates the
 * recorder and the animators.
 */
package com.belranix.android.chatmedia.audio;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belranix.android.chatinput.R;

import unnamed.AudioRecording;
import unnamed.BelranixLog2;

public class ChatMediaAudioView extends RelativeLayout implements AudioRecorder.RecordingProgressListener {
    private static final String TAG = "chatmediasoundview";
    private View       micButton;
    private TextView   timerText;
    private TextView   descriptionText;
    private TextView   recordText;
    private View       splashView;
    private View       volumeShadow;
    /**
     * The animator arrays hold scaleX at index 0 and scaleY at index 1, filled in setup.
     */
    ObjectAnimator     timerAnimator;
    ObjectAnimator[]   splashAnimators = new ObjectAnimator[2];
    ObjectAnimator[]   micAnimators = new ObjectAnimator[2];
    ObjectAnimator[]   volumeAnimators = new ObjectAnimator[2];
    private boolean    touchActive;
    /**
     * Set only by onMaxDurationReached, so it means the time limit ended the recording; while it
     * is set, elapsed-second updates are ignored and a release sends without stopping.
     */
    private boolean    recordingActive = false;
    Handler            handler = new Handler();
    /**
     * Negative quarter of submenu height plus mic size: 200 + 80 px gives -70.
     */
    private int        slideOffset;
    private int        grayColor;
    private int        redColor;
    private View       cancelTooltip;
    private int        tooltipOffsetY;
    ObjectAnimator     tooltipAnimator;
    private boolean    cancelMode = false;
    private AudioRecorder recorder;
    private Drawable   whiteDrawable;
    private Drawable   redDrawable;

    /**
     * After a short delay, sends the recording if it has already ended or can be stopped cleanly;
     * otherwise the recording is discarded.
     */
    private void scheduleStop() {
        // Captured now because ACTION_UP clears recordingActive right after this call. If the
        // recording was already ended by the limit, it is sent as is. Otherwise a synchronous stop
        // decides: success sends, and failure (too short, or not started yet) discards with
        // isCancelMode true so the file is deleted even though the recording flag is already
        // cleared.
        final boolean ended = recordingActive;
        postDelayed(new Runnable() {
            public void run() {
                boolean send = false;
                if (ended) {
                    send = true;
                } else if (recorder.stopRecording(true)) {
                    send = true;
                }
                if (send) {
                    recorder.sendRecording();
                } else {
                    recorder.stopAndDiscard(send, true);
                }
            }
        }, 350);
    }

    private String formatTime(int sec) {
        // Minutes and zero-padded seconds: 75 gives "1:15", 5 gives "0:05".
        int min = sec / 60;
        sec = sec % 60;
        return min + ":" + (sec < 10 ? "0" : "") + sec ;
    }

    private void animateSplashScale(float scaleX) {
        animateSplashScale(scaleX, 300);
    }

    /**
     * Animates the scale of the splash view.
     * @param scaleX The amount to scale in X and Y.
     * @param time  The duration in milliseconds.
     */
    private void animateSplashScale(float scaleX, int time) {
        // Both axes start from the current scaleX, which assumes the splash is kept uniformly
        // scaled.
        for (int i = 0; i < 2; i++) {
            splashAnimators[i].cancel();
            splashAnimators[i].setDuration(time);
            splashAnimators[i].setFloatValues(splashView.getScaleX(), scaleX);
            splashAnimators[i].start();
        }
    }

    private void animateTooltipIn() {
        tooltipAnimator.setFloatValues(cancelTooltip.getTranslationY(), tooltipOffsetY);
        tooltipAnimator.start();
    }

    /**
     * Handles pressing, dragging out of and releasing the mic button.
     */
    private void setupMicTouch() {
        this.micButton = this.findViewById(R.id.chat_media_audio_mic_btn);

        micButton.setOnTouchListener(new View.OnTouchListener() {
            // Bounds are captured at press time in parent coordinates. canceling holds the last
            // in-bounds result, starting true because the finger starts on the button, so hints
            // change only when the finger crosses the edge.
            Rect bounds = new Rect();
            boolean    canceling = true;

            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Presses are ignored until 1000 ms after the last release, which is
                        // longer than the 350 ms before scheduleStop acts.
                        if (touchActive) {
                            return true;
                        }

                        touchActive = true;

                        copyBounds(bounds, v);
                        startRecording();
                        resetSendState();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        BelranixLog2.debug(TAG, "ACTION_MOVE");

                        boolean inBounds = isInside(event, bounds, v);

                        if (inBounds != canceling) {
                            canceling = !canceling;

                            if (canceling) {
                                showSendHint();
                            } else {
                                showCancelHint();
                            }
                            BelranixLog2.logVerbose(TAG, canceling ? "revert cancel!" : "start cancel!");
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        // ACTION_CANCEL always counts as outside, so it discards.
                        inBounds  = event.getAction() == MotionEvent.ACTION_UP && isInside(event, bounds, v);
                        BelranixLog2.debug(TAG, inBounds ? "ACTION_UP-InBounds" : "ACTION_UP-OutBounds");
                        if (inBounds) {
                            scheduleStop();
                        } else {
                            recorder.cancelRecording(inBounds);
                        }
                        // Runs after the send or discard has been triggered and resets the UI for
                        // the next press.
                        resetRecordingUi(!inBounds);

                        recordingActive = false;

                        postDelayed(new Runnable() {
                            public void run() {touchActive = false;}
                        }, 1000);

                        break;
                }

                return true;
            }

            private boolean isInside(MotionEvent event, Rect bounds, View v){
                // Event coordinates are relative to the view, so adding its left and top converts
                // them to the parent coordinates of bounds: a left of 100 and an x of 30 give 130.
                return bounds.contains(v.getLeft() + (int) event.getX(), v.getTop() + (int) event.getY());
            }

            private void copyBounds(Rect out, View v) {
                out.set(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            }
        });
    }

    private void initViews() {
        this.splashView      = findViewById(R.id.chat_media_audio_splash);
        this.volumeShadow    = findViewById(R.id.chat_media_audio_volume_shadow);
        this.timerText       = (TextView)findViewById(R.id.chat_media_audio_timer_text);
        this.descriptionText = (TextView)findViewById(R.id.chat_media_audio_description);
        this.recordText      = (TextView)findViewById(R.id.chat_media_record_text);
        this.cancelTooltip   = findViewById(R.id.chat_media_audio_cancel_tooltip);
        cancelTooltip.setVisibility(View.VISIBLE);
        tooltipOffsetY       = getContext().getResources().getDimensionPixelOffset(R.dimen.chat_media_sound_cancel_tooltip_offset_y);
        // The tooltip starts translated by the offset; animateTooltipIn animates it back to this
        // offset and hideTooltip animates it to 0.
        cancelTooltip.setTranslationY(tooltipOffsetY);
        tooltipAnimator      = ObjectAnimator.ofFloat(cancelTooltip, "translationY", tooltipOffsetY, 0f);
        tooltipAnimator.setDuration(300);


        int submenuHeight = getResources().getDimensionPixelOffset(R.dimen.chat_media_submenu_height_default)
                            + getResources().getDimensionPixelOffset(R.dimen.chat_media_sound_mic_btn_size);

        slideOffset      = -submenuHeight / 4;
        grayColor        = getResources().getColor(belranix.res.R.color.black_25);

        // Its values are replaced on every animateTimer call.
        timerAnimator    = ObjectAnimator.ofFloat(timerText, "translationY", 0, 0f);
        timerAnimator.setInterpolator(new OvershootInterpolator());

        // Zero duration puts the timer at the slide offset at once.
        animateTimer(slideOffset, false);
        descriptionText.setTranslationY(slideOffset);
    }

    private void showCancelHint() {
        // Grows the splash to 10 times, whitens the mic, and shows the cancel text; recordText
        // stays visible only once the limit has been reached.
        cancelMode = true;
        animateSplashScale(10, 300);
        micButton.setBackgroundDrawable(whiteDrawable);
        animateMicScale(1.0f);
        moveTimerTo(0);
        descriptionText.setVisibility(View.VISIBLE);
        descriptionText.setTextColor(Color.WHITE);
        descriptionText.setText(getResources().getString(belranix.res.R.string.release_to_cancel_recording));

        if (recordingActive) {
            recordText.setVisibility(View.VISIBLE);
            recordText.setTextColor(redColor);
        } else {
            recordText.setVisibility(View.GONE);
        }
        animateTooltipIn();
    }

    /**
     * Restores the idle look after a release. Colors switch after 300 ms, once the splash has
     * begun shrinking, and the timer text resets to zero after 200 ms.
     */
    private void resetRecordingUi(boolean isCancelMode) {

        cancelMode = false;
        timerText.setVisibility(View.VISIBLE);
        animateSplashScale(0.6F, 900);
        animateVolumeScale(0, 900);
        animateMicScale(1.0f);
        recordText.setVisibility(View.VISIBLE);

        if (isCancelMode) {
            recordText.setTextColor(redColor);
        }

        recordText.setText(getResources().getString(belranix.res.R.string.record));

        postDelayed(new Runnable() {
            public void run() {
                micButton.setBackgroundDrawable(redDrawable);
                timerText.setTextColor(grayColor);
                recordText.setTextColor(Color.WHITE);
            }
        }, 300);

        descriptionText.setVisibility(View.GONE);
        descriptionText.setTextColor(Color.WHITE);

        moveTimerTo(slideOffset);

        postDelayed(new Runnable() {
            public void run() {timerText.setText("0:00");}
        }, 200);

        animateTooltipIn();
    }

    private void animateVolumeScale(int scale, int time) {
        animateVolumeBar(volumeAnimators[0], scale, time);
        animateVolumeBar(volumeAnimators[1], scale, time);
    }

    private void startRecording() {
        // Clears the limit marker so that a new recording shows elapsed seconds again.
        recordingActive = false;
        recorder.startRecording();
    }

    private void showSendHint() {

        cancelMode = false;
        animateSplashScale(0.6f);
        micButton.setBackgroundDrawable(redDrawable);
        animateMicScale(0.7f);
        moveTimerTo(slideOffset);
        recordText.setVisibility(View.VISIBLE);

        if (!recordingActive) {
            descriptionText.setVisibility(View.GONE);
        } else {
            descriptionText.setVisibility(View.VISIBLE);
            descriptionText.setText(getResources().getString(belranix.res.R.string.release_to_send_audio));
            descriptionText.setTextColor(redColor);
            recordText.setTextColor(Color.WHITE);
        }

        timerText.setTextColor(redColor);
        hideTooltip();
    }

    private void resetSendState() {
        // Press-time look: the timer sits at the slide offset in red, the mic is shrunk and the
        // tooltip is at 0.
        moveTimerTo(slideOffset);
        timerText.setTextColor(redColor);
        animateMicScale(0.7f);
        hideTooltip();
    }

    private void hideTooltip() {
        tooltipAnimator.setFloatValues(cancelTooltip.getTranslationY(), 0);
        tooltipAnimator.start();
    }

    private void animateMicScale(float scale) {
        for (int i = 0; i < 2; i++) {
            micAnimators[i].cancel();
            micAnimators[i].setFloatValues(micButton.getScaleX(), scale);
            micAnimators[i].start();
        }
    }


    /**
     * Animates the timer text to the given vertical translation.
     */
    private void moveTimerTo(int targetTranslation) {
        animateTimer(targetTranslation, true);
    }

    private void animateTimer(int targetTranslation, boolean animated) {
        timerAnimator.cancel();
        // A zero duration jumps straight to the target; otherwise the timer animates over 300 ms
        // from its current translation.
        timerAnimator.setDuration(animated ? 300 : 0);
        timerAnimator.setFloatValues(timerText.getTranslationY(), targetTranslation);
        timerAnimator.start();
    }


    private void animateVolumeBar(ObjectAnimator animator, int volume, int time) {
        animator.setDuration(time);
        // Maps amplitude to scale: 0 returns to the resting 0.6, and 5000 gives 1.1.
        animator.setFloatValues(volumeShadow.getScaleX(), 0.6f + ((float)volume/10000.0f));
        animator.start();
    }

    /**
     * Sets up the views, the mic touch handling, the recorder and the scale animators.
     */
    public void setup() {
        // The mic animators are built after setupMicTouch because micButton is only assigned
        // there.
        this.initViews();
        setupMicTouch();
        this.recorder = new AudioRecorder(getContext());
        recorder.setProgressListener(this);

        for (int i = 0; i < 2; i++) {
            splashAnimators[i] = ObjectAnimator.ofFloat(splashView, "scale" + (i == 0 ? "X" : "Y"), 0.6f, 10f);
            splashAnimators[i].setDuration(300);
            splashAnimators[i].setStartDelay(0);
            splashAnimators[i].setInterpolator(new OvershootInterpolator());
            volumeAnimators[i] = ObjectAnimator.ofFloat(volumeShadow, "scale" + (i == 0 ? "X" : "Y"), 0.6f, 10f);
            volumeAnimators[i].setDuration(133);
            volumeAnimators[i].setInterpolator(new AccelerateDecelerateInterpolator());

            micAnimators[i] = ObjectAnimator.ofFloat(micButton, "scale" + (i == 0 ? "X" : "Y"), 1.0f, 1.0f);
            micAnimators[i].setDuration(400);
            micAnimators[i].setInterpolator(new OvershootInterpolator());
        }
        // The starting scales match the 0.6 rest value that the animators start from.
        splashView.setScaleX(0.6f);
        splashView.setScaleY(0.6f);
        volumeShadow.setScaleX(0.6f);
        volumeShadow.setScaleY(0.6f);
        whiteDrawable = getResources().getDrawable(belranix.res.R.drawable.white_circle_fill);
        redDrawable   = getResources().getDrawable(belranix.res.R.drawable.red_circle_fill);
        redColor      = getResources().getColor(belranix.res.R.color.belranix_pastel_red);
    }

    public ChatMediaAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMaxDurationReached() {
        recordingActive = true;
        animateVolumeScale(0, 900);

        descriptionText.setVisibility(View.VISIBLE);
        recordText.setVisibility(View.VISIBLE);
        // Shows the limit as time: 60000 ms gives "1:00", replacing the hidden timer.
        recordText.setText(formatTime(recorder.getMaxDuration() / 1000));

        if (cancelMode) {
            descriptionText.setText(getResources().getString(belranix.res.R.string.release_to_cancel_recording));
            descriptionText.setTextColor(Color.WHITE);
            recordText.setTextColor(redColor);
        } else {
            descriptionText.setText(getResources().getString(belranix.res.R.string.release_to_send_audio));
            descriptionText.setTextColor(redColor);
            recordText.setTextColor(Color.WHITE);
        }
        timerText.setVisibility(View.GONE);
    }

    @Override
    public void onAmplitudeChanged(final int volume) {
        // Posted to the Handler because the polling thread calls this method. Zero readings are
        // skipped.
        handler.post(new Runnable() {
            public void run() {
                if (volume != 0) {
                    BelranixLog2.logVerbose(TAG, "volume:" + volume);
                    animateVolumeScale(volume, 133);
                }
            }
        });
    }
    @Override
    public void onElapsedSecondsChanged(final int seconds) {
        // While the limit marker is set the display stays frozen. The polling thread's final 0
        // sets "0:00".
        if (!recordingActive) {
            handler.post(new Runnable() {
                public void run() {
                    if (seconds > 0) {
                        timerText.setText(formatTime(seconds));
                    } else {
                        timerText.setText("0:00");
                    }
                }
            });
        }
    }

    public AudioRecording getAudioRecording() {
        // Null until setup has run.
        return recorder;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        BelranixLog2.logVerbose(TAG, "onMeasure(): " + l + " " + t + " " + r + " " + b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAudioListener(AudioRecorder.RecordingActionListener audioListener) {
        // Needs setup first. The listener must be set before the first press, because starting a
        // recording calls it.
        recorder.setActionListener(audioListener);
    }

}
