/*
 * Chains the providers in the collection's iteration order, each one getting the previous output,
 * so an empty collection returns the input unchanged.
 */
package io.wondrous.sns.emoji

class CollectionEmojiProvider(
    private val providers: Collection<EmojiProvider>
) : EmojiProvider {

    constructor(vararg provider: EmojiProvider) : this(provider.asList())

    override fun process(charSequence: CharSequence): CharSequence {
        var result = charSequence
        providers.forEach {
            result = it.process(result)
        }
        return result
    }
}
