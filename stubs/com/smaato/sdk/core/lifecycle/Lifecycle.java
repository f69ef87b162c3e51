// Stand-in for the Smaato SDK's lifecycle wrapper (com.smaato.sdk.core.lifecycle.Lifecycle): a set
// of observers told about lifecycle events.
package com.smaato.sdk.core.lifecycle;

public interface Lifecycle {
    interface Observer {
        default void onCreate(Lifecycle lifecycle) {
        }

        default void onStart(Lifecycle lifecycle) {
        }

        default void onResume(Lifecycle lifecycle) {
        }

        default void onPause(Lifecycle lifecycle) {
        }

        default void onStop(Lifecycle lifecycle) {
        }

        default void onDestroy(Lifecycle lifecycle) {
        }
    }

    void addObserver(Observer observer);

    void removeObserver(Observer observer);
}
