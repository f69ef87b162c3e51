/*
 * Plays queued animation requests one at a time on a single SnsAnimationView, which is created
 * when the base context is attached and shown only while playing. playAnimation prefetches the
 * media and its sounds, then enqueues the request, and starts playback if nothing is playing and
 * the manager isn't paused. Callbacks from the view then decide what follows: an end plays the
 * next request, a failure detaches the view, logs the error and plays the next one, and a cancel
 * stops without advancing. Subclasses decide where the view lives by implementing onAttachView and
 * onDetachView. The flags for playing, paused, clearing and destroyed are the shared state that
 * every public call checks.
 */
package io.wondrous.sns.ui.views.lottie;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import io.wondrous.sns.SnsImageLoader;
import io.wondrous.sns.di.Injector;
import io.wondrous.sns.logger.SnsLogger;
import io.wondrous.sns.ui.views.anim.SnsAnimationPlayerView;
import io.wondrous.sns.util.SnsSoundManager;
import io.wondrous.sns.util.loader.FileLoader;

import java.util.PriorityQueue;
import java.util.Queue;

import javax.inject.Inject;

import sns.core.R;

import unnamed.LabelRange;
import unnamed.ThreadUtils;

public abstract class AnimationsDisplayManager {
    private final String TAG = "AnimationsDisplayManager";
    /**
     * One wrapper serves every request; playNextAnimation swaps its callback field to the
     * callbacks of the request being played.
     */
    private final AnimationViewCallbackWrapper mAnimationViewCallback;
    private SnsAnimationView mAnimationView;
    /**
     * Starts as an empty Rect and is passed on to the view, at creation and on each later
     * setClearClippingRect.
     */
    private Rect mAnimationClearRect;
    /**
     * Is true only while clearQueue cancels the view, so the cancel callback skips its own detach
     * and clearQueue detaches just once.
     */
    private boolean mIsClearing;
    private boolean mIsDestroyed;
    private boolean mIsPaused;
    /**
     * Is true from the moment a request is dequeued until its end, cancel or failure callback, or
     * until onPause.
     */
    private boolean mIsPlaying;
    private boolean mIsSoundEnabled;
    /**
     * The injected fields are filled by the constructor before attachBaseContext, which hands the
     * image and file loaders to the new view.
     */
    @Inject
    FileLoader mFileLoader;
    @Inject
    SnsImageLoader mImageLoader;
    @Inject
    SnsLogger mLogger;
    @Nullable
    private OnAnimationsQueueEmptyListener mQueueEmptyListener;
    /**
     * Holds requests still waiting to play; the request that is playing has already been removed.
     */
    private final Queue<AnimationPlayRequest> mQueue;
    @Inject
    SnsSoundManager mSoundManager;

    /**
     * Called once the animation view has been created for the attached base context.
     */
    @CallSuper
    protected void onAttachContext(Context childContext) {
    }

    /**
     * Called only when the view is not yet attached to a window. If it throws, playNextAnimation
     * logs the error and leaves the request queued.
     */
    @MainThread
    protected abstract void onAttachView(@NonNull SnsAnimationView attached);

    /**
     * Called on cancel (except during clearQueue), on failure, from clearQueue and from destroy. A
     * normal end never detaches the view, and any exception is logged and swallowed.
     */
    @MainThread
    protected abstract void onDetachView(@NonNull SnsAnimationView detached);

    /**
     * Runs at the end of destroy, once the view has been destroyed and nulled and before the
     * destroyed flag is set.
     */
    protected abstract void onDestroy();

    @CallSuper
    public void updateAnimationViewRect(Rect rect) {
    }

    /**
     * Returns null after destroy.
     */
    protected final SnsAnimationView getAnimationView() {
        return this.mAnimationView;
    }

    private class AnimationViewCallbackWrapper implements AnimationViewCallbacks {
        @Nullable
        AnimationMediaCallbacks callback;

        @Override // io.wondrous.sns.ui.views.lottie.AnimationViewCallbacks
        public void onAnimationMarkerStart(@NonNull SnsAnimationPlayerView<?> view, @NonNull AnimationMedia media, @NonNull LabelRange markerInfo, float progress) {
            AnimationMediaCallbacks callback = this.callback;
            if (callback != null) {
                callback.onFrameMarkerStart(media, markerInfo, progress);
            }
        }

