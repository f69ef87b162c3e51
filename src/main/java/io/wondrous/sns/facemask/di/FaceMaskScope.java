package io.wondrous.sns.facemask.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * A {@link Scope} annotation to annotate classes or methods as
 * having a singleton-like lifecycle for the duration of the face mask dialog.
 *
 * @see javax.inject.Singleton
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
@interface FaceMaskScope {
}
