package testsupport;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

/** Resources that give the texts a test sets for string ids (formatted with the call's arguments). */
public final class FakeStrings extends Resources {

    private final Map<Integer, String> texts = new HashMap<>();

    public FakeStrings() {
        super((ClassLoader) null);
    }

    public FakeStrings put(int id, String text) {
        texts.put(id, text);
        return this;
    }

    @Override
    public String getString(int id) {
        String text = texts.get(id);
        if (text == null) throw new NotFoundException("" + id);
        return text;
    }

    @Override
    public String getString(int id, Object... args) {
        return String.format(getString(id), args);
    }

    /** A context whose resources are these. */
    public Context context() {
        return new ContextWrapper(null) {
            @Override
            public Resources getResources() {
                return FakeStrings.this;
            }
        };
    }
}
