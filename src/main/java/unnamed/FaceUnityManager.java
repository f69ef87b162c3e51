package unnamed;

import com.faceunity.FaceDetectionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the FaceUnity face effects of one broadcast: the effects (frame listeners) that the
 * streamer adds and removes, applied through the FaceEffectManager, and the face detection
 * listener that the FaceUnity renderer reports tracked faces to. Effects added before start()
 * are applied when it runs.
 */
public class FaceUnityManager {
    private final FaceEffectManager effectManager;
    private final List<EffectBase> frameListeners = new ArrayList<>();
    private boolean started;

    /**
     * @param touchUps whether touch-ups are on from the start
     */
    public FaceUnityManager(boolean touchUps) {
        this.effectManager = new FaceEffectManager(touchUps);
    }

    public synchronized void start() {
        if (!started) {
            effectManager.initialize();
            started = true;
        }
        for (EffectBase effect : frameListeners) {
            effectManager.onEffectSelected(effect, false);
        }
    }

    /** Adds an effect; with clear, the effects applied so far are dropped first. */
    public synchronized void addFrameListener(EffectBase effect, boolean clear) {
        if (clear) {
            frameListeners.clear();
            if (started) {
                effectManager.clearEffects();
            }
        }
        frameListeners.add(effect);
        if (started) {
            effectManager.onEffectSelected(effect, clear);
        }
    }

    /** Removes the effects of the given type, e.g. "touch-ups". */
    public synchronized void removeFrameListeners(String type) {
        for (Iterator<EffectBase> it = frameListeners.iterator(); it.hasNext(); ) {
            if (type.equals(it.next().getType())) {
                it.remove();
            }
        }
        effectManager.onRemoveEffectsByType(type);
    }

    public void setParameter(String key) {
        effectManager.setParameter(key);
    }

    /** Tracked faces are reported to the listener until removeListener(). */
    public void setListener(FaceDetectionListener listener) {
        FaceUnityRenderer.getInstance().startTracking(listener);
    }

    public void removeListener() {
        FaceUnityRenderer.getInstance().stopTracking();
    }

    public synchronized void destroy() {
        removeListener();
        frameListeners.clear();
        if (started) {
            effectManager.clearEffects();
            started = false;
        }
    }
}
