/*
 * Registration fills two label maps that must be complete before Gson first asks this factory for
 * the base type, because create snapshots them into delegate adapters at that moment. Reading
 * parses the whole JSON object into a tree, picks the delegate by label or falls back to the
 * default one, and lets that delegate read the tree. Writing picks the delegate by the value's
 * exact runtime class and then puts the label field first in the output object. A value whose
 * class is an unregistered subclass of a registered subtype therefore cannot be written.
 */
package com.meetme.gson.adapters.runtime;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes a polymorphic type: the JSON object's {@code typeFieldName} field holds a
 * label that names the subtype to use. Subtypes are registered with their labels; a default
 * subtype, if registered, takes objects whose label is missing or unknown.
 * <p>
 * With {@code maintainType} the label field stays in the JSON that the subtype reads, and written
 * objects keep whatever label field they have; otherwise it is removed on reading and added on
 * writing.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final Class<?> mBaseType;

    private final String mTypeFieldName;

    private final boolean mMaintainType;

    /**
     * Kept in step with mSubtypeToLabel by registerSubtype, whose uniqueness check makes the two
     * maps exact inverses of each other.
     */
    private final Map<String, Class<?>> mLabelToSubtype = new LinkedHashMap<>();

    private final Map<Class<?>, String> mSubtypeToLabel = new LinkedHashMap<>();

    /**
     * Has no label of its own unless also registered with one, so a default-only subtype is
     * written without any type field.
     */
    private Class<?> mDefaultSubtype;

    private RuntimeTypeAdapterFactory(Class<?> baseType, String typeFieldName, boolean maintainType) {
        if (baseType == null || typeFieldName == null) {
            throw new NullPointerException();
        }
        mBaseType = baseType;
        mTypeFieldName = typeFieldName;
        mMaintainType = maintainType;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName, boolean maintainType) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName, maintainType);
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName, false);
    }

    /**
     * Registers a subtype under a label; both must be new to this factory.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        if (type == null || label == null) {
            throw new NullPointerException();
        }
        // Checked before either put so that a rejected call leaves both maps unchanged.
        if (mSubtypeToLabel.containsKey(type) || mLabelToSubtype.containsKey(label)) {
            throw new IllegalArgumentException("types and labels must be unique");
        }
        mLabelToSubtype.put(label, type);
        mSubtypeToLabel.put(type, label);
        return this;
    }

    /**
     * Registers a subtype under its simple class name.
     */
    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type) {
        return registerSubtype(type, type.getSimpleName());
    }

    /**
     * The subtype of objects whose label is missing or not registered.
     */
    public RuntimeTypeAdapterFactory<T> registerDefaultSubtype(Class<? extends T> type) {
        if (type == null) {
            throw new NullPointerException();
        }
        mDefaultSubtype = type;
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only an exact match of the raw type is handled here; a request for a subtype's own type
        // returns null and falls through to Gson's other factories.
        if (type == null || type.getRawType() != mBaseType) {
            return null;
        }
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : mLabelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so each subtype gets the adapter Gson would
            // use without it and reading it cannot recurse back into this factory.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }
        final TypeAdapter<?> defaultDelegate = mDefaultSubtype != null
                ? gson.getDelegateAdapter(this, TypeToken.get(mDefaultSubtype)) : null;
        if (defaultDelegate != null) {
            // Added after the loop, so when the default subtype is also registered under a label,
            // this entry replaces the one the loop stored for that class.
            subtypeToDelegate.put(mDefaultSubtype, defaultDelegate);
        }

        // nullSafe handles null values and JSON nulls before this adapter runs.
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement element = Streams.parse(in);
                if (element.isJsonNull()) {
                    return null;
                }
                // Throws IllegalStateException for a JSON array or primitive, as only objects can
                // carry a label.
                JsonObject object = element.getAsJsonObject();
                // Removing the label from the parsed tree hides it from the subtype's adapter;
                // with field "type", {"type":"circle","r":2} reaches the delegate as {"r":2}.
                JsonElement labelElement = mMaintainType ? object.get(mTypeFieldName) : object.remove(mTypeFieldName);
                // A label that is an object, an array or JSON null counts as missing, so such
                // objects go to the default subtype.
                String label = labelElement != null && labelElement.isJsonPrimitive() ? labelElement.getAsString() : null;
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) (label != null ? labelToDelegate.get(label) : null);
                if (delegate == null) {
                    delegate = (TypeAdapter<R>) defaultDelegate;
                }
                if (delegate == null) {
                    throw new JsonParseException("cannot deserialize " + mBaseType + " subtype named " + label
                            + "; did you forget to register a subtype?");
                }
                return delegate.fromJsonTree(object);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // Looked up by exact class, so a subclass of a registered subtype is rejected
                // below.
                Class<?> srcType = value.getClass();
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(srcType);
                if (delegate == null) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + "; did you forget to register a subtype?");
                }
                JsonObject object = delegate.toJsonTree(value).getAsJsonObject();
                String label = mSubtypeToLabel.get(srcType);
                // The label is left out either when the type is maintained or when the subtype
                // only has the default role and no label.
                if (mMaintainType || label == null) {
                    Streams.write(object, out);
                    return;
                }
                // Refuses rather than overwrite a field the subtype writes under the same name.
                if (object.has(mTypeFieldName)) {
                    throw new JsonParseException("cannot serialize " + srcType.getName()
                            + " because it already defines a field named " + mTypeFieldName);
                }
                // Copying into a new object puts the label first, giving {"type":"circle","r":2}
                // rather than {"r":2,"type":"circle"}.
                JsonObject clone = new JsonObject();
                clone.add(mTypeFieldName, new JsonPrimitive(label));
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    clone.add(entry.getKey(), entry.getValue());
                }
                Streams.write(clone, out);
            }
        }.nullSafe();
    }
}
