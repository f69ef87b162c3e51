/*
 * Logged event whose name comes from InboxUtils and whose symbol SnsLoggedEventDefaults works out
 * from this instance.
 */
package unnamed;

import io.wondrous.sns.chat.shared.ui.inbox.InboxUtils;
import io.wondrous.sns.logger.SnsLoggedEvent;

public final class InboxLoggedEvent implements SnsLoggedEvent {
    @Override
    public final String getEventName() {
        return InboxUtils.inboxEventName();
    }

    @Override
    public String getSymbol() {
        return SnsLoggedEventDefaults.getSymbol(this);
    }
}
