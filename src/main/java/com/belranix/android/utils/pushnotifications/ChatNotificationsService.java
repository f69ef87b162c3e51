/*
 * Background job that turns a queued chat-message intent into a system notification. enqueue
 * submits the intent under a fixed job id, and onHandleWork pulls the serialized
 * MessageNotification, building a notification only when the action extra equals the default
 * action. updateNotification2 then chooses between a simple notification under the shared id 1 and
 * a rich chat notification keyed by the sender's user id. A rich notification gets message styling
 * and a wearable extension holding a quick-reply action and a page describing the sender. Before
 * each notify, the same id is reported to NotificationEventReceiver.
 */
package com.belranix.android.utils.pushnotifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;

import com.belranix.android.connector.Message;
import com.belranix.android.connector.MessageNotification;
import com.belranix.android.receivers.NotificationEventReceiver;
import com.belranix.android.utils.caches.BaseMessagesCache;
import com.belranix.android.utils.login.LoginManager;
import com.belranix.android.utils.wearnotifications.WearableNotificationsReceiver;

import belranix.res.R;

import unnamed.AppContextHolder;
import unnamed.AppLog;
import unnamed.AppSettings2;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import unnamed.NotificationHelper;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.app.SafeJobIntentService;
import unnamed.UserDisplayInfo;

public class ChatNotificationsService extends SafeJobIntentService {
		/**
		 * Key and value that onHandleWork compares; an intent whose action extra differs or is
		 * missing shows nothing.
		 */
		public static String actionKey = "action";
		public static String defaultAction = "default";
		
		/**
		 * Static, so it needs no running service. It offers three preset answers plus voice input,
		 * and attaches the action only to the wearable extender, not to the phone notification.
		 */
		public static void addReplyAction(Context context, NotificationCompat.WearableExtender wearableExtender, long fromUserId) {
			final String EXTRA_VOICE_REPLY = "com.belranix.android.wearable.notifications.REPLY";
			
			String[] replyChoices = new String[]{
			    context.getString(R.string.common_yes),
			    context.getString(R.string.common_no),
			    context.getString(R.string.common_maybe)};

			RemoteInput replyInput = new RemoteInput.Builder(EXTRA_VOICE_REPLY)
			    .setLabel(context.getString(R.string.message_question_mark))
			    .setChoices(replyChoices).build();		
			
			NotificationCompat.Action.Builder action = new NotificationCompat.Action.Builder(
				    com.belranix.android.R.drawable.ic_full_reply, 
				    context.getString(R.string.reply),
				    createReplyIntent(context, R.string.reply_clicked, fromUserId));
				action.addRemoteInput(replyInput);

		    wearableExtender.addAction(action.build());				
		}
		
		private void showChatNotification(Context context, MessageNotification notification, PendingIntent pendingIntent, Bitmap userPicture) {
			NotificationCompat.Builder builder = buildChatNotification(context, notification, pendingIntent, userPicture);
			
			// The event goes out before notify, with the sender's id cast to int; ids beyond the
			// int range lose their high bits.
			NotificationEventReceiver.sendEventWithPushId(this, "pushnotifications.ACTION_SHOW", notification, (int)notification.getChatMessage().getFromUserId());
			
			AppLog.debug("skoutnotifications", "shooting the notification!!!");
			// Keyed by sender, so a new message from the same sender replaces that sender's
			// earlier notification.
			NotificationManagerCompat.from(this).notify((int)notification.getChatMessage().getFromUserId(), builder.build());
		}
		
		private void showSimpleNotification(Context context, String content, PendingIntent pendingIntent, MessageNotification notification) {
			// The large icon is looked up with the fixed id 1L instead of the sender's id.
			Notification simpleNotification = NotificationHelper.buildNotification(
					context, 
					notification, 
					content, 
					pendingIntent,
			        NotificationHelper.getLargeIcon(context, notification, 1L), 
			        notification.getView(),
			        notification.isMuteSound(),
			        notification.isMuteVibration());
			
			NotificationEventReceiver.sendEventWithPushId(this, "pushnotifications.ACTION_SHOW", notification, 1);
			
			// Every simple notification shares id 1, so each replaces the previous simple one
			// whatever the sender.
			NotificationManagerCompat.from(this).notify(1, simpleNotification);
		}
		
		private NotificationCompat.Builder buildChatNotification(Context context, MessageNotification notification, PendingIntent pendingIntent, Bitmap userPicture) {
			String appName = AppContextHolder.getAppContext().getString(com.belranix.android.R.string.app_name);
			long fromUserId = notification.getChatMessage().getFromUserId();
		
			// The user setting chooses between the app icon and the status-bar drawable.
			int icon = !AppSettings2.getInstance().useAppIconForNotifications() ? com.belranix.android.R.drawable.statusbar : com.belranix.android.R.drawable.icon;
	        
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notification.getChannelId())
	            .setLights(-16730402, 1000, 5000)
	            .setColor(context.getResources().getColor(R.color.belranix_blue))
	            .setContentTitle(appName)
	            .setContentText(notification.getAlert())
	            .setSmallIcon(icon)
	            .setLargeIcon(NotificationHelper.getLargeIcon(context, notification, fromUserId))
	            .setContentIntent(pendingIntent);
	       
