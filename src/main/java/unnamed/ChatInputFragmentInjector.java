/*
 * Injector bound to one ChatInputFragment. inject passes the held fragment, together with the
 * target cast to ChatInputFragment, to injectChatComponent. andThen chains this injector with
 * another through SnsInjectors.combine.
 */
package unnamed;

import io.wondrous.sns.chat.input.ChatInputFragment;
import io.wondrous.sns.di.SnsInjector;

public final class ChatInputFragmentInjector implements SnsInjector {
    public final ChatInputFragment fragment;

    public ChatInputFragmentInjector(ChatInputFragment chatInputFragment) {
        this.fragment = chatInputFragment;
    }

    @Override
    public SnsInjector andThen(SnsInjector snsInjector) {
        return SnsInjectors.combine(this, snsInjector);
    }

    @Override
    public final void inject(Object obj) {
        // Throws ClassCastException if obj is not a ChatInputFragment.
        ChatInputFragment.injectChatComponent(this.fragment, (ChatInputFragment) obj);
    }
}
