// Stand-in for ksoap2-android's leaf value (org.ksoap2.serialization.SoapPrimitive): the text of an
// element whose type has no mapping.
package org.ksoap2.serialization;

public class SoapPrimitive extends AttributeContainer {
    protected final String namespace;
    protected final String name;
    protected final Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}
