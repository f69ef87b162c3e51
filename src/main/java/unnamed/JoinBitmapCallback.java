/*
 * Callback that hands a loaded badge bitmap to ViewerJoinHolder for a specific holder, join
 * message and chat config. A failed load is handled by SnsBitmapCallbackDefaults.
 */
package unnamed;

import android.graphics.Bitmap;

import io.wondrous.sns.JoinChatMessage;
import io.wondrous.sns.chat.ChatViewHolderConfig;
import io.wondrous.sns.livechat.ViewerJoinHolder;
import io.wondrous.sns.util.SnsOnBitmapLoadedCallback;

public final class JoinBitmapCallback implements SnsOnBitmapLoadedCallback {
  public final ViewerJoinHolder holder;
  public final JoinChatMessage joinMessage;
  public final ChatViewHolderConfig chatConfig;

  public JoinBitmapCallback(ViewerJoinHolder holder, JoinChatMessage joinMessage,
      ChatViewHolderConfig chatConfig) {
    this.holder = holder;
    this.joinMessage = joinMessage;
    this.chatConfig = chatConfig;
  }

  @Override
  public final void onBitmapLoaded(Bitmap bitmap) {
    // The three values captured at construction are passed along with the bitmap, so one instance
    // serves one join message in one holder.
    ViewerJoinHolder.onBadgeBitmapLoaded(
        this.holder,
        this.joinMessage,
        this.chatConfig,
        bitmap
    );
  }

  @Override public void onLoadFailed() {
    // No join-specific handling; the default failure behaviour receives this callback.
    SnsBitmapCallbackDefaults.onLoadFailed(this);
  }
}
