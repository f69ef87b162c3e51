/*
 * Event callback bound to a CallbackDispatcher and a Player. For each listener it receives, it
 * verifies the listener with TypeChecks and then calls CallbackDispatcher.notifyPlayerEvent with
 * the owner, player, null and the event state.
 */
package unnamed;

import com.google.android.exoplayer2.Player;

public final class PlayerEventListener implements EventDispatcher.EventCallback {
    public final CallbackDispatcher owner;
    public final Player player;

    public PlayerEventListener(CallbackDispatcher owner, Player player) {
        this.owner = owner;
        this.player = player;
    }

    @Override
    public final void onEvent(Object listener, EventState state) {
        TypeChecks.verify(listener);
        // The listener itself is not passed on; only owner, player and state reach the dispatcher.
        CallbackDispatcher.notifyPlayerEvent(this.owner, this.player, null, state);
    }
}
