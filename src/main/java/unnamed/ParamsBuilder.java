/*
 * Collects plain values and name=value pairs as strings, in call order. Prints them in list form;
 * for example, addValue(1).addParam("a", 2) prints [1, a=2].
 */
package unnamed;

import java.util.ArrayList;

public final class ParamsBuilder {
    private final ArrayList values = new ArrayList();

    public ParamsBuilder addValue(Object value) {
        this.values.add(String.valueOf(value));
        return this;
    }

    public ParamsBuilder addParam(String name, Object value) {
        this.values.add(name + "=" + value);
        return this;
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
