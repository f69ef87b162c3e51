/*
 * A mutable box for one untyped value, null until it is set.
 */
package unnamed;

public class ObjectHolder2 {
    private Object value;

    public ObjectHolder2() {
    }

    public Object getValue() {
        return this.value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public ObjectHolder2(Object value) {
        this.value = value;
    }


}
