package io.wondrous.sns.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for a value that a component's Builder takes in, so that a module can provide the
 * unqualified binding from it (for example with a default when the builder was given null).
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface FromBuilder {

    /**
     * Tells apart two builder values of the same type; empty when there is only one.
     */
    String value() default "";
}
