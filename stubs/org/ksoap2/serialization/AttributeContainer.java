// Stand-in for ksoap2-android's base for values that carry XML attributes
// (org.ksoap2.serialization.AttributeContainer).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class AttributeContainer {
    private final List<AttributeInfo> attributes = new ArrayList<>();

    public int getAttributeCount() {
        return attributes.size();
    }

    /** Copies name, namespace and type of attribute {@code index} into {@code info}. */
    public void getAttributeInfo(int index, AttributeInfo info) {
        AttributeInfo source = attributes.get(index);
        info.name = source.name;
        info.namespace = source.namespace;
        info.type = source.type;
        info.value = source.value;
    }

    public Object getAttribute(int index) {
        return attributes.get(index).getValue();
    }

    public Object getAttribute(String name) {
        AttributeInfo info = find(name);
        if (info == null) {
            throw new RuntimeException("illegal property: " + name);
        }
        return info.getValue();
    }

    public Object getAttributeSafely(String name) {
        AttributeInfo info = find(name);
        return info == null ? null : info.getValue();
    }

    public boolean hasAttribute(String name) {
        return find(name) != null;
    }

    public void addAttribute(String name, Object value) {
        addAttribute(null, name, value);
    }

    public void addAttribute(String namespace, String name, Object value) {
        AttributeInfo info = new AttributeInfo();
        info.name = name;
        info.namespace = namespace;
        info.type = value == null ? PropertyInfo.OBJECT_CLASS : value.getClass();
        info.value = value;
        attributes.add(info);
    }

    private AttributeInfo find(String name) {
        for (AttributeInfo info : attributes) {
            if (name.equals(info.name)) {
                return info;
            }
        }
        return null;
    }
}
