package io.wondrous.sns.data.parse.di

import javax.inject.Qualifier

/**
 * Qualifies the name of the social network (the host app's network) given to the Parse data
 * component's builder.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SocialNetwork
