/*
 * Runtime-retained injection scope annotation, visible only within this package.
 */
package io.wondrous.sns.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface SnsLiveBroadcastScope {
}
