package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;

/**
 * Follows the loudness of what a media player plays, for the sound visualization: while started, a
 * visualizer on the player's audio session samples the waveform, and getVolume gives the level of
 * the last sample, from 0 (silence) to 1. Without a visualizer (the device refuses one), the level
 * stays 0.
 */
class MediaPlayerController extends MediaPlayerWrapper {

    private final MediaPlayer mediaPlayer;
    private Visualizer visualizer;
    private byte[] waveform;

    MediaPlayerController(MediaPlayer mediaPlayer, Context context) {
        this.mediaPlayer = mediaPlayer;
        this.context = context;
    }

    @Override
    public float getVolume() {
        if (visualizer == null) {
            return 0f;
        }
        if (waveform == null) {
            waveform = new byte[visualizer.getCaptureSize()];
        }
        if (visualizer.getWaveForm(waveform) != Visualizer.SUCCESS || waveform.length == 0) {
            return 0f;
        }
        // 8-bit unsigned samples centred on 128: the root mean square of the deviation.
        double sum = 0;
        for (byte sample : waveform) {
            int value = (sample & 0xff) - 128;
            sum += value * value;
        }
        return (float) Math.min(1.0, Math.sqrt(sum / waveform.length) / 128.0);
    }

    @Override
    public void start() {
        if (visualizer == null) {
            try {
                visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
                visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
            } catch (RuntimeException e) {
                if (visualizer != null) {
                    visualizer.release();
                }
                visualizer = null;
                return;
            }
        }
        visualizer.setEnabled(true);
    }

    @Override
    public void stop() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
        }
    }

    @Override
    public void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }
}
