/*
 * Sets up the Parse SDK and the user session as memoized RxJava Completables. authenticate runs
 * three steps in order: initParse checks the config values and configures Parse, doLogin reuses or
 * replaces the current user based on the stored session token, and a cloud call fetches social
 * networks and pins them locally. The init, login and authenticate Completables are cached in
 * nullable fields. An error clears the matching field, and logout clears the login and
 * authenticate ones. Logout and reset also run init first, because both act on Parse state.
 */
package com.parse;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.wondrous.sns.api.parse.auth.ParseTokenHolder;
import io.wondrous.sns.api.parse.config.GlobalConfig;
import io.wondrous.sns.api.parse.config.ParseAppId;
import io.wondrous.sns.api.parse.config.ParseClientKey;
import io.wondrous.sns.api.parse.config.ParseLiveQueryUri;
import io.wondrous.sns.api.parse.config.ParseServerUrl;
import io.wondrous.sns.api.parse.model.ParseSnsSocialNetwork;
import io.wondrous.sns.api.parse.model.SnsParseObjects;
import io.wondrous.sns.api.parse.util.CompletableSubscriber;
import io.wondrous.sns.api.parse.util.ParseInvalidSessionHandler;

import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import unnamed.TaskSingles;
import bolts.Task;
import unnamed.StringUtils3;

public class ParseSettings {
    private final ParseAppId mAppId;
    /**
     * Holds the cached init, login and sync chain; it is null before the first authenticate, after
     * an error, or once logout clears it.
     */
    @Nullable
    private Completable mAuthenticateCompletable;
    private final OkHttpClient.Builder mClientBuilder;
    private final ParseClientKey mClientKey;
    private final Context mContext;
    @Nullable
    private Completable mInitParseCompletable;
    private final boolean mIsDebugging;
    private final ParseLiveQueryUri mLiveQueryServer;
    @Nullable
    private Completable mLoginCompletable;
    private final ParseServerUrl mParseServerUrl;
    private final ParseInvalidSessionHandler mSessionHandler;
    private final ParseTokenHolder mTokenHolder;

    public ParseSettings(Context context, ParseInvalidSessionHandler sessionHandler, boolean debugBuild, ParseClientKey clientKey, OkHttpClient.Builder clientBuilder, ParseAppId appId, ParseTokenHolder tokenHolder, ParseServerUrl parseServerUrl, ParseLiveQueryUri liveQueryServer) {
        this.mContext = context;
        this.mSessionHandler = sessionHandler;
        this.mIsDebugging = debugBuild;
        this.mClientKey = clientKey;
        this.mClientBuilder = clientBuilder;
        this.mAppId = appId;
        this.mTokenHolder = tokenHolder;
        this.mParseServerUrl = parseServerUrl;
        this.mLiveQueryServer = liveQueryServer;
        // The live query URI is pushed to GlobalConfig here and in setLiveQueryServerUri, while
        // the app id and server URL are only read in initParse.
        GlobalConfig.builder().setWebSocketUri(this.mLiveQueryServer.get()).apply();
    }

    private Completable createInitParse() {
        return Completable.fromAction(() -> ParseSettings.this.initParse());
    }

