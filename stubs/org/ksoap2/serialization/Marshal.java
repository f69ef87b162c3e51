// Stand-in for ksoap2-android's type (de)serializer hook (org.ksoap2.serialization.Marshal).
package org.ksoap2.serialization;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public interface Marshal {
    /** Reads the value of the element the parser is on, leaving the parser on its end tag. */
    Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException;

    /** Writes the content (attributes and text) of the element for {@code instance}. */
    void writeInstance(XmlSerializer writer, Object instance) throws IOException;

    /** Adds this marshal's mappings to the envelope. */
    void register(SoapSerializationEnvelope envelope);
}
