package com.belranix.android.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belranix.android.connector.MessageNotification;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Analytics;
import unnamed.CacheHolder;
import androidx.core.app.JobIntentService;
import androidx.core.app.SafeJobIntentService;
import unnamed.BelranixLog2;

/**
 * Observes key events from local push notifications and reports them.
 */
public class NotificationEventService extends SafeJobIntentService
{
   /**
    * Shared by all instances of the service and created once, in the first onCreate() that finds
    * them null.
    */
   private static SharedPreferences preferences;
   private static Gson gson;
   /**
    * Length of "pushnotifications.", so "pushnotifications.ACTION_OPEN" becomes "ACTION_OPEN".
    */
   private final int prefixLength = 18;

   /**
    * PushEvent keeps track of all the events from our different push
    * notifications. The basic event is the MessageNotification payload
    * sent to the device, the action performed, the internally generated
    * pushId used for that notification and an elapsed time to the event.
    */
   private class PushEvent
   {
      /**
       * Gson stores these field names as JSON keys in preferences, so renaming one stops saved
       * events from loading.
       */
      public MessageNotification notification;
      public String action;
      public int pushId;
      public long lapsedTime;

      public PushEvent(MessageNotification notification, String action, int pushId)
      {
         // A lapsedTime of -1 means no elapsed time applies to this event.
         this(notification, action, pushId, -1);
      }

      public PushEvent(MessageNotification notification, String action, int pushId, long lapsedTime)
      {
         this.notification = notification;
         this.action = action;
         this.pushId = pushId;
         this.lapsedTime = lapsedTime;
      }
   }


   @Override
   public void onCreate()
   {
      super.onCreate();

      if (preferences == null)
         preferences = getSharedPreferences("NotificationEventService", Context.MODE_PRIVATE);

      if (gson == null)
      {
         GsonBuilder builder = new GsonBuilder();
         gson = builder.create();
      }
   }

   /**
    * Translates the internal push event name to the outgoing messaging analytic name we will use
    * @param action
    * @return null if the action is unknown
    */
   private String toEventName(String action)
   {
      if (action.equals("pushnotifications.ACTION_DISMISS"))
         return "push.android.dismiss";

      if (action.equals("pushnotifications.ACTION_OPEN"))
         return "push.android.open";

      if (action.equals("pushnotifications.ACTION_CLEAR"))
         return "push.android.clear";

      if (action.equals("pushnotifications.ACTION_IGNORE"))
         return "push.android.ignore";

      if (action.equals("pushnotifications.ACTION_SHOW"))
         return "push.android.show";

      if (action.equals("pushnotifications.ACTION_DROPPED"))
         return "push.android.dropped";

      if (action.equals("pushnotifications.ACTION_RECEIVED"))
         return "push.android.received";

      if (action.equals("pushnotifications.ACTION_REDIRECTED"))
         return "push.android.redirected";

      return null;
   }

   /**
    * Computes the lapsed time between the 'show' event and any
    * other active event.
    * @param pushId - ID of the push notification
    * @param currentTime - just the current time
    * @return The time since the stored notification, or -1 if none is stored.
    */
   private long computeLapseTime(int pushId, long currentTime)
   {
      // Uses the stored notification's getTime(), so a time of 1000 and a currentTime of 4000 give
      // 3000.
      PushEvent pushEvent = loadEvent(Integer.toString(pushId));
      if (pushEvent != null)
         return currentTime - pushEvent.notification.getTime();

      return -1;
   }

   private String stripPrefix(String fullcode)
   {
      // Strictly greater, so a string of exactly 18 characters is returned unchanged.
      if (fullcode.length() > prefixLength)
         return fullcode.substring(prefixLength);

      return fullcode;
   }

   /**
    * Marshals the event to a string and saves it in preferences.
    * @param pushEvent - the event to store
    */
   private void saveEvent(PushEvent pushEvent)
   {
      String json = gson.toJson(pushEvent);
      // The key is the pushId as a decimal string, so a later save with the same pushId overwrites
      // the earlier one.
      String key = Integer.toString(pushEvent.pushId);
      preferences.edit().putString(key, json).apply();
   }

   /**
    * Adds event to the outbound message for transmission
    */
   private void queueEvent(PushEvent pushEvent)
   {
      BelranixLog2.logVerbose("skoutpushevents", "NES.queueEvent() action:" + stripPrefix(pushEvent.action) + " view:" + pushEvent.notification.getView() + " pushId:" + pushEvent.pushId + " lapsed:" + pushEvent.lapsedTime);

      // Every action is tracked here, but only actions that toEventName() knows are sent as
      // analytics events.
      CacheHolder.getInstance().trackEvent("Push Notifications",
              false,
              "action", stripPrefix(pushEvent.action),
              "view", pushEvent.notification.getView(),
              "typeId", Long.toString(pushEvent.notification.getTypeId()));

      String eventName = toEventName(pushEvent.action);
      if (eventName != null)
      {
         JSONObject jsonObject = Analytics.createBaseObject();
         // If a put fails, the fields after it are left out, but the event is still sent.
         try
         {
            jsonObject.put("pushtype", pushEvent.notification.getTypeId());
            jsonObject.put("lapsetime", pushEvent.lapsedTime);

            String tracking = pushEvent.notification.getTrackingString();
            // An empty tracking string is left out, as is a null one.
            if (tracking != null && tracking.length() > 0)
               jsonObject.put("tracking", tracking);

            if (pushEvent.notification.getMessageGroup() != null)
               jsonObject.put("messageGroup", pushEvent.notification.getMessageGroup());

         } catch (JSONException ex)
         {
            ex.printStackTrace();
         }

         DataMessageService.sendEvent(this, eventName, jsonObject);
      }
   }

