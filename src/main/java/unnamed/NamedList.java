/*
 * Abstract name-and-list value; create builds it as a NamedListValue.
 */
package unnamed;

import java.util.List;

public abstract class NamedList {

    public static NamedList create(String name, List values) {
        return new NamedListValue(name, values);
    }
    public abstract String getName();

    public abstract List getValues();
}
