/*
 * Converts between SearchGender and Gender. Both SearchGender values map, but only FEMALE and MALE
 * map back.
 */
package io.wondrous.sns.data.model

fun SearchGender.toGender(): Gender =
    when (this) {
        SearchGender.FEMALE -> Gender.FEMALE
        SearchGender.MALE -> Gender.MALE
    }

fun Gender.toSearchGender(): SearchGender? =
    when (this) {
        Gender.FEMALE -> SearchGender.FEMALE
        Gender.MALE -> SearchGender.MALE
        else -> null
    }
