package io.wondrous.sns.data.tmg.converter

import io.wondrous.sns.data.model.SnsBlockFilterType
import io.wondrous.sns.data.model.SnsBlockedUsersOrderBy
import java.util.Locale

/**
 * The block type as the relations API names it: "all", "self" or "bouncer".
 */
fun SnsBlockFilterType.toApiValue(): String = name.lowercase(Locale.ROOT)

/**
 * The order of blocked users as the relations API names it: "newestFirst", "oldestFirst" or
 * "expiringSoon".
 */
fun SnsBlockedUsersOrderBy.toTmgApiValue(): String =
    name.lowercase(Locale.ROOT).split('_').mapIndexed { index, part ->
        if (index == 0) part else part.replaceFirstChar { it.uppercase() }
    }.joinToString("")
