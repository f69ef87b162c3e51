package com.lantabex.ads.activity;

import java.lang.reflect.Field;

/**
 * Finds private fields of the framework's Activity class by name.
 */
public final class FieldLocatorBuilder {

    /**
     * Locates one declared field; null when the class has no such field (for example on a
     * platform version that renamed it).
     */
    public interface FieldLocator {
        Field locate();
    }

    private FieldLocatorBuilder() {
    }

    /**
     * A locator for the field {@code name} declared by {@code activityClass}, made accessible.
     * The field is looked up once, on first use.
     */
    public static FieldLocator buildLocatorForActivity(final String name, final Class<?> activityClass) {
        return new FieldLocator() {
            private Field field;
            private boolean looked;

            @Override
            public synchronized Field locate() {
                if (!looked) {
                    looked = true;
                    try {
                        field = activityClass.getDeclaredField(name);
                        field.setAccessible(true);
                    } catch (NoSuchFieldException | RuntimeException e) {
                        field = null;
                    }
                }
                return field;
            }
        };
    }
}
