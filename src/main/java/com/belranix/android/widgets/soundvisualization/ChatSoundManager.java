/*
 * Keeps one process-wide player for chat audio and ties it to at most one view at a time. play()
 * stops the previously bound view and rebuilds the MediaPlayer from the cached audio file in
 * prepareMediaPlayer. It then either starts from zero or seeks to the message's saved position,
 * and starts a position updater for the view. currentView and playingMessageId together record
 * which message owns the player. play, stopAllSounds, rebindView and the completion listener
 * change them while holding lock. release() tears down the player and updater and drops the
 * singleton, so the next getInstance() builds a fresh manager.
 */
package com.belranix.android.widgets.soundvisualization;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.Toast;

import com.belranix.android.connector.Constants;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.CrashLogger;
import unnamed.DiskFileCache;
import unnamed.GenericPositionUpdater;
import unnamed.MediaPlayerWrapper;
import unnamed.BelranixLog2;

// Plays chat audio messages one at a time and keeps the view of the playing message in sync.
public class ChatSoundManager {
  /**
   * Created lazily by getInstance() and set back to null by release().
   */
  private static ChatSoundManager instance;
  /**
   * Replaced on each successful prepare; the previous player is released first.
   */
  MediaPlayer mediaPlayer;
  /**
   * View bound to the player, or null when nothing is bound, including while a new preparation
   * runs.
   */
  SoundPlayVisualizationView currentView;
  private Object lock = new Object();
  /**
   * -1 means no message; set from the message id after a successful prepare in play(), and
   * compared by rebindView when views are recycled.
   */
  private long playingMessageId = -1;
  public static String logTag = "skoutsound";
  
  
  private ChatSoundManager() {
    
  }
  
  /**
   * Returns the same instance until release() clears it, then creates a new one on the next call.
   */
  public static ChatSoundManager getInstance() {
    if (instance == null) {
      if (Constants.DEBUG_LOG)
      	BelranixLog2.logVerbose("skoutsound", "creating chat sound manager");
      instance = new ChatSoundManager();
    }
    return instance;
  }
  
  /**
   * Clears the bound view and message id when the current player reaches its end.
   */
  private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
    
