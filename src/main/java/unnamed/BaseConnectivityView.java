/*
 * Relays every lifecycle callback of the screen to the registered features, always in the order
 * they were added, and relays connectivity changes to the features that implement
 * ConnectivityListener. The receiver is created in onCreate, registered in onResume and
 * unregistered in onPause, so connectivity events arrive only between resume and pause. The
 * context from onCreate is kept for view lookup. Subscriptions gathered by addDisposable or
 * observe live until onDestroy clears them, after the features have been destroyed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The base of the screen features that follow the network: while the screen is resumed, a change
 * of connectivity comes to onConnectionLost / onConnectionRestored, which pass it on to the
 * sub-features that listen for it. A feature may hold sub-features (addFeature), which get the
 * screen's lifecycle callbacks after it, and subscriptions (addDisposable), disposed when the
 * screen is destroyed. Views are looked up in the screen's activity.
 */
public abstract class BaseConnectivityView extends DialogHostActivity implements ConnectivityReceiver.ConnectivityListener {

    /**
     * Each callback walks this list in add order. A feature added after a callback has run does
     * not get that callback replayed.
     */
    private final List<ActivityCallbacks> features = new ArrayList<>();
    /**
     * clear in onDestroy disposes the current subscriptions, and the container still accepts new
     * ones afterwards.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stays null until onCreate; the null checks in onResume and onPause cover a resume or pause
     * that comes without a create.
     */
    private ConnectivityReceiver connectivityReceiver;
    /**
     * Null before onCreate; findViewById returns null in that case.
     */
    protected Context context;

    public void addFeature(ActivityCallbacks feature) {
        features.add(feature);
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** A list controller of the screen gets the screen's lifecycle callbacks like a sub-feature. */
    public void registerListController(ListFeature controller) {
        addFeature(controller);
    }

    /** Runs the call off the main thread and hands its result to the consumer on the main thread. */
    protected <T> void observe(Single<T> call, Consumer<T> onResult) {
        // The subscription joins the disposables, so destroying the screen stops delivery of the
        // result. An error goes to the empty handler, and onResult is not called for it.
        addDisposable(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, error -> { }));
    }

    public View findViewById(int id) {
        // instanceof is false for null, so this also returns null before onCreate or when the
        // context is not an Activity.
        return context instanceof Activity ? ((Activity) context).findViewById(id) : null;
    }

    @Override
    public void onCreate(Context context, @Nullable Bundle savedInstanceState) {
        super.onCreate(context, savedInstanceState);
        this.context = context;
        // The receiver is only created here; it does not start listening until onResume registers
        // it.
        connectivityReceiver = new ConnectivityReceiver(this, context);
        for (ActivityCallbacks feature : features) {
            feature.onCreate(context, savedInstanceState);
        }
    }

    @Override
    public void onStart(Context context) {
        for (ActivityCallbacks feature : features) {
            feature.onStart(context);
        }
    }

    @Override
    public void onResume(Context context) {
        // Listening starts before the features resume.
        if (connectivityReceiver != null) {
            connectivityReceiver.register();
        }
        for (ActivityCallbacks feature : features) {
            feature.onResume(context);
        }
    }

    @Override
    public void onPause(Context context) {
        // Listening stops before the features are paused, so no connectivity event reaches a
        // paused feature.
        if (connectivityReceiver != null) {
            connectivityReceiver.unregister();
        }
        for (ActivityCallbacks feature : features) {
            feature.onPause(context);
        }
    }

    @Override
    public void onStop(Context context) {
        for (ActivityCallbacks feature : features) {
            feature.onStop(context);
        }
    }

    @Override
    public void onDestroy(Context context) {
        // Features are destroyed first so they can still use their subscriptions; the disposables
        // are cleared next, and super runs last.
        for (ActivityCallbacks feature : features) {
            feature.onDestroy(context);
        }
        disposables.clear();
        super.onDestroy(context);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus, Context context) {
        for (ActivityCallbacks feature : features) {
            feature.onWindowFocusChanged(hasFocus, context);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, Context context) {
        for (ActivityCallbacks feature : features) {
            feature.onActivityResult(requestCode, resultCode, data, context);
        }
    }

    @Override
    public void onRequestPermissionResult(Context context, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (ActivityCallbacks feature : features) {
            feature.onRequestPermissionResult(context, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onSaveInstanceState(Context context, Bundle outState) {
        for (ActivityCallbacks feature : features) {
            feature.onSaveInstanceState(context, outState);
        }
    }

    @Override
    public void onNewIntent(Intent intent, Context context) {
        for (ActivityCallbacks feature : features) {
            feature.onNewIntent(intent, context);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, Context context) {
        for (ActivityCallbacks feature : features) {
            feature.onConfigurationChanged(newConfig, context);
        }
    }

    @Override
    public Dialog onCreateDialog(int id, Context context) {
        // The first feature that returns a dialog wins, and later features are not asked. The
        // method returns null when no feature handles the id.
        for (ActivityCallbacks feature : features) {
            Dialog dialog = feature.onCreateDialog(id, context);
            if (dialog != null) {
                return dialog;
            }
        }
        return null;
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Context context) {
        // Unlike creation, every feature sees the prepare call, whichever feature built the
        // dialog.
        for (ActivityCallbacks feature : features) {
            feature.onPrepareDialog(id, dialog, context);
        }
    }

    @Override
    public void onConnectionRestored() {
        for (ActivityCallbacks feature : features) {
            // Features that do not implement the listener are skipped.
            if (feature instanceof ConnectivityReceiver.ConnectivityListener) {
                ((ConnectivityReceiver.ConnectivityListener) feature).onConnectionRestored();
            }
        }
    }

    @Override
    public void onConnectionLost() {
        for (ActivityCallbacks feature : features) {
            if (feature instanceof ConnectivityReceiver.ConnectivityListener) {
                ((ConnectivityReceiver.ConnectivityListener) feature).onConnectionLost();
            }
        }
    }
}
