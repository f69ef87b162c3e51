/*
 * A YouTubePlayer that also exposes an IBinder and an enabled switch.
 */
package unnamed;

import android.os.IBinder;

import com.google.android.youtube.player.YouTubePlayer;

public interface PlayerServiceStub extends YouTubePlayer {
    IBinder getBinder();

    void setEnabled(boolean enabled);
}
