package com.meetme.gson.adapters.kotlin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lets Gson honour the default values of Kotlin classes. Gson creates objects without calling
 * their constructors, so a property that the JSON leaves out (or sends as null) would stay null
 * even where the Kotlin class declares a default. For a Kotlin class whose constructor has
 * defaults, this factory builds one instance with all defaults (through the compiler's synthetic
 * defaults constructor) and copies its values into the fields that the JSON left null.
 * Other classes, and classes without defaults, are read and written by Gson as usual.
 */
public final class KotlinTypeAdapterFactory implements TypeAdapterFactory {

    private static final String DEFAULT_CONSTRUCTOR_MARKER = "kotlin.jvm.internal.DefaultConstructorMarker";

    /** Per class: the fields that have defaults and the instance holding them; absent = none. */
    private final ConcurrentHashMap<Class<?>, Defaults> mDefaults = new ConcurrentHashMap<>();

    private static final Defaults NONE = new Defaults(null, new ArrayList<>());

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.getRawType();
        if (raw.isInterface() || raw.isEnum() || raw.isPrimitive() || raw.isArray()
                || Modifier.isAbstract(raw.getModifiers()) || !isKotlinClass(raw)) {
            return null;
        }
        TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement json = Streams.parse(in);
                T value = delegate.fromJsonTree(json);
                if (value != null) {
                    applyDefaults(value);
                }
                return value;
            }
        };
    }

    private static boolean isKotlinClass(Class<?> type) {
        for (java.lang.annotation.Annotation annotation : type.getDeclaredAnnotations()) {
            if ("kotlin.Metadata".equals(annotation.annotationType().getName())) {
                return true;
            }
        }
        return false;
    }

    private void applyDefaults(Object value) {
        Defaults defaults = mDefaults.computeIfAbsent(value.getClass(), KotlinTypeAdapterFactory::findDefaults);
        if (defaults.instance == null) {
            return;
        }
        try {
            for (Field field : defaults.fields) {
                if (field.get(value) == null) {
                    field.set(value, field.get(defaults.instance));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot set the defaults of " + value.getClass(), e);
        }
    }

    /**
     * Builds the all-defaults instance with the synthetic constructor
     * {@code <init>(params..., int mask..., DefaultConstructorMarker)}. A class whose constructor
     * has a parameter without default (which then gets null and fails its null check) has none.
     */
    private static Defaults findDefaults(Class<?> type) {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (!constructor.isSynthetic() || params.length == 0
                    || !DEFAULT_CONSTRUCTOR_MARKER.equals(params[params.length - 1].getName())) {
                continue;
            }
            Object[] args = new Object[params.length];
            // The int masks follow the value parameters, one bit per parameter, 32 per mask.
            int masks = 0;
            for (int i = params.length - 2; i >= 0 && params[i] == int.class; i--) {
                masks++;
            }
            int valueParams = params.length - 1 - masks;
            for (int i = 0; i < params.length - 1; i++) {
                args[i] = i >= valueParams ? -1 : zero(params[i]);
            }
            try {
                constructor.setAccessible(true);
                Object instance = constructor.newInstance(args);
                List<Field> fields = new ArrayList<>();
                for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers)
                                || field.getType().isPrimitive()) {
                            continue;
                        }
                        field.setAccessible(true);
                        if (field.get(instance) != null) {
                            fields.add(field);
                        }
                    }
                }
                return new Defaults(instance, fields);
            } catch (ReflectiveOperationException | RuntimeException e) {
                // Some parameter has no default.
                return NONE;
            }
        }
        return NONE;
    }

    private static Object zero(Class<?> type) {
        if (!type.isPrimitive()) {
            return null;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == char.class) {
            return (char) 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == short.class) {
            return (short) 0;
        }
        return 0;
    }

    private static final class Defaults {
        final Object instance;
        final List<Field> fields;

        Defaults(Object instance, List<Field> fields) {
            this.instance = instance;
            this.fields = fields;
        }
    }
}