        @Override // io.wondrous.sns.ui.views.lottie.AnimationViewCallbacks
        public void onAnimationMarkerEnd(@NonNull SnsAnimationPlayerView<?> view, @NonNull AnimationMedia media, @NonNull LabelRange markerInfo, float progress) {
            AnimationMediaCallbacks callback = this.callback;
            if (callback != null) {
                callback.onFrameMarkerEnd(media, markerInfo, progress);
            }
        }

        /**
         * Gives the view the fixed id sns_gift_animation each time an animation starts, replacing
         * the id it was created with.
         */
        @Override // io.wondrous.sns.ui.views.lottie.AnimationViewCallbacks
        public void onAnimationMediaStart(@NonNull SnsAnimationPlayerView<?> view, @NonNull AnimationMedia media) {
            AnimationMediaCallbacks callback = this.callback;
            if (callback != null) {
                callback.onAnimationStarted(media);
            }
            ((View) view).setId(R.id.sns_gift_animation);
            AnimationsDisplayManager.this.playSoundIfNeeded(media);
        }

        /**
         * Doesn't advance the queue, so a request cancelled by onPause stays unplayed and the rest
         * wait for onResume. When called from clearQueue, the queue is already empty, so the ended
         * flag is true.
         */
        @Override // io.wondrous.sns.ui.views.lottie.AnimationViewCallbacks
        public void onAnimationMediaCancel(@NonNull SnsAnimationPlayerView<?> view, @NonNull AnimationMedia media) {
            AnimationsDisplayManager.this.mIsPlaying = false;
            if (!AnimationsDisplayManager.this.mIsClearing) {
                AnimationsDisplayManager.this.detachAnimationView();
            }
            AnimationMediaCallbacks callback = this.callback;
            if (callback != null) {
                callback.onAnimationEnded(media, AnimationsDisplayManager.this.mQueue.isEmpty());
            }
        }

        /**
         * The flag passed to onAnimationEnded is read before the next request is dequeued. For
         * example, with one more request waiting it is false, and then playNextAnimation starts
         * that request.
         */
        @Override // io.wondrous.sns.ui.views.lottie.AnimationViewCallbacks
        public void onAnimationMediaEnd(@NonNull SnsAnimationPlayerView<?> view, @NonNull AnimationMedia media) {
            AnimationsDisplayManager.this.mIsPlaying = false;
            AnimationMediaCallbacks callback = this.callback;
            if (callback != null) {
                callback.onAnimationEnded(media, AnimationsDisplayManager.this.mQueue.isEmpty());
            }
            AnimationsDisplayManager.this.playNextAnimation();
        }

        @Override // io.wondrous.sns.ui.views.lottie.AnimationViewCallbacks
        public void onAnimationMediaFail(@NonNull SnsAnimationPlayerView<?> view, @NonNull AnimationMedia media, @NonNull Throwable throwable) {
            // A failure detaches the view and advances the queue.
            AnimationsDisplayManager.this.mIsPlaying = false;
            AnimationsDisplayManager.this.detachAnimationView();
            // The error is logged before the request's own callbacks are told of it.
            AnimationsDisplayManager.this.mLogger.trackException(throwable);
            AnimationMediaCallbacks callback = this.callback;
            if (callback != null) {
                callback.onAnimationFailed(media, throwable);
            }
            AnimationsDisplayManager.this.playNextAnimation();
        }
    }

    protected AnimationsDisplayManager(View view) {
        this(view.getContext());
    }

    protected AnimationsDisplayManager(Activity activity) {
        this((Context) activity);
    }

    private AnimationsDisplayManager(Context context) {
        // With no comparator, requests leave the queue in AnimationPlayRequest's natural order,
        // not in the order they were added; 5 is only the starting capacity.
        this.mQueue = new PriorityQueue<>(5);
        this.mIsPlaying = false;
        this.mIsPaused = false;
        this.mIsClearing = false;
        this.mIsSoundEnabled = true;
        this.mAnimationClearRect = new Rect();
        this.mAnimationViewCallback = new AnimationViewCallbackWrapper();
        // Injection must come before attachBaseContext, which reads the injected loaders.
        Injector.get(context).inject(this);
        attachBaseContext(context);
    }

