/*
 * Static pass-throughs to the platform safe browsing calls. Three act on the response for a
 * flagged page: go back, proceed or show an interstitial. The others start safe browsing, set the
 * allowlist and fetch the privacy policy URL. Each method is marked so that it is not inlined into
 * its callers.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.webkit.SafeBrowsingResponse;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Static helpers for the safe browsing APIs of {@link WebView} and {@link SafeBrowsingResponse}.
 */
public class SafeBrowsingCompat {
    private SafeBrowsingCompat() {
    }

    @DoNotInline
    public static void goBackToSafety(@NonNull SafeBrowsingResponse safeBrowsingResponseCompat, boolean z) {
        // The flag says whether the hit is reported back to the safe browsing service.
        safeBrowsingResponseCompat.backToSafety(z);
    }

    @DoNotInline
    @NonNull
    public static Uri getPrivacyPolicyUrl() {
        return WebView.getSafeBrowsingPrivacyPolicyUrl();
    }

    @DoNotInline
    public static void proceed(@NonNull SafeBrowsingResponse safeBrowsingResponseCompat, boolean z) {
        safeBrowsingResponseCompat.proceed(z);
    }

    @DoNotInline
    public static void setWhitelist(@NonNull List<String> list, @Nullable ValueCallback<Boolean> valueCallback) {
        // Pages whose hosts match the given list skip safe browsing checks, and the callback
        // receives whether the list was accepted.
        WebView.setSafeBrowsingWhitelist(list, valueCallback);
    }

    @DoNotInline
    public static void showInterstitial(@NonNull SafeBrowsingResponse safeBrowsingResponseCompat, boolean z) {
        safeBrowsingResponseCompat.showInterstitial(z);
    }

    @DoNotInline
    public static void startSafeBrowsing(@NonNull Context context, @Nullable ValueCallback<Boolean> valueCallback) {
        // The callback receives whether safe browsing started.
        WebView.startSafeBrowsing(context, valueCallback);
    }
}
