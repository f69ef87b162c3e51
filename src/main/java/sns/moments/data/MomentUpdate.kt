package sns.moments.data

/**
 * A change to a moment: only the fields that are set are changed.
 */
class MomentUpdate {

    enum class Field {
        HighlightId,
        SubscriberOnly,
        Like,
    }

    private val setFields = mutableSetOf<Field>()

    /** The highlight the moment goes into; null takes it out of its highlight. */
    var highlightId: String? = null
        set(value) {
            field = value
            setFields += Field.HighlightId
        }

    var subscriberOnly: Boolean? = null
        set(value) {
            field = value
            setFields += Field.SubscriberOnly
        }

    var like: Boolean? = null
        set(value) {
            field = value
            setFields += Field.Like
        }

    fun isSet(field: Field): Boolean = field in setFields
}
