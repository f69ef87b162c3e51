/*
 * OkHttp interceptor that rewrites the User-Agent header of each request passing through it. The
 * agent string is built once, lazily, from the package manager and build data, then reused on
 * every later call.
 */
package io.wondrous.sns.api.parse.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's package and version and the Android version as the User-Agent of every Parse
 * request, in front of the agent the request already carries.
 */
public class ParseUserAgentInterceptor implements Interceptor {

    private static final String HEADER_USER_AGENT = "User-Agent";

    private final Context mContext;

    private String mUserAgent;

    @Inject
    public ParseUserAgentInterceptor(Context context) {
        // Holds the application context when there is one, and falls back to the given context
        // only when that returns null.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String userAgent = getUserAgent();
        String current = request.header(HEADER_USER_AGENT);
        // header replaces any existing value, so the old agent is kept by appending it. With one
        // present, the result reads "<package>/<versionName> android/<SDK_INT> (<RELEASE>) <old
        // agent>".
        return chain.proceed(request.newBuilder()
                .header(HEADER_USER_AGENT, current == null ? userAgent : userAgent + " " + current)
                .build());
    }

    /**
     * Synchronized so concurrent requests build and read the cache one at a time. A missing
     * package or a null versionName leaves the version as "unknown".
     */
    private synchronized String getUserAgent() {
        if (mUserAgent == null) {
            String packageName = mContext.getPackageName();
            String version = "unknown";
            try {
                PackageInfo info = mContext.getPackageManager().getPackageInfo(packageName, 0);
                if (info.versionName != null) {
                    version = info.versionName;
                }
            } catch (PackageManager.NameNotFoundException e) {
                // the version stays unknown
            }
            mUserAgent = packageName + "/" + version + " android/" + Build.VERSION.SDK_INT + " (" + Build.VERSION.RELEASE + ")";
        }
        return mUserAgent;
    }
}
