// Stand-in for ksoap2-android's SOAP structure (org.ksoap2.serialization.SoapObject): a named,
// namespaced element holding ordered properties (nested SoapObjects or primitive values).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject extends AttributeContainer {
    protected final String namespace;
    protected final String name;
    protected final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
        info.value = value;
        return addProperty(info);
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.add(info);
        return this;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public Object getProperty(int index) {
        return properties.get(index).getValue();
    }

    /** @throws RuntimeException when there is no property of that name */
    public Object getProperty(String name) {
        PropertyInfo info = find(name);
        if (info == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return info.getValue();
    }

    /** The value of the first property of that name, or {@code defaultThing} when there is none. */
    public Object getPropertySafely(String name, Object defaultThing) {
        PropertyInfo info = find(name);
        return info == null ? defaultThing : info.getValue();
    }

    public String getPropertyAsString(String name) {
        Object value = getProperty(name);
        return value == null ? null : value.toString();
    }

    public boolean hasProperty(String name) {
        return find(name) != null;
    }

    /** Copies the description and value of property {@code index} into {@code info}. */
    public void getPropertyInfo(int index, PropertyInfo info) {
        PropertyInfo source = properties.get(index);
        info.name = source.name;
        info.namespace = source.namespace;
        info.type = source.type;
        info.value = source.value;
    }

    public void setProperty(int index, Object value) {
        properties.get(index).setValue(value);
    }

    private PropertyInfo find(String name) {
        for (PropertyInfo info : properties) {
            if (name.equals(info.name)) {
                return info;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(name).append('{');
        for (PropertyInfo info : properties) {
            builder.append(info.name).append('=').append(info.getValue()).append("; ");
        }
        return builder.append('}').toString();
    }
}
