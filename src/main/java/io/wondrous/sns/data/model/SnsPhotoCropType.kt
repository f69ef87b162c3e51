package io.wondrous.sns.data.model

/**
 * How the photos of a requested profile are cropped (see ProfileQuery); no crop is asked for when
 * a query names none.
 */
enum class SnsPhotoCropType