    /**
     * Can succeed only once per manager; a second call throws and names the context that is
     * already attached.
     */
    @MainThread
    public void attachBaseContext(Context baseContext) {
        checkNotDestroyed();
        ThreadUtils.assertMainThread();
        if (this.mAnimationView == null) {
            this.mAnimationView = new SnsAnimationView(baseContext);
            this.mAnimationView.setId(ViewCompat.generateViewId());
            this.mAnimationView.setCallback(this.mAnimationViewCallback);
            // The view stays hidden until attachAnimationView shows it for a request.
            this.mAnimationView.setVisibility(View.GONE);
            this.mAnimationView.setImageLoader(this.mImageLoader);
            this.mAnimationView.setFileLoader(this.mFileLoader);
            this.mAnimationView.setClearClippingRect(this.mAnimationClearRect);
            onAttachContext(baseContext);
            return;
        }
        throw new IllegalStateException("Base Context has already been attached: " + this.mAnimationView.getContext());
    }

    /**
     * Plays the sound of the media given to the start callback, only if sound is enabled and the
     * media has a sound URI.
     */
    private void playSoundIfNeeded(@NonNull AnimationMedia animationMedia) {
        if (this.mIsSoundEnabled && animationMedia.getSoundUri() != null) {
            this.mSoundManager.playSound(animationMedia.getSoundUri());
        }
    }

    /**
     * Also destroys and nulls the sound manager, which is why stopCurrentSound checks it for null.
     * Once the destroyed flag is set, the checked methods throw IllegalStateException.
     */
    public final void destroy() {
        if (this.mAnimationView != null) {
            this.mAnimationView.cancelAnimation();
            detachAnimationView();
        }
        this.mQueueEmptyListener = null;
        this.mSoundManager.destroy();
        this.mSoundManager = null;
        this.mAnimationView.destroy();
        this.mAnimationView = null;
        onDestroy();
        this.mIsDestroyed = true;
    }

    /**
     * Does nothing while a request is playing. The view is attached before the request is
     * dequeued, so a failed attach leaves the request queued with playing still false. When the
     * queue is empty, only the queue-empty listener is told.
     */
    @MainThread
    private void playNextAnimation() {
        checkInitialized();
        if (!this.mIsPlaying) {
            if (!this.mQueue.isEmpty()) {
                try {
                    attachAnimationView();
                } catch (Exception e) {
                    this.mLogger.trackException(e);
                    return;
                }
                this.mIsPlaying = true;
                AnimationPlayRequest request = this.mQueue.remove();
                this.mAnimationViewCallback.callback = request.getCallbacks();
                this.mAnimationView.playGiftAnimation(request.getMedia());
            } else {
                OnAnimationsQueueEmptyListener onAnimationsQueueEmptyListener = this.mQueueEmptyListener;
                if (onAnimationsQueueEmptyListener != null) {
                    onAnimationsQueueEmptyListener.onAnimationsQueueEmpty();
                }
            }
        }
    }

    /**
     * The queue is emptied before the cancel so that the cancel callback reports an empty queue
     * and starts nothing. The view is then detached and the current sound muted.
     */
    public void clearQueue() {
        checkNotDestroyed();
        this.mQueue.clear();
        SnsAnimationView snsAnimationView = this.mAnimationView;
        if (snsAnimationView != null) {
            this.mIsClearing = true;
            snsAnimationView.cancelAnimation();
            this.mIsClearing = false;
            detachAnimationView();
            stopCurrentSound();
        }
    }

    @MainThread
    private void detachAnimationView() {
        try {
            onDetachView(this.mAnimationView);
        } catch (Exception e) {
            this.mLogger.trackException(e);
        }
    }

    public void playAnimation(@NonNull AnimationMedia animationMedia) {
        playAnimation(animationMedia, null);
    }

    /**
     * Prefetching and onAnimationQueued happen on every call, even while paused. A request added
     * while another plays waits for that one's end callback.
     */
    public void playAnimation(@NonNull AnimationMedia animationMedia, @Nullable AnimationMediaCallbacks callbacks) {
        checkNotDestroyed();
        prefetch(animationMedia);
        if (callbacks != null) {
            callbacks.onAnimationQueued(animationMedia);
        }
        this.mQueue.add(new AnimationPlayRequest(animationMedia, callbacks));
        if (!this.mIsPlaying && !this.mIsPaused) {
            playNextAnimation();
        }
    }

