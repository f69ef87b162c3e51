/*
 * Picks a ViewModel factory each time it is invoked. It uses the owner's default factory when
 * there is one, otherwise the given fragment's default factory.
 */
package io.wondrous.sns.conversation

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

public class ConversationInputFragmentFactory6(private val ownerProducer: () -> Any, private val thisViewModels: Fragment) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory {
        return {	
            // The owner is fetched afresh per call. Null results only when the owner lacks
            // HasDefaultViewModelProviderFactory, and then the fragment's factory is returned.
            val owner = ownerProducer()
            		   (if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelProviderFactory else null)        }()
        ?: {	
            		  thisViewModels.defaultViewModelProviderFactory        }()
    }
}
