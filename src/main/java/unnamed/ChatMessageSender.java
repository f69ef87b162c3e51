/*
 * Builds outgoing chat messages, stores them in the shared message cache and drops the recipient
 * from the chat-request cache. Queued messages take an id from the cache's counter, are marked
 * Sending and are left for the background sending service to deliver. sendTextMessage posts
 * synchronously instead and stores the message as Successful under the id the server returned.
 */
package unnamed;

import android.content.Context;

import com.belranix.android.connector.Message;
import com.belranix.android.dependencies.DependencyRegistry;
import com.belranix.android.services.BackgroundChatSendingService;
import com.belranix.android.services.UserService;
import com.belranix.android.utils.BelranixMessageException;
import com.belranix.android.utils.caches.BaseMessagesCache;

import java.util.Date;

public class ChatMessageSender {

	public static void sendImageLike(Context context, long toUserId, String text, String picture) {
		
		Message m = new Message();
		m.setMessage(text);
		m.setMessageId(BaseMessagesCache.getInstance().nextMessageId());
		m.setTimestamp(new Date().getTime());
		m.setFromUserId(UserService.getCurrentUserId());
		m.setToUserId(toUserId);
		m.setPictureUrl(picture);
		m.setType(Message.Type.IMAGE_LIKE);
		m.setOrdered(false);
		
		BaseMessagesCache.getInstance().addMessage(m, false, Message.ADDED_NEW_MESSAGE);
		ChatRequestsCache.getInstance().removeUserById(toUserId);

		m.setSendStatus(Message.SendStatus.Sending);
		BackgroundChatSendingService.start(context);
	}

	/**
	 * Shared by both text paths; the caller supplies the id and status, so the same storing steps
	 * serve queued and already-posted messages.
	 */
	private static void saveMessage(long toUserId, String message, long messageId, Message.SendStatus sendStatus) {

		Message m = new Message();
		m.setMessage(message);
		m.setMessageId(messageId);
		m.setTimestamp(new Date().getTime());
		m.setFromUserId(UserService.getCurrentUserId());
		m.setToUserId(toUserId);
		m.setOrdered(false);

		BaseMessagesCache.getInstance().addMessage(m, false, Message.ADDED_NEW_MESSAGE);
		ChatRequestsCache.getInstance().removeUserById(toUserId);

		m.setSendStatus(sendStatus);
	}

	public static void sendMessage(Context context, long toUserId, String message) {
		saveMessage(toUserId, message, BaseMessagesCache.getInstance().nextMessageId(), Message.SendStatus.Sending);

		BackgroundChatSendingService.start(context);
	}

	public static void sendTextMessage(long toUserId, String message) {
		try {
			long messageId = DependencyRegistry.getInstance().getChatPostService().postMessage(toUserId, message)
							.getMessageId();
			// A non-positive id from the server counts as a failure, so nothing is stored in the
			// cache.
			if (messageId <= 0) {
				throw new BelranixMessageException("could not send");
			}
			saveMessage(toUserId, message, messageId, Message.SendStatus.Successful);
		} catch (Throwable thrown) {
			// Any throwable, checked ones included, reaches the caller unchanged and undeclared.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without the caller having to declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to an erased type is unchecked, so it never fails; the method always throws,
		// and its return type only lets callers write throw.
		throw (T) thrown;
	}
}
