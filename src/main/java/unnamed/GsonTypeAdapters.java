/*
 * Lets Gson read booleans leniently. The factory answers only for Boolean and boolean, and returns
 * null for every other type so Gson moves on to its other adapters; writing stays a plain JSON
 * boolean.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Type adapters shared by the API's Gson: a boolean field also reads the forms the server may send
 * instead of a JSON boolean, a number (non-zero is true) or a string ("true"/"false", "1"/"0").
 */
public final class GsonTypeAdapters {

    private GsonTypeAdapters() {
    }

    public static TypeAdapterFactory createTypeAdapterFactory() {
        return new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                Class<? super T> raw = type.getRawType();
                if (raw == Boolean.class || raw == boolean.class) {
                    return (TypeAdapter<T>) LENIENT_BOOLEAN;
                }
                return null;
            }
        };
    }

    static final TypeAdapter<Boolean> LENIENT_BOOLEAN = new TypeAdapter<Boolean>() {
        @Override
        public void write(JsonWriter out, Boolean value) throws IOException {
            // The Boolean overload writes a null value as JSON null.
            out.value(value);
        }

        @Override
        public Boolean read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            switch (token) {
                case NULL:
                    // The null token is consumed and the result is null, not false.
                    in.nextNull();
                    return null;
                case NUMBER:
                    // Any non-zero number is true: 0 and 0.0 give false, while 2 or -1 give true.
                    return in.nextDouble() != 0;
                case STRING:
                    String s = in.nextString();
                    // Only "true" in any case or exactly "1" is true; "false", "0" or "yes" all
                    // read as false rather than failing.
                    return "true".equalsIgnoreCase(s) || "1".equals(s);
                default:
                    // Any other token goes to nextBoolean, which throws when the token is not a
                    // boolean, for example an object or an array.
                    return in.nextBoolean();
            }
        }
    };
}