	        if(AppSettings2.getInstance().isNotificationCategoryEnabled()) {
	        	NotificationHelper.setCategory(context, builder, NotificationCompat.PRIORITY_HIGH, "msg");
	        }
	        
	        NotificationHelper.applySoundAndVibration(context, builder, notification.isMuteSound(), notification.isMuteVibration());
			
			NotificationHelper.applyMessageStyle(builder, notification, NotificationHelper.loadBitmap(notification.getUserPictureUrl()), notification.getAlert(), appName);

			NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
			// The reply action is added before the description page, and the extender is applied
			// to the builder only after both.
			addReplyAction(this, wearableExtender, fromUserId);
			addWearableMessage(wearableExtender, notification);
			builder.extend(wearableExtender);

	        return builder;
		}
		
		public static void enqueue(Context context, Intent messageIntent) {
			// Every enqueue of this class uses the same job id, as JobIntentService expects one
			// consistent id per service class.
			JobIntentService.enqueueWork(context, ChatNotificationsService.class, 56058, messageIntent);
		}
		
		public static PendingIntent createReplyIntent(Context context, int requestCode, long fromUserId) {		    
		    // The explicit class makes the broadcast go only to WearableNotificationsReceiver,
		    // which receives the chosen text and the sender id.
		    Intent intent = new Intent("com.belranix.android.wearable.notifications.ACTION_REPLY").setClass(context, WearableNotificationsReceiver.class);
		    intent.putExtra("com.example.android.support.wearable.notifications.MESSAGE", context.getString(requestCode));
		    intent.putExtra("userId", fromUserId);
		    // The request code is the sender's user id, so each sender gets its own PendingIntent
		    // and FLAG_UPDATE_CURRENT only refreshes that sender's extras.
		    return PendingIntent.getBroadcast(context, (int)fromUserId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}
		
		private void updateNotification2(MessageNotification notification, PendingIntent pendingIntent, String content) {		
			AppLog.debug("skoutnotifications", "updateNotification()");
		        
		        // No notification at all when the sender id is 0 or no one is logged in.
		        if(notification.getChatMessage().getFromUserId() == 0 || !LoginManager.isLoggedIn()) {
		            return;
		        }

		        // Rich notifications only for favorites, friends, or when enabled in the settings
		        if(!notification.isUserIsFavorite() && !notification.isUserIsFriend() && !AppSettings2.getInstance().isRichNotificationsEnabled()) {
		        	showSimpleNotification(this, content, pendingIntent, notification);
		        } else {		        
			        // Even when rich notifications are allowed, a message missing from the cache
			        // falls back to the simple form.
			        Message message = BaseMessagesCache.getInstance().getMessage(notification.getChatMessage().getMessageId());
			        
					AppLog.debug("skoutnotifications", "adding the message..");
			        if(message == null) {
						//if we don't have something to show show simple notification
						showSimpleNotification(this, content, pendingIntent, notification);
			        } else {
						showChatNotification(this, notification, pendingIntent, NotificationHelper.loadBitmap(notification.getUserPictureUrl()));
			        }
		        }
		}
		
		public void addWearableMessage(NotificationCompat.WearableExtender wearableExtender, MessageNotification notification) {
			UserDisplayInfo di = new UserDisplayInfo(notification.getChatMessage().getFromUserId());
			// UserDisplayInfo supplies HTML, which Html.fromHtml renders into the page text.
			String message = di.getHtmlDescription(this);
			
			NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
			bigTextStyle.setBigContentTitle(notification.getUserName()).bigText(Html.fromHtml(message));
			
			NotificationCompat.Builder wearableBuilder = new NotificationCompat.Builder(AppContextHolder.getAppContext(), notification.getChannelId()).setStyle(bigTextStyle);		

			NotificationCompat.WearableExtender secondPageExtender = new NotificationCompat.WearableExtender();
			// The background-only hint is applied to wearableBuilder before it is built, so the
			// added page carries it.
			secondPageExtender.setHintShowBackgroundOnly(true);
			secondPageExtender.extend(wearableBuilder);		

			wearableExtender.addPage(wearableBuilder.build());		
		}

		@Override
		protected void onHandleWork(Intent intent) {
			AppLog.debug("skoutnotifications", "receiving chat message...");

			// Missing extras leave notification null, and the guard below returns. A "message"
			// extra of another Serializable type throws ClassCastException at this cast.
			MessageNotification notification = (MessageNotification)(intent.getExtras() == null ? null : intent.getExtras().getSerializable("message"));			
	        if (intent.getExtras() == null || notification == null || notification.getChatMessage() == null) {
	            return;
	        }

			String action = intent.getExtras().getString(actionKey);
	        String content = notification.getAlert();
	        // The content intent is created before the action check, so it is built even when
	        // nothing is shown.
	        PendingIntent pendingIntent = NotificationHelper.createContentIntent(this, notification, notification.getChatMessage().getFromUserId());
			
	        if (defaultAction.equals(action)) {
	        	updateNotification2(notification, pendingIntent, content);
	        }
	        
		}
}