   /**
    * Removes any active stored local notification event
    * @param pushEvent to be removed.
    */
   private void removeEventByPushId(PushEvent pushEvent)
   {
      String key = Integer.toString(pushEvent.pushId);
      removeEventByKey(key);
   }

   private void removeEventByKey(String key)
   {
      preferences.edit().remove(key).apply();
   }


   /**
    * Loads a stored local notification into a PushEvent
    * @param key representing the notification we're looking for
    * @return null if it wasn't found.
    */
   private PushEvent loadEvent(String key)
   {
      // Returns null both when no entry exists and when the stored JSON has no notification.
      String json = preferences.getString(key, null);

      if (json != null)
      {
         PushEvent pushEvent = gson.fromJson(json, PushEvent.class);
         if (pushEvent != null && pushEvent.notification != null)
            return pushEvent;
      }

      return null;
   }

   /**
    * Enqueues a new event.
    *
    * @param context The context
    */
   public static void enqueueEvent(Context context, Intent intent)
   {
      // The job id 56059 is fixed for all work of this service.
      JobIntentService.enqueueWork(context, NotificationEventService.class, 56059, intent);
   }

   @Override
   protected void onHandleWork(Intent intent)
   {
      if (intent == null)
         return;

      String action = intent.getStringExtra("PARAM_ACTION");
      MessageNotification messageNotification = (MessageNotification) intent.getSerializableExtra("PARAM_MESSAGE");
      // -1 means the id is missing. DISMISS, OPEN, DROPPED and SHOW do nothing without a real
      // pushId and a notification.
      int pushId = intent.getIntExtra("PARAM_PUSH_ID", -1);

      if (action == null)
         return;

      long currentTime = System.currentTimeMillis();

      if (messageNotification != null)
         CacheHolder.getInstance().logEvent("Push Notifications", "view", messageNotification.getView(), "typeId", String.valueOf(messageNotification.getTypeId()), "action", action);

      if (action.equals("pushnotifications.ACTION_DISMISS"))
      {
         if (pushId != -1 && messageNotification != null)
         {
            // The lapse must be computed before the stored event is removed. Otherwise loadEvent()
            // finds nothing and the lapse is -1.
            long lapseTime = computeLapseTime(pushId, currentTime);
            PushEvent pushEvent = new PushEvent(messageNotification, action, pushId, lapseTime);
            removeEventByPushId(pushEvent);
            queueEvent(pushEvent);
         }
      }
      else if (action.equals("pushnotifications.ACTION_OPEN"))
      {
         if (pushId != -1 && messageNotification != null)
         {
            long lapseTime = computeLapseTime(pushId, currentTime);
            PushEvent pushEvent = new PushEvent(messageNotification, action, pushId, lapseTime);
            removeEventByPushId(pushEvent);
            queueEvent(pushEvent);
         }
      }
      else if (action.equals("pushnotifications.ACTION_CLEAR"))
      {
         //grab all stored events and report them as cleared
         Map<String, ?> keys = preferences.getAll();
         if (keys.size() > 0)
         {
            Set<String> keysSet = keys.keySet();
            // Keys are copied to an array, so removing entries in the loop does not change the map
            // being iterated.
            String[] allkeys = keysSet.toArray(new String[keysSet.size()]);
            for (String key1 : allkeys)
            {
               // Every key in this preference file is a pushId written by saveEvent().
               PushEvent loadEvent = loadEvent(key1);
               if (loadEvent != null)
               {
                  //kill anything that's in the notification queue
                  long lapseTime = currentTime - loadEvent.notification.getTime();
                  // Uses the stored pushId and notification, not the ones in the intent.
                  PushEvent pushEvent = new PushEvent(loadEvent.notification, action, loadEvent.pushId, lapseTime);
                  removeEventByPushId(pushEvent);
                  queueEvent(pushEvent);
               }
               else
                  removeEventByKey(key1);  //no chance to dump message, kill the key anyway
            }
         }
      }
      else if (action.equals("pushnotifications.ACTION_DROPPED") || action.equals("pushnotifications.ACTION_REDIRECTED"))
      {
         if (pushId != -1 && messageNotification != null)
         {
            // These actions leave stored events alone and always report a lapse of -1.
            PushEvent pushEvent = new PushEvent(messageNotification, action, pushId);
            queueEvent(pushEvent);
         }
      }
      else if (action.equals("pushnotifications.ACTION_SHOW"))
      {
         if (pushId != -1 && messageNotification != null)
         {
            //if there's still something on the queue we've ignored it
            PushEvent pushEvent = loadEvent(Integer.toString(pushId));
            // A stored event means the earlier show was never opened, dismissed or cleared. It is
            // reported as ignored before it is overwritten.
            if (pushEvent != null)
            {
               long ignoreTime = currentTime - pushEvent.notification.getTime();
               queueEvent(new PushEvent(pushEvent.notification, "pushnotifications.ACTION_IGNORE", pushId, ignoreTime));
            }

            PushEvent showEvent = new PushEvent(messageNotification, action, pushId);
            // Saved so that a later OPEN, DISMISS, CLEAR or SHOW for this pushId can find it.
            saveEvent(showEvent);
            queueEvent(showEvent);
         }
      }
      else if (action.equals("pushnotifications.ACTION_RECEIVED"))
      {
         //this is just an information event
         if (messageNotification != null)
         {
            PushEvent pushEvent = new PushEvent(messageNotification, action, pushId);
            queueEvent(pushEvent);
         }
      }
   }

}
