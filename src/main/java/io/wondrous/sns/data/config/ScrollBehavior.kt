package io.wondrous.sns.data.config

/**
 * How the recharge menu moves through its items: page by page or as one scrolling list.
 */
enum class ScrollBehavior {
    PAGINATE,
    SCROLL
}
