// Stand-in for ksoap2-android's serializing envelope (org.ksoap2.serialization.SoapSerializationEnvelope):
// it writes a SoapObject body (nested SoapObjects, primitives, or values handled by a registered
// Marshal) and parses a response body back into SoapObject / SoapPrimitive trees, or a SoapFault.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Writes elements the way .NET services expect (child elements in the request's namespace). */
    public boolean dotNet;
    /** When set, no xsi:type attributes are written. */
    public boolean implicitTypes;

    private final List<Mapping> mappings = new ArrayList<>();

    private static final class Mapping {
        final String namespace;
        final String name;
        final Class<?> clazz;
        final Marshal marshal;

        Mapping(String namespace, String name, Class<?> clazz, Marshal marshal) {
            this.namespace = namespace;
            this.name = name;
            this.clazz = clazz;
            this.marshal = marshal;
        }
    }

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        mappings.add(new Mapping(namespace, name, clazz, marshal));
    }

    public void addMapping(String namespace, String name, Class clazz) {
        addMapping(namespace, name, clazz, null);
    }

    /** The body read by {@link #parse}: a SoapObject, a SoapPrimitive, a marshalled value or a fault. */
    public Object getResponse() {
        return bodyIn;
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut instanceof SoapObject) {
            SoapObject object = (SoapObject) bodyOut;
            if (dotNet) {
                writer.setPrefix("", object.getNamespace());
            } else {
                writer.setPrefix("n0", object.getNamespace());
            }
            writer.startTag(object.getNamespace(), object.getName());
            writeObjectBody(writer, object);
            writer.endTag(object.getNamespace(), object.getName());
        } else {
            super.writeBody(writer);
        }
    }

    private void writeObjectBody(XmlSerializer writer, SoapObject object) throws IOException {
        writeAttributes(writer, object);
        String childNamespace = dotNet ? object.getNamespace() : "";
        PropertyInfo info = new PropertyInfo();
        for (int i = 0; i < object.getPropertyCount(); i++) {
            object.getPropertyInfo(i, info);
            String namespace = info.namespace != null ? info.namespace : childNamespace;
            writer.startTag(namespace, info.name);
            writeValue(writer, info.getValue());
            writer.endTag(namespace, info.name);
        }
    }

    private void writeValue(XmlSerializer writer, Object value) throws IOException {
        if (value == null) {
            writer.attribute(xsi, "nil", "true");
            return;
        }
        if (value instanceof SoapObject) {
            writeObjectBody(writer, (SoapObject) value);
            return;
        }
        Mapping mapping = mappingFor(value.getClass());
        if (mapping != null && !implicitTypes) {
            writer.attribute(xsi, "type", qualifiedName(writer, mapping.namespace, mapping.name));
        }
        if (mapping != null && mapping.marshal != null) {
            mapping.marshal.writeInstance(writer, value);
        } else {
            if (value instanceof AttributeContainer) {
                writeAttributes(writer, (AttributeContainer) value);
            }
            writer.text(value.toString());
        }
    }

    private static void writeAttributes(XmlSerializer writer, AttributeContainer container) throws IOException {
        AttributeInfo info = new AttributeInfo();
        for (int i = 0; i < container.getAttributeCount(); i++) {
            container.getAttributeInfo(i, info);
            if (info.getValue() != null) {
                writer.attribute(info.getNamespace(), info.getName(), info.getValue().toString());
            }
        }
    }

    private String qualifiedName(XmlSerializer writer, String namespace, String name) {
        String prefix = writer.getPrefix(namespace, true);
        return prefix == null || prefix.isEmpty() ? name : prefix + ":" + name;
    }

    private Mapping mappingFor(Class<?> clazz) {
        for (Mapping mapping : mappings) {
            if (mapping.clazz == clazz) {
                return mapping;
            }
        }
        return null;
    }

    private Mapping mappingFor(String namespace, String name) {
        for (Mapping mapping : mappings) {
            if (mapping.name.equals(name) && (namespace == null || namespace.equals(mapping.namespace))) {
                return mapping;
            }
        }
        return null;
    }

    @Override
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && env.equals(parser.getNamespace())
                && "Fault".equals(parser.getName())) {
            super.parseBodyFault(parser);
            return;
        }
        bodyIn = null;
        boolean first = true;
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            Object value = read(parser);
            if (first) {
                bodyIn = value;
                first = false;
            }
            parser.nextTag();
        }
    }

    /** Reads the element the parser is on into a value; the parser ends on the element's end tag. */
    private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        if ("true".equals(parser.getAttributeValue(xsi, "nil"))) {
            skipElement(parser);
            return null;
        }
        String typeNamespace = null;
        String typeName = null;
        String type = parser.getAttributeValue(xsi, "type");
        if (type != null) {
            int colon = type.indexOf(':');
            typeName = colon < 0 ? type : type.substring(colon + 1);
            typeNamespace = parser.getNamespace(colon < 0 ? "" : type.substring(0, colon));
            Mapping mapping = mappingFor(typeNamespace, typeName);
            if (mapping != null && mapping.marshal != null) {
                PropertyInfo expected = new PropertyInfo();
                expected.name = name;
                expected.namespace = namespace;
                expected.type = mapping.clazz;
                return mapping.marshal.readInstance(parser, typeNamespace, typeName, expected);
            }
        }
        List<String[]> attributes = new ArrayList<>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.add(new String[] {parser.getAttributeNamespace(i), parser.getAttributeName(i),
                    parser.getAttributeValue(i)});
        }
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(namespace, name);
                    addAttributes(object, attributes);
                }
                PropertyInfo info = new PropertyInfo();
                info.namespace = parser.getNamespace();
                info.name = parser.getName();
                info.value = read(parser);
                info.type = info.value == null ? PropertyInfo.OBJECT_CLASS : info.value.getClass();
                object.addProperty(info);
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
                    || event == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
            event = parser.next();
        }
        if (object != null) {
            return object;
        }
        SoapPrimitive primitive = new SoapPrimitive(typeNamespace, typeName != null ? typeName : name, text.toString());
        addAttributes(primitive, attributes);
        return primitive;
    }

    private static void addAttributes(AttributeContainer container, List<String[]> attributes) {
        for (String[] attribute : attributes) {
            container.addAttribute(attribute[0], attribute[1], attribute[2]);
        }
    }
}
