package io.wondrous.sns.data.model.levels

/**
 * The gift categories that pick the gradient of a gift pill, by the category name a gift lists.
 */
enum class LevelGiftPillCategory(val category: String) {
    DEFAULT("default"),
    ALL("all"),
    EXCLUSIVE("exclusive")
}
