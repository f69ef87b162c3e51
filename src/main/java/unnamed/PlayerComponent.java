package unnamed;

import androidx.media2.exoplayer.external.ExoPlaybackException;
import androidx.media2.exoplayer.external.source.TrackGroupArray;
import androidx.media2.exoplayer.external.source.MediaSource;

/** A component that is attached to a player and a listener. */
public abstract class PlayerComponent {

  /** Receives notifications from the component. */
  public interface Listener {

    void onEvent();
  }

  /**
   * Both fields stay null until attach.
   */
  private Listener listener;
  private Tracker2 player;

  /** Returns the component's player; fails if the component is not attached. */
  protected final Tracker2 getPlayer() {
    return (Tracker2) Assertions.checkNotNull(player);
  }

  /**
   * Attaches the component to a player and a listener.
   *
   * @param listener The {@link Listener} to which the component can report events.
   * @param player The {@link Tracker2} to which the component is being attached.
   */
  public final void attach(Listener listener, Tracker2 player) {
    // No earlier attachment is checked; calling again replaces both listener and player.
    this.listener = listener;
    this.player = player;
  }

  /**
   * Notifies the listener, if one is attached.
   */
  protected final void notifyListener() {
    // Events raised before attach are dropped.
    if (listener != null) {
      listener.onEvent();
    }
  }

  // Overridable methods.

  /**
   * Selects tracks to play.
   *
   * @param rendererCapabilities The {@link TrackCapabilities} of the renderers.
   * @param trackGroups The {@link TrackGroupArray} to be played.
   * @param mediaPeriodId The {@link n.a} the tracks belong to.
   * @param timeline The {@link TrackSelectorParams} for the selection.
   * @return The {@link TrackSelectionResult}.
   * @throws ExoPlaybackException Thrown if an error occurs selecting the tracks.
   */
  public abstract TrackSelectionResult selectTracks(
      TrackCapabilities[] rendererCapabilities,
      TrackGroupArray trackGroups,
      MediaSource.MediaPeriodId mediaPeriodId,
      TrackSelectorParams timeline)
      throws ExoPlaybackException;

  /**
   * Handles a message passed to the component.
   *
   * @param messageData message to handle
   */
  public abstract void handleMessage(Object messageData);
}