    @Override
    public void onCompletion(MediaPlayer mp) {
      BelranixLog2.logVerbose("skoutsound", "onCompletion: " + (currentView != null));
      synchronized (lock) {
        // A player that has since been replaced can still report completion, so only the current
        // one may clear state.
        if (mp != mediaPlayer) {
          return;
        }
        if (currentView != null) {
          if (currentView.getMessage() != null) {
            // -1 marks the message as played through; play() treats any saved position <= 0 as
            // starting from the beginning.
            currentView.getMessage().setAudioPosition(-1);            
          }
          currentView.onPlaybackFinished();
        }
        
        currentView = null;
        playingMessageId = -1;
      }
    }
  };
  
  /**
   * Records the exception and, only when logging is enabled, shows a toast; posting through the
   * view runs the toast on that view's thread.
   */
  private void showPrepareError(View v, final IOException e) {
    CrashLogger.recordException(e);
 
    if (Constants.isLoggingEnabled()) {
      v.post(new Runnable() {
        
        @Override
        public void run() {
          Toast.makeText(v.getContext(), "Cannot prepare mediaplayer :" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
      });      
    }
  }
  /**
   * Opens the cached file for the view's audio source and swaps in a freshly prepared player. It
   * then copies the player's duration into the view and the message. Returns false for a null view
   * or message, or when an IOException is thrown.
   */
  private boolean prepareMediaPlayer(SoundPlayVisualizationView v) {
    BelranixLog2.logVerbose(logTag, "prepare media player!");

    synchronized (lock) {
    
      if (v == null || v.getMessage() == null) {
        return false;
      }
      FileInputStream fis = null;
      FileDescriptor fileDescriptor;
      try {
        fis = new FileInputStream(DiskFileCache.getInstance().getCachedFile(v.audioSource));
        fileDescriptor = fis.getFD();
        if (mediaPlayer != null) {
          mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(fileDescriptor);
        // prepare() is synchronous, so getDuration() below is valid once it returns.
        mediaPlayer.prepare();
        
        if (v.playerWrapper != null) {
          v.playerWrapper.start();
        }
        
        v.playerWrapper = MediaPlayerWrapper.create(mediaPlayer, v.getContext());
        mediaPlayer.setOnCompletionListener(completionListener);
        v.setSoundLength(mediaPlayer.getDuration());
        v.getMessage().setAudioDuration(mediaPlayer.getDuration());
        
      } catch (IOException e) {
        e.printStackTrace();
        showPrepareError(v, e);
        return false;
      } finally {
        if (fis != null) {
          try {
            fis.close();
          } catch (IOException ignored) {
          }
        }
      }
      return true;
    }
  }
  
  /**
   * Cancels the updater, releases and drops the player, then forgets the instance; it reads
   * instance directly, so getInstance() must have been called since the last release.
   */
  public static void release() {
  	if (instance.positionUpdater != null)
  		instance.positionUpdater.cancel();
  	if (instance.mediaPlayer != null) {
  		instance.mediaPlayer.release();
  		instance.mediaPlayer = null;
  	}
  	
    if (Constants.DEBUG_LOG)
    	BelranixLog2.logVerbose("skoutsound", "releasing chat sound manager");
    
    instance = null;
  }
  
  /**
   * Drives position updates for the bound view; replaced on every startUpdater call and cancelled
   * by stopUpdater or release.
   */
  GenericPositionUpdater positionUpdater;
  
  private void startUpdater(SoundPlayVisualizationView view, long initialPosition, long duration) {
  	
  	positionUpdater = new GenericPositionUpdater(0, initialPosition, 
        duration, view, new Object());
  	positionUpdater.start();
  }
  
  /**
   * The old updater is cancelled before a new one starts, so only one feeds the view.
   */
  private void startPlayback(SoundPlayVisualizationView view, long initialPosition) {
    if (mediaPlayer != null) {
      if (BelranixLog2.debugEnabled)
      	BelranixLog2.logVerbose(logTag, "mediaPlayer start()");
      mediaPlayer.start();
    }
    stopUpdater();
    startUpdater(view, initialPosition, view.duration);
    view.playing = true;
  }
  
  private void stopUpdater() {
  	if (positionUpdater != null)
  		positionUpdater.cancel();
  }
  
  /**
   * Pauses the player even when v is not the bound view, but only the bound view's own state is
   * switched to paused.
   */
  public void pause(final SoundPlayVisualizationView v) {
    if (v == currentView) {
      currentView.pause2();
    }
    if (mediaPlayer != null) {
      if (BelranixLog2.debugEnabled)
      	BelranixLog2.logVerbose(logTag, "mediaPlayer pause");
      mediaPlayer.pause();
    }
  }
  
  /**
   * Returns at once if this view is already playing. Otherwise it stops the previous view,
   * prepares the player for this view's message and starts or resumes it.
   */
  public void play(SoundPlayVisualizationView view) {
    BelranixLog2.logVerbose(logTag, "start media player");
    synchronized (lock) {
      if (currentView != null && currentView == view && mediaPlayer != null && mediaPlayer.isPlaying()) { // currently plays
        return;
      }
      
      if (currentView != null && currentView.playing) {
        currentView.onPlaybackStopped();
      }
      
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        if (BelranixLog2.debugEnabled)
        	BelranixLog2.logVerbose(logTag, "mediaPlayer still playing - pause it first");
        mediaPlayer.pause();
      }
      // Cleared before preparing, so a failed preparation leaves no view bound.
      currentView = null;
      if (prepareMediaPlayer(view)) {

        long startPos = view.getMessage().getAudioPosition();
        playingMessageId = view.getMessage().getMessageId();
        
        if (BelranixLog2.debugEnabled)
        	BelranixLog2.logVerbose("skoutsound", "start or resume? " + startPos);
        
        // Saved positions outside (0, duration) restart from the start: with duration 8000,
        // positions -1, 0 or 8000 start at 0, while 3000 seeks to 3000 ms.
        if (startPos <= 0 || startPos >= view.duration) {
          view.reset();
          view.onPlaybackStarted();
          startPlayback(view, 0);
          if (view.playerWrapper != null) {
            view.playerWrapper.stop(); 
          }
        } else {
          BelranixLog2.logVerbose(logTag, "mediaPlayer.seekTo()");
          // seekTo takes int milliseconds, so the long position is narrowed.
          mediaPlayer.seekTo((int)startPos);
          view.resume2();
          BelranixLog2.logVerbose(logTag, "mediaPlayer.start()");
          if (view.playerWrapper != null) {
            view.playerWrapper.stop();
          }
          startPlayback(view, startPos);
        }
        
        currentView = view;
      }
    }
  }
  
  /**
   * threadId is only logged; the updater is cancelled after the lock is let go.
   */
  public void stopAllSounds(int threadId) {
    if (Constants.DEBUG_LOG)
    	BelranixLog2.logVerbose("skoutsound", "stopAllSounds: " + threadId);
    synchronized (lock) {
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      if (currentView != null) {
        currentView.onPlaybackStopped();
        currentView = null;
      }
    }
    stopUpdater();
  }
  
  /**
   * Called when a recycled view moves from message oldId to newId. If the view was showing the
   * playing message, it is detached and shown as finished. If it now shows the playing message
   * while audio runs, the player and updater are moved onto it.
   */
  public void rebindView(SoundPlayVisualizationView view, long oldId, long newId) {
    synchronized (lock) {
      
      if (newId != oldId) {
        if (Constants.DEBUG_LOG)
        	BelranixLog2.logVerbose("skoutsound", "is it the played message? " + (newId == playingMessageId));
        // Only the view is detached here; the player itself keeps running.
        if (oldId == playingMessageId && currentView == view) {
          stopUpdater();
          currentView = null;
          view.reset();
          view.onPlaybackFinished();
          
        } else {
          if (newId == playingMessageId) {
            BelranixLog2.logVerbose("skoutsound", "the new message is the current playing message");

            // we should move the player to the new view
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
              BelranixLog2.logVerbose("skoutsound", "the view is reused with the playing message...");
              if (view.playerWrapper == null) {              
              	view.playerWrapper = MediaPlayerWrapper.create(mediaPlayer, view.getContext());
              }
              
              view.duration = mediaPlayer.getDuration();
              view.resume2();

              stopUpdater();
              // The updater restarts from the player's current position, so the new view's
              // progress continues where the audio is.
              startUpdater(view, mediaPlayer.getCurrentPosition(), view.duration);
              view.playing = true;
              view.playerWrapper.stop();
            }
            // The previously bound view no longer shows this message, so it is marked paused.
            if (currentView != null && currentView != view) {
              currentView.pause2();
            }

            currentView = view;
          }
        }
      } else {
        BelranixLog2.logVerbose("skoutsound", "reusing, but it is the same message id. No changes");
      }
    }
  }
}