    private void prefetch(@NonNull AnimationMedia animationMedia) {
        prefetchSoundIfNeeded(animationMedia);
        this.mAnimationView.prefetchAnimation(animationMedia);
    }

    /**
     * For a SequenceAnimationMedia, only the child sounds are prefetched, not the sequence's own
     * sound URI.
     */
    private void prefetchSoundIfNeeded(@NonNull AnimationMedia animationMedia) {
        if (animationMedia instanceof SequenceAnimationMedia) {
            for (AnimationMedia animationMedia2 : ((SequenceAnimationMedia) animationMedia).getMedia()) {
                if (animationMedia2.getSoundUri() != null) {
                    this.mSoundManager.prefetchSound(animationMedia2.getSoundUri());
                }
            }
        } else if (animationMedia.getSoundUri() != null) {
            this.mSoundManager.prefetchSound(animationMedia.getSoundUri());
        }
    }

    public void setQueueEmptyListener(@Nullable OnAnimationsQueueEmptyListener listener) {
        this.mQueueEmptyListener = listener;
    }

    /**
     * Also true while paused if requests are still waiting.
     */
    public boolean isPlayingOrHasQueuedAnimations() {
        checkNotDestroyed();
        return this.mIsPlaying || !this.mQueue.isEmpty();
    }

    /**
     * Disabling mutes the current sound. Enabling again affects only sounds started later.
     */
    public void setSoundEnabled(boolean soundEnabled) {
        this.mIsSoundEnabled = soundEnabled;
        if (!this.mIsSoundEnabled) {
            this.mSoundManager.muteCurrentSound();
        }
    }

    public void stopCurrentSound() {
        SnsSoundManager snsSoundManager = this.mSoundManager;
        if (snsSoundManager != null) {
            snsSoundManager.muteCurrentSound();
        }
    }

    /**
     * The rect is kept, so that it is also the value the view gets if it is created after this
     * call.
     */
    @CallSuper
    public void setClearClippingRect(Rect animationClearRect) {
        this.mAnimationClearRect = animationClearRect;
        SnsAnimationView snsAnimationView = this.mAnimationView;
        if (snsAnimationView != null) {
            snsAnimationView.setClearClippingRect(animationClearRect);
        }
    }

    /**
     * The window check keeps a view that stays attached between plays from being attached again.
     */
    private void attachAnimationView() {
        this.mAnimationView.setVisibility(View.VISIBLE);
        if (!ViewCompat.isAttachedToWindow(this.mAnimationView)) {
            onAttachView(this.mAnimationView);
        }
    }

    /**
     * VISIBLE demands an initialized manager and throws otherwise. Other values are ignored once
     * the manager is destroyed, so onPause after destroy does nothing while onResume throws.
     */
    public void setVisibility(int visible) {
        if (visible == View.VISIBLE) {
            checkInitialized();
        }
        if (isInitialized()) {
            this.mAnimationView.setVisibility(visible);
        }
    }

    /**
     * Resumes the queue only when requests are waiting, so the queue-empty listener is not called
     * from here.
     */
    public void onResume() {
        this.mIsPaused = false;
        setVisibility(View.VISIBLE);
        if (!this.mQueue.isEmpty()) {
            playNextAnimation();
        }
    }

    /**
     * The cancelled request was already dequeued, so it is dropped rather than replayed on resume.
     */
    public void onPause() {
        if (this.mIsPlaying) {
            this.mAnimationView.cancelAnimation();
        }
        setVisibility(View.GONE);
        this.mIsPaused = true;
        this.mIsPlaying = false;
    }

    /**
     * Unlike checkInitialized, this only answers and never throws.
     */
    protected boolean isInitialized() {
        return !this.mIsDestroyed && this.mAnimationView != null;
    }

    @CallSuper
    protected void checkInitialized() {
        checkNotDestroyed();
        if (this.mAnimationView == null) {
            throw new IllegalStateException("Calling method before AnimationView has been created");
        }
    }

    @CallSuper
    protected void checkNotDestroyed() {
        if (this.mIsDestroyed) {
            throw new IllegalStateException("Calling method after object has been destroyed");
        }
    }
}