    private Completable createLoginCompletable() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(@NonNull CompletableEmitter emitter) throws Exception {
                try{
                    // Completes only after doLogin returns; any exception, including a
                    // ParseException from a waited task, goes to onError.
                    ParseSettings.this.doLogin();
                    emitter.onComplete();
                } catch (Exception throwable) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * There are three outcomes. With no stored token, the session handler logs out and refreshes
     * the token. If the current user is authenticated and already holds the stored token, it is
     * returned with no network call. Otherwise the token is used to become that user. Every task
     * is waited on, so this blocks.
     */
    private ParseUser doLogin() throws ParseException {
        ParseUser user = ParseUser.getCurrentUser();
        String sessionToken = this.mTokenHolder.getParseToken();
        ParseUser parseUser;
        if (StringUtils3.isEmpty(sessionToken)) {
            Task<ParseUser> currentUserTask = Task.forResult(user);
            Task refreshedUserTask = this.mSessionHandler.continueWithLogOutAndRefreshSessionToken(currentUserTask);
            parseUser = (ParseUser)Hoist.wait(refreshedUserTask);
            return parseUser;
        }

        boolean isLoggedIn = this.isAuthenticated();
        if (isLoggedIn) {
            String userSessionToken = user.getSessionToken();
            if (userSessionToken!= null) {
                userSessionToken = user.getSessionToken();
                boolean tokenEquals= userSessionToken.equals(sessionToken);
                if (tokenEquals) {
                    return user;
                }
            }
        }

        return (ParseUser)Hoist.wait(this.mSessionHandler.becomeInBackgroundWithRefreshToken(sessionToken));
    }

    private Single<List<ParseSnsSocialNetwork>> fetchSocialNetworks() {
        return Single.defer(() -> TaskSingles.toSingle(
                ParseCloud.callFunctionInBackground("sns-profile:getSocialNetworks", Collections.emptyMap())));
    }

    private synchronized void initParse() throws ParseException {
        // Each of the three values must be non-empty, or initialization stops before touching
        // Parse.
        if (StringUtils3.isEmpty(this.mAppId.get())) throw new ParseException(206, "Missing required params to initialize parse");
        if (StringUtils3.isEmpty(mParseServerUrl.get())) throw new ParseException(206, "Missing required params to initialize parse");
        if (StringUtils3.isEmpty(mLiveQueryServer.get())) throw new ParseException(206, "Missing required params to initialize parse");
        Log.d("ParseSettings", "Initializing Parse");
        Parse.Configuration.Builder builder = new Parse.Configuration.Builder(this.mContext);
        // With zero retries, failed requests fail at once instead of being retried by the SDK.
        builder = builder.maxRetries(0);
        builder = builder.applicationId(this.mAppId.get()).clientKey(this.mClientKey.get());
        builder = builder.enableLocalDataStore();
        builder = builder.server(mParseServerUrl.get());
        builder = builder.clientBuilder(this.mClientBuilder);
        if (this.mIsDebugging) {
            Parse.setLogLevel(Log.VERBOSE);
        } else {
            Parse.setLogLevel(Log.INFO);
        }
        // The subclasses are registered before Parse.initialize, and the invalid session handler
        // is attached only after it.
        SnsParseObjects.register();
        Parse.initialize(builder.build());
        SnsSessionParseCloudCodeController.inject(this.mTokenHolder).registerInvalidSessionHandler(this.mSessionHandler.withLogOutAndRefreshSessionToken());
        Log.v("ParseSettings", "Successfully initialized");
    }

    private Completable initParseCompletable() {
        if (this.mInitParseCompletable == null) {
            Completable initParse= createInitParse();
            // a failed init is dropped so the next call retries
            Completable safeSubscriberCompletable= initParse.doOnError(throwable -> mInitParseCompletable = null);
            // cache() shares one run of initParse among all subscribers and replays a success to
            // later ones, so Parse is configured once until reset.
            Completable refCounter= safeSubscriberCompletable.cache();
            this.mInitParseCompletable = refCounter;
        }
        return this.mInitParseCompletable;
    }

    private boolean isAuthenticated() {
        boolean bl = false;
        ParseUser parseUser= ParseUser.getCurrentUser();
        if (parseUser != null) {
            try {
                bl = parseUser.isAuthenticated();
            } catch (ClassCastException classCastException) {
                // treated as not authenticated
            }
        }
        return bl;
    }

    private Completable login() {
        if (mLoginCompletable == null) {
            Completable createdCompletable = this.createLoginCompletable();
            // Uses the same memoizing as initParseCompletable: success is replayed, and an error
            // lets a later login retry.
            Completable safeSubscriberCompletable = createdCompletable.doOnError(throwable -> mLoginCompletable = null);
            Completable observeCompletable = safeSubscriberCompletable.cache();
            mLoginCompletable = observeCompletable;
        }
        return mLoginCompletable;
    }

    private Completable logoutCompletable(){
        // The action only chains the Bolts tasks and returns, so the Completable completes before
        // the logout itself finishes.
        return Completable.fromAction(() -> {
            Task<Void> signOutTask = SnsParseHoist.logOutAsync();
            // continueWith runs whether or not logout succeeded, so the cached Completables and
            // the stored token are cleared either way, and the next authenticate logs in again.
            Task parseCloudSignedOut = signOutTask.continueWith(task -> {
                mLoginCompletable = null;
                mAuthenticateCompletable = null;
                mTokenHolder.clear();
                return task;
            });
            parseCloudSignedOut.continueWith(task -> {
                ParseObjectCurrentController controller =
                        ParseCorePlugins.getInstance().getCurrentUserController();
                if (controller != null) {
                    controller.clearFromDisk();
                }
                return task;
            });
        });
    }

    private Completable resetCompletable() {
        return Completable.fromAction(() -> {
            // Dropping the init cache makes the next authenticate or logout run initParse again
            // against the reset plugins.
            mInitParseCompletable = null;
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        });
    }

    private Completable syncSocialNetworks(){
        // The pin is started in the background and not awaited; ignoreElement keeps only
        // completion or error.
        return this.fetchSocialNetworks().doOnSuccess(even -> ParseObject.pinAllInBackground(even)).ignoreElement();
    }

    public Completable authenticate() {
        Completable authenticateCompletable = mAuthenticateCompletable;
        if (authenticateCompletable == null) {
            // andThen keeps the order: Parse is initialized before login, and the cloud call runs
            // only after login succeeds. A failure at any step stops the chain.
            Completable authenticateCompletablob = initParseCompletable().andThen(login()).andThen(syncSocialNetworks());
            Completable subscriberSafeCompletable= authenticateCompletablob.doOnError(throwable -> mAuthenticateCompletable = null);

            // Concurrent callers share one run, and later callers get the replayed completion
            // without logging in again.
            Completable observeCompletable= subscriberSafeCompletable.cache();
            mAuthenticateCompletable = observeCompletable;
        }
        return mAuthenticateCompletable;
    }

    public void logout() {
        // Subscribes at once with CompletableSubscriber, so the caller gets no completion signal.
        initParseCompletable().andThen(logoutCompletable()).subscribe(CompletableSubscriber.create());
    }

    public Completable logoutAndReset() {
        // Nothing runs until the caller subscribes; reset follows the logout action, which returns
        // before the async logout ends.
        return initParseCompletable().andThen(logoutCompletable()).andThen(resetCompletable());
    }

    public void setLiveQueryServerUri(@NonNull String newLiveQueryServer) {
        mLiveQueryServer.set(newLiveQueryServer);
        GlobalConfig.builder().setWebSocketUri(mLiveQueryServer.get()).apply();
    }

    public void setParseAppId(@NonNull String newAppId) {
        // Only updates the holder, so the change applies at the next initParse and not to an init
        // already cached.
        mAppId.set(newAppId);
    }

    public void setParseServerUrl(@NonNull String newServerUrl) {
        // Like setParseAppId, this is read only by the next initParse.
        mParseServerUrl.set(newServerUrl);
    }
}
