/*
 * Declares the chat-scoped injector that fills a ChatInputFragment's dependencies; its Factory
 * builds one from a Fragment.
 */
package io.wondrous.sns.chat.di;

import androidx.fragment.app.Fragment;

import io.wondrous.sns.chat.input.ChatInputFragment;

@SnsChatScope
public interface SnsChatComponent {

    void inject(ChatInputFragment chatInputFragment);

    interface Factory {

        SnsChatComponent create(Fragment fragment);
    }
}
