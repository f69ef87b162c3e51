package sns.tags.data

/**
 * What tags are for; each source has its own set of tags (see SnsTagsRepository). Serializable,
 * so it travels in fragment arguments.
 */
enum class TagsSource {
    /** Tags of a live video (a broadcast). */
    VIDEO,
}
