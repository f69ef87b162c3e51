/*
 * Returns the ViewModelStore of whichever owner the producer gives. The producer is called on
 * every invoke, and nothing is cached.
 */
package io.wondrous.sns.conversation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

public class ConversationInputFragmentViewModelStore2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore {
        return {	
            val owner = ownerProducer()
            owner.viewModelStore
        }()
    }
}
