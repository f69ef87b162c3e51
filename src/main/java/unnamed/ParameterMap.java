/*
 * Builds a map whose values are always strings. put stores each value's toString form, writes the
 * text null for a null value, and skips keys that JsonUtils.isEmpty rejects, and every put returns
 * this for chaining. The Map constructor and putAll both go through put, while the copy
 * constructor copies entries that already passed put. copyMap hands out a new HashMap.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ParameterMap {
    private final HashMap params = new HashMap();

    public ParameterMap(ParameterMap parameterMap) {
        this.params.putAll(parameterMap.params);
    }

    public ParameterMap(Map map) {
        if (map != null) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                // Casting the key throws ClassCastException for any non-String key.
                this.put((String)entry.getKey(), entry.getValue());
            }
        }
    }

    final Map copyMap() {
        return new HashMap(this.params);
    }

    public ParameterMap() {
    }

    public final ParameterMap putAll(ParameterMap parameterMap) {
        if (parameterMap != null && parameterMap.params != null) {
            for (Map.Entry entry : (Set<Map.Entry>)parameterMap.params.entrySet()) {
                this.put((String)entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public final ParameterMap put(String string, Object object) {
        if (!JsonUtils.isEmpty(string)) {
            object = object != null ? object.toString() : "null";
            this.params.put(string, object);
        }
        return this;
    }
}
