/*
 * Runtime-retained injection qualifier annotation, used to tell otherwise identical bindings
 * apart.
 */
package io.wondrous.sns.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewModel {
}
