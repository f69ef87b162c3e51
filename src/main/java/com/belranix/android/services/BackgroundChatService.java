package com.belranix.android.services;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;

import com.belranix.android.account.authentication.AccountAuthenticator;
import com.belranix.android.connector.Message;
import com.belranix.android.connector.enums.BelranixMenuRedirector;
import com.belranix.android.connector.jsoncalls.LoginRestCalls;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.di.BelranixDi;
import com.belranix.android.privacy.protection.PrivacyProtectionManager;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.login.LoginManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import belranix.res.R;

import unnamed.ChatSoapClient;
import unnamed.BelranixLog2;
import unnamed.AppUtils;
import unnamed.StringUtils2;

public class BackgroundChatService extends IntentService {
    public static final String TAG = "BackgroundChatService";
    @Inject
    AccountAuthenticator accountAuthenticator;

    public BackgroundChatService() {
        super(TAG);
    }

    private void addAccount(AccountManager accountManager, String email, String password) {
        Account account = new Account(email, "com.flurv.android");
        Bundle bundle = new Bundle();
        bundle.putString("password", password);
        accountManager.addAccountExplicitly(account, password, bundle);
    }

    public static void cancelAlarm(Context context) {
        // Action and request code match scheduleAlarm. The INTERVAL extra plays no part in
        // PendingIntent matching, so this intent cancels the scheduled alarm.
        Intent intent = new Intent("com.belranix.android.CHAT_ALARM");
        ((AlarmManager) context.getSystemService("alarm")).cancel(PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Returns false unless the login prefs say authenticated. A valid session returns true at
     * once. Otherwise the stored session id is loaded first, and then a fresh token is fetched
     * through AccountManager and saved. An empty email or any AccountManager exception returns
     * false.
     */
    private boolean restoreSession() {
        SharedPreferences sharedPreferences = getSharedPreferences("LOGIN_PREFS", Context.MODE_PRIVATE);
        if (!sharedPreferences.getBoolean("isAuthenticated", false)) {
            return false;
        }
        if (DependencyRegistry.getInstance().getAuthService().isSessionValid()) {
            return true;
        }
        String defaultValue = "";
        String email = sharedPreferences.getString("email", defaultValue);
        String password = sharedPreferences.getString("password", defaultValue);
        ChatSoapClient.storeToken(sharedPreferences.getString("sessionId", defaultValue));
        if (!StringUtils2.isEmpty(email)) {
            AccountManager accountManager = AccountManager.get(getApplicationContext());
            Account activeAccount = this.accountAuthenticator.getActiveAccount(accountManager, email);
            if (activeAccount != null) {
                accountManager.setAuthToken(activeAccount, "authTokenTypeAppSession", null);
            } else {
                addAccount(accountManager, email, password);
                // The password is removed from the prefs once the account holding it has been
                // added.
                sharedPreferences.edit().remove("password").apply();
            }
            try {
                // blockingGetAuthToken blocks, so this must run off the main thread, as
                // onHandleIntent does on the IntentService worker thread.
                String authToken = accountManager.blockingGetAuthToken(activeAccount, "authTokenTypeAppSession", false);
                if (authToken != null) {
                    accountManager.setAuthToken(activeAccount, "authTokenTypeAppSession", authToken);
                    ChatSoapClient.storeToken(authToken);
                    saveSessionId(sharedPreferences, authToken);
                    fetchPrivacyRules(email, accountManager.getUserData(activeAccount, "password"));
                    return true;
                }
            } catch (OperationCanceledException | IOException | AuthenticatorException ignored) {
            }
        }
        return false;
    }

    public static void scheduleAlarm(Context context, long interval) {
        // The first alarm fires one interval after now and then repeats inexactly at that
        // interval. The interval is carried as the INTERVAL extra.
        Intent intent = new Intent("com.belranix.android.CHAT_ALARM");
        intent.putExtra("INTERVAL", interval);
        ((AlarmManager) context.getSystemService("alarm")).setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    private void fetchPrivacyRules(String email, String password) {
        LoginRestCalls.CallResult result = LoginRestCalls.login(email, password);
        // A null login result leaves the privacy rules unchanged.
        if (result != null) {
            PrivacyProtectionManager.updateUserRules(result);
        }
    }

    private void saveSessionId(SharedPreferences sharedPreferences, String sessionId) {
        sharedPreferences.edit().putString("sessionId", sessionId).apply();
    }

    public void showUnreadNotification(int i) {
        // Counts of 0 or less show nothing. The fixed id 9262 makes each new notification replace
        // the previous one, and failures to post it or play the sound are ignored.
        if (i > 0) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            String title = getString(R.string.messages_new_received);
            String text = getString(R.string.messages_you_have_unread, new Object[]{Integer.valueOf(i)});
            PendingIntent activity = PendingIntent.getActivity(this, 0, AppUtils.createMainIntent(this).putExtra("belranix_menu_redirect", (Parcelable) BelranixMenuRedirector.GOTO_CHATS).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = new Notification.Builder(this).setSmallIcon(com.belranix.android.R.drawable.statusbar).setTicker(getString(R.string.messages_new_message_received)).setWhen(System.currentTimeMillis());
            Notification notification = builder.setContentTitle(title).setContentText(text).setContentIntent(activity).build();
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            try {
                notificationManager.notify(9262, notification);
                AppUtils.playSound(this, com.belranix.android.R.raw.notification, true);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection has to happen before onHandleIntent, because restoreSession uses
        // accountAuthenticator.
        BelranixDi.from(this).appComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Polling only runs while no push token is known
        if (!(StringUtils2.isEmpty(DependencyRegistry.getInstance().getFcmManager().getRegistrationToken()) && StringUtils2.isEmpty(DependencyRegistry.getInstance().getFcmManager().getLegacyGcmToken()))) {
            return;
        }
        // Polling also requires a restored session and a logged-in user.
        if (!restoreSession() || !LoginManager.isLoggedIn()) {
            return;
        }
        // A missing interval is treated as the 900000 ms (15 minute) schedule.
        long longExtra = intent.getLongExtra("INTERVAL", 900000L);
        SharedPreferences sharedPreferences = getSharedPreferences("CHAT_PREFS", Context.MODE_PRIVATE);
        long lastTimestamp = sharedPreferences.getLong("chat_timestamp", 0);
        boolean receivedPooling = sharedPreferences.getBoolean("chat_received_pooling", false);
        List messages = ChatSoapClient.fetchMessages(lastTimestamp, false);
        StringBuilder sb = new StringBuilder();
        sb.append("chat messages: ");
        sb.append(messages != null ? Integer.valueOf(messages.size()) : "null");
        BelranixLog2.logVerbose("skoutcache", sb.toString());
        // The stored chat_received_pooling flag counts as new messages even when the fetch returns
        // nothing.
        boolean hasNewMessages = (messages != null && !messages.isEmpty()) || receivedPooling;
        if (hasNewMessages) {
            BaseMessagesCache.getInstance().addMessages(messages, false, true);
            if (messages != null && !messages.isEmpty()) {
                Iterator it = messages.iterator();
                while (it.hasNext()) {
                    BaseMessagesCache.getInstance().addMessage((Message) it.next(), true, Message.ADDED_FROM_BACKGROUND_CHAT_SERVICE);
                }
                // The next poll starts from the timestamp of the last message in this result.
                getSharedPreferences("CHAT_PREFS", Context.MODE_PRIVATE).edit().putLong("chat_timestamp", ((Message) messages.get(messages.size() - 1)).getTimestamp()).apply();
            }
            showUnreadNotification(BaseMessagesCache.getInstance().getUnreadCount());
        }
        if (!hasNewMessages && longExtra == 900000L) {
            cancelAlarm(this);
            scheduleAlarm(this, 900000L);
        } else if (hasNewMessages && longExtra == 3600000L) {
            cancelAlarm(this);
            scheduleAlarm(this, 900000L);
        }
    }
}
