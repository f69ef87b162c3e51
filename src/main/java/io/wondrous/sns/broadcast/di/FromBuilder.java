package io.wondrous.sns.broadcast.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * To declare an object is to be provided from broadcast builder
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface FromBuilder {
}
