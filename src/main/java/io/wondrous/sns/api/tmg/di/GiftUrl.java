package io.wondrous.sns.api.tmg.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the URL builder of gift images and animations.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface GiftUrl {}
