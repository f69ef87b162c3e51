/*
 * Reads JSON values from a token stream that subclasses supply through peek, hasNext and the
 * next/begin methods. The final helpers build arrays, objects, URLs and nullable strings from
 * those primitives. The helpers cast this to ResponseReader to call expect, peek and
 * consumePeeked, so every concrete reader must be a ResponseReader. readValue dispatches on the
 * peeked token and recurses through readArray and readObject for nested structures.
 */
package unnamed;

import java.io.Closeable;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public abstract class JsonReaderBase implements Closeable {
    public static ResponseReader fromString(final String json) {
        // Sets InstanceHolder.instance to ResponseReader.DEFAULT only the first time it is found
        // null; later calls leave it as it is.
        if (InstanceHolder.instance == null) { InstanceHolder.instance = ResponseReader.DEFAULT; }
        return new ResponseReader(new StringReader(json));
    }

    // tokens 1 and 2 open and close an array
    public final LinkedList readArray() {
        LinkedList res = new LinkedList();
        // The cast throws ClassCastException if a subclass other than ResponseReader calls this.
        ResponseReader reader = (ResponseReader) this;
        reader.expect(1);
        while (hasNext()) res.add(readValue());
        // Fails through expect if the loop stopped on anything but the closing token.
        reader.expect(2);
        return res;
    }

    // tokens 3 and 4 open and close an object
    public final LinkedHashMap readObject() {
        LinkedHashMap res = new LinkedHashMap();
        ResponseReader reader = (ResponseReader) this;
        reader.expect(3);
        while (hasNext()) res.put(nextName(), readValue());
        reader.expect(4);
        return res;
    }

    public abstract void beginArray();

    public abstract void beginObject();

    public abstract boolean hasNext();

    public abstract boolean nextBoolean();

    public abstract double nextDouble();

    public abstract int nextInt();

    public abstract String nextName();

    public abstract String nextString();

    public abstract int peek();

    public abstract void skipValue();

    /**
     * Optional and public; readUrl consults only its "BASE_URI" entry, which must hold a
     * java.net.URI.
     */
    public HashMap pathBindings;

    public final String nextStringOrNull() {
        // A JSON null is consumed and mapped to Java null instead of making nextString fail.
        if (consumeNullIfPresent()) { return null; }
        return nextString();
    }

    public final URL readUrl() throws com.tapjoy.internal.t5, MalformedURLException {
        HashMap pathBindings = this.pathBindings;
        URI base = (URI) (pathBindings != null ? pathBindings.get("BASE_URI") : null);
        // With a base URI, the string is resolved per URI.resolve, so a value starting with a
        // slash replaces the base's whole path.
        if (base != null) {
            String relurl = nextString();
            URI rel;
            try {
                rel = new URI(relurl);
            } catch (URISyntaxException e) {
                // URISyntaxException is wrapped rather than propagated, so callers see only the
                // two declared exception types.
                throw new com.tapjoy.internal.t5(e);
            }
            return base.resolve(rel).toURL();
        }
        // Without a base, the string must already be an absolute URL, or the URL constructor
        // throws MalformedURLException.
        return new URL(nextString());
    }

    public final Object readValue() {
        int p = peek();
        // Dispatches on the token's ordinal, not its raw value; ordinal 8 is handled as null and
        // checked against raw token 9.
        switch (TokenOrdinals.ordinalOf(p)) {
            case 0:
                return readArray();
            case 2:
                return readObject();
            case 5:
                return nextString();
            case 6:
                return new com.tapjoy.internal.l9(nextString());
            case 7:
                return Boolean.valueOf(nextBoolean());
            case 8: {
                ResponseReader reader = (ResponseReader) this;
                // Peeks again so reader.peeked is filled before it is compared.
                reader.peek();
                if (reader.peeked != 9) {
                    throw new IllegalStateException("Expected null but was ".concat(TokenNames.nameOf(reader.peeked)));
                }
                reader.consumePeeked();
                return null;
            }
            default:
                throw new IllegalStateException("Expected a value but was ".concat(TokenNames.nameOf(p)));
        }
    }

    public final Object readWith(JsonValueAdapter typeAdapter) throws com.tapjoy.internal.t5, MalformedURLException {
        return typeAdapter.read(this);
    }

    // token 9 is a JSON null
    public final boolean consumeNullIfPresent() {
        // Leaves the stream untouched and returns false when the next token is anything other than
        // null.
        if (peek() != 9) return false;
        ResponseReader reader = (ResponseReader) this;
        reader.peek();
        if (reader.peeked != 9) {
            throw new IllegalStateException("Expected null but was ".concat(TokenNames.nameOf(reader.peeked)));
        }
        reader.consumePeeked();
        return true;
    }

    /**
     * Appends to the caller's list without clearing it, reading each element through the adapter.
     */
    public final void readInto(ArrayList l, JsonValueAdapter typeAdapter) throws com.tapjoy.internal.t5, MalformedURLException {
        ResponseReader reader = (ResponseReader) this;
        reader.expect(1);
        while (hasNext()) l.add(typeAdapter.read(this));
        reader.expect(2);
    }

    public final boolean isBeginArray() {
        return peek() == 1;
    }

    public final boolean isBeginObject() {
        return peek() == 3;
    }

    public final boolean isStringNext() {
        return peek() == 6;
    }
}
