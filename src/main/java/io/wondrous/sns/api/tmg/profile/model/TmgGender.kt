/*
 * Gender string constants, grouped in a marker annotation for values expected to hold one of them,
 * in full and one-letter forms.
 */
package io.wondrous.sns.api.tmg.profile.model

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention
import kotlin.annotation.Target

@MustBeDocumented
@Retention(AnnotationRetention.SOURCE)
@Target(
    AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.LOCAL_VARIABLE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.TYPE
)
annotation class TmgGender {
    companion object {
        const val GENDER_MALE = "male"
        const val GENDER_MALE_ABBRV = "m"
        const val GENDER_FEMALE = "female"
        const val GENDER_FEMALE_ABBRV = "f"
    }
}
