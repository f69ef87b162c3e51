package io.wondrous.sns.api.tmg.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for values that identify the app brand.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface AppBrand {}
