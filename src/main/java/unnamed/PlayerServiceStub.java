package unnamed;

import android.os.IBinder;

import com.google.android.youtube.player.internal.k;

/**
 * Adds binder access and an enabled switch on top of k.
 */
public interface PlayerServiceStub extends k {
    IBinder getBinder();

    void setEnabled(boolean enabled);
}
