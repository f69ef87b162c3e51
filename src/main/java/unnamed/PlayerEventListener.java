package unnamed;

import com.google.android.exoplayer2.u0;

public final class PlayerEventListener implements EventDispatcher.EventCallback {
    public final CallbackDispatcher owner;
    public final u0 player;

    public PlayerEventListener(CallbackDispatcher owner, u0 player) {
        this.owner = owner;
        this.player = player;
    }

    /**
     * The listener is only verified. The player and state are passed on with null between them.
     */
    @Override
    public final void onEvent(Object listener, EventState state) {
        TypeChecks.verify(listener);
        CallbackDispatcher.notifyPlayerEvent(this.owner, this.player, null, state);
    }
}
