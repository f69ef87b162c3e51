/*
 * Routes Android Handler messages to a single Listener, choosing the callback from the message's
 * what code, 1 through 16. Each message first passes through Handler's default handling and then
 * through the listener's init() gate; when init() returns false the message is dropped with no
 * callback. Codes outside 1 to 16 match no case and do nothing. Service connect and disconnect
 * events do not arrive as messages: callers invoke onServiceConnected and onServiceDisconnected
 * directly, and these skip the init() gate. The no-argument Handler constructor binds this handler
 * to the Looper of the thread that creates it.
 */
package io.wondrous.sns.ui;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

public class BroadcastHandler extends Handler implements VideoHandlerMessages {

    /**
     * Callbacks the handler drives. Methods that take a Message receive the original message, so
     * they can read its arguments or payload. init() is the gate checked before every dispatch.
     */
    public interface Listener {
        boolean init();
        
        void broadcastReady(Message msg);
        
        void broadcastEnded();
        
        void connectionInterrupted();
        
        void connectionLost();
        
        void reconnected();
        
        void joinTimedOut(Message msg);
        
        void sendLikes(Message msg);
        
        void joinedChannel(Message msg);
        
        void leaveChannel(Message msg);

        void onServiceConnected();
        
        void onServiceDisconnected();
        
        void broadcastUpdate(Message msg);
        
        void startBroadcast(Message msg);
        
        void broadcastLiked(Message msg);
        
        void onLike(Message msg);
        
        void heartbeat();
        
        void showViewers();
        
        void loadFail();
    }

    /**
     * Sole receiver of every event. It is set once in the constructor, and a null listener makes
     * the first handled message throw NullPointerException.
     */
    private Listener mProvider;

    public BroadcastHandler(Listener provider) {
        mProvider = provider;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        super.handleMessage(msg);

        // If the provider wants to indicate that the View
        // is not prepared to process these messages, they
        // can block them
        if (!mProvider.init()) {
            return;
        }

        // Example: what = 6 calls joinTimedOut(msg), and what = 14 calls heartbeat() without the
        // message. what = 0 or 17 matches no case and is ignored.
        switch (msg.what) {
            case 1:
                mProvider.broadcastReady(msg);
                break;

            case 2:
                mProvider.broadcastEnded();
                break;

            case 3:
                mProvider.connectionInterrupted();
                break;

            case 4:
                mProvider.connectionLost();
                break;

            case 5:
                mProvider.reconnected();
                break;

            case 6:
                mProvider.joinTimedOut(msg);
                break;

            case 7:
                mProvider.sendLikes(msg);
                break;

            case 8:
                mProvider.joinedChannel(msg);
                break;

            case 9:
                mProvider.leaveChannel(msg);
                break;

            case 10:
                mProvider.broadcastUpdate(msg);
                break;

            case 11:
                mProvider.startBroadcast(msg);
                break;

            case 12:
                mProvider.broadcastLiked(msg);
                break;

            case 13:
                mProvider.onLike(msg);
                break;

            case 14:
                mProvider.heartbeat();
                break;

            case 15:
                mProvider.showViewers();
                break;

            case 16:
                mProvider.loadFail();
                break;
        }
    }


    /**
     * Forwards straight to the listener without the init() check that messages go through.
     */
    public void onServiceConnected() {
        mProvider.onServiceConnected();
    }

    public void onServiceDisconnected() {
        mProvider.onServiceDisconnected();
    }

}
