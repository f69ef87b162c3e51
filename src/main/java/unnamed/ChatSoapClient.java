/*
 * Static helpers that build chat SOAP requests stamped with the stored session id and send them
 * through SoapCaller. They turn the response's child properties into Message, NotificationItem and
 * UserTyping objects. fetchChatAndNotifications fills lists the caller supplies and reports flags
 * through one-element boolean arrays, while fetchMessages returns a new list or null. Login
 * parameters, a login listener and a logged-in flag sit in static fields that callers set. The
 * session id itself is kept by SoapCaller and reached through the application context.
 */
package unnamed;

import com.belranix.android.base.BelranixApp;

import com.belranix.android.connector.Message;
import com.belranix.android.connector.BelranixSoapRequests;
import com.belranix.android.connector.notifications.base.NotificationType;
import com.belranix.android.utils.login.LoginParams;
import com.belranix.android.utils.login.LoginResult2;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class ChatSoapClient
{
    private static LoginParams loginParams;
    private static LoginResult2 loginListener;
    private static boolean loggedIn;
    
    static {
        ChatSoapClient.loggedIn = false;
    }
    
    private static SoapObject sendRequest(final SoapObject request) {
        return sendRequestWithRetry(request, false);
    }
    
    /**
     * Every request passes the same fixed arguments to SoapCaller.callSoap, plus the current time
     * at sending.
     */
    private static SoapObject sendRequestWithRetry(final SoapObject request, final boolean retry) {
        return SoapCaller.callSoap(request, true, retry, 1000, 5, null, System.currentTimeMillis());
    }
    
    public static LoginParams getLoginParams() {
        return ChatSoapClient.loginParams;
    }
    
    public static LoginResult2 getLoginListener() {
        return ChatSoapClient.loginListener;
    }
    
    /**
     * Appends messages to list, notifications to list2 and typing users to list3 without clearing
     * them first. Writes the logged-in flag to array[0] and the config-changed or VIP flag to
     * array2[0]. An exception while reading is logged and swallowed, so whatever was appended
     * before it stays.
     */
    public static void fetchChatAndNotifications(final long timeStamp, final long n, final long n2, final List<Message> list, final List<NotificationItem> list2, final List<UserTyping> list3, final boolean[] array, final boolean[] array2) {
        final SoapObject buildRequest = buildRequest(BelranixSoapRequests.UPDATE_CHAT_AND_NOTIFICATIONS);
        buildRequest.addProperty("timeStamp", timeStamp);
        // Sent as the long value 640.
        buildRequest.addProperty("version", Long.parseLong("640"));
        // Preset to true, so a null response or a failure before loggedIn is read leaves array[0]
        // true.
        array[0] = true;
        final SoapObject response = sendRequestWithRetry(buildRequest, false);
        if (AppLog.debugEnabled) {
            AppLog.logVerbose("corvosoap", "response is: " + response);
        }
        if (response != null) {
            try {
                final SoapObject result = (SoapObject)response.getProperty("return");
                final PropertyInfo info = new PropertyInfo();
                array[0] = NetworkUtils.getBoolean(result, "loggedIn");
                // Assigned before the loop, so a later VipStatus notification can only turn it to
                // true.
                array2[0] = NetworkUtils.getBooleanOrDefault(result, "appConfigChanged", false);
                if (AppLog.debugEnabled) {
                    AppLog.logVerbose("corvosoap", "logged in: " + array[0]);
                }
                // One PropertyInfo is reused for each child; children are dispatched by name, and
                // names other than the three arrays are skipped.
                for (int i = 0; i < result.getPropertyCount(); ++i) {
                    result.getPropertyInfo(i, info);
                    if (info.getName().equals("messageArray")) {
                        if (AppLog.debugEnabled) {
                            AppLog.logVerbose("corvosoap", "SoapConstants.MESSAGE_ARRAY!...");
                        }
                        list.add(new Message((SoapObject)result.getProperty(i)));
                    }
                    else if (info.getName().equals("notificationArray")) {
                        if (AppLog.debugEnabled) {
                            AppLog.logVerbose("corvosoap", "SoapConstants.NOTIFICATION_ARRAY!...");
                        }
                        // A null parse result is skipped.
                        final NotificationItem notification = NotificationParser.parse((SoapObject)result.getProperty(i));
                        if (notification == null) {
                            continue;
                        }
                        if (AppLog.debugEnabled) {
                            AppLog.logVerbose("corvosoap", "Notification Type: " + notification.getType());
                        }
                        if (AppLog.debugEnabled) {
                            AppLog.logVerbose("corvosoap", "Notification Description: " + notification.getDescription());
                        }
                        if (AppLog.debugEnabled) {
                            AppLog.logVerbose("corvosoap", "Notification Title: " + notification.getTitle());
                        }
                        if (AppLog.debugEnabled) {
                            AppLog.logVerbose("corvosoap", "Notification Id: " + notification.getId());
                        }
                        // VipStatus notifications are not passed to the caller; they only set
                        // array2[0].
                        if (notification.getType().equals(NotificationType.VipStatus)) {
                            array2[0] = true;
                        }
                        else {
                            list2.add(notification);
                        }
                    }
                    else {
                        if (!info.getName().equals("userTypingArray")) {
                            continue;
                        }
                        list3.add(new UserTyping((SoapObject)result.getProperty(i)));
                    }
                }
            }
            catch (Exception ex) {
                if (AppLog.debugEnabled) {
                    AppLog.logVerbose("corvosoap", "exception while reading notifications..." + ex.getMessage());
                }
            }
        }
        else if (AppLog.debugEnabled) {
            AppLog.logVerbose("corvosoap", "GET CHATS AND NOTIFS : NULL");
        }
    }
    
    public static String getClientInfo() {
        // Same value as getSessionId: the session id SoapCaller keeps for the application context.
        return SoapCaller.getSessionId(BelranixApp.getInstance().getApplicationContext());
    }
    
    protected static SoapObject buildRequest(final BelranixSoapRequests belranixSoapRequests) {
        // Passes true and the current session id to SoapCaller.createRequest.
        return buildRequestWith(belranixSoapRequests, true, getClientInfo());
    }
    
    private static SoapObject buildRequestWith(final BelranixSoapRequests belranixSoapRequests, final boolean flag, final String s) {
        return SoapCaller.createRequest(belranixSoapRequests, flag, s);
    }
    
    public static void setLoggedIn(final boolean loggedIn) {
        ChatSoapClient.loggedIn = loggedIn;
    }
    
    public static void setLoginParams(final LoginParams loginParams) {
        ChatSoapClient.loginParams = loginParams;
    }
    
    public static void setLoginListener(final LoginResult2 loginListener) {
        ChatSoapClient.loginListener = loginListener;
    }
    
    /** The session token stored at login. */
    public static String getSessionId() {
        return SoapCaller.getSessionId(BelranixApp.getInstance().getApplicationContext());
    }

    /**
     * Stores s as the session id that later requests read through getClientInfo.
     */
    public static void storeToken(final String s) {
        SoapCaller.setSessionId(s, BelranixApp.getInstance().getApplicationContext());
    }
    
    public static List<Message> fetchMessages(final long timeStamp, final boolean blocking) {
        // blocking true selects the combined chat-and-notifications request; false selects the
        // no-blocking messages request.
        final SoapObject buildRequest = buildRequest(blocking ? BelranixSoapRequests.UPDATE_CHAT_AND_NOTIFICATIONS : BelranixSoapRequests.UPDATE_CHAT_MESSAGES_NO_BLOCKING);
        buildRequest.addProperty("timeStamp", timeStamp);
        final SoapObject sendRequest = sendRequest(buildRequest);
        if (sendRequest != null) {
            try {
                final SoapObject result = (SoapObject)sendRequest.getProperty("return");
                // Capacity is the total child count, though only messageArray children are added.
                final ArrayList<Message> list = new ArrayList<Message>(result.getPropertyCount());
                final PropertyInfo info = new PropertyInfo();
                for (int i = 0; i < result.getPropertyCount(); ++i) {
                    result.getPropertyInfo(i, info);
                    if (info.getName().equals("messageArray")) {
                        list.add(new Message((SoapObject)result.getProperty(i)));
                    }
                }
                return list;
            }
            catch (Exception ex) {
                // A parse error is printed and reported as null, the same as a missing response.
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
