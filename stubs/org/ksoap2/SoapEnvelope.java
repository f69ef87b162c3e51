// Stand-in for ksoap2-android's SOAP envelope (org.ksoap2.SoapEnvelope); ksoap2 is not served by the
// registry. It writes the Envelope/Header/Body frame with an XmlSerializer and reads it back with an
// XmlPullParser (the platform's android.util.Xml ones); the body itself is written and read by
// SoapSerializationEnvelope.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD1999 = "http://www.w3.org/1999/XMLSchema";
    public static final String XSI1999 = "http://www.w3.org/1999/XMLSchema-instance";

    /** The parsed body: a value object, or a {@link SoapFault}. */
    public Object bodyIn;
    /** The object written as the body. */
    public Object bodyOut;
    public String encodingStyle;
    public String enc;
    public String env;
    public String xsd;
    public String xsi;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
        if (version == VER10) {
            xsi = XSI1999;
            xsd = XSD1999;
        } else {
            xsi = XSI;
            xsd = XSD;
        }
        if (version < VER12) {
            enc = ENC;
            env = ENV;
        } else {
            enc = ENC2003;
            env = ENV2003;
        }
    }

    /** "1" and "true" (any case) are true. */
    public static boolean stringToBoolean(String value) {
        if (value == null) {
            return false;
        }
        value = value.trim().toLowerCase();
        return value.equals("1") || value.equals("true");
    }

    public void setOutputObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        encodingStyle = parser.getAttributeValue(env, "encodingStyle");
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && env.equals(parser.getNamespace())
                && "Header".equals(parser.getName())) {
            skipElement(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, env, "Body");
        encodingStyle = parser.getAttributeValue(env, "encodingStyle");
        parseBody(parser);
        parser.require(XmlPullParser.END_TAG, env, "Body");
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, env, "Envelope");
    }

    /** Reads the content of Body; the parser is on the Body start tag and ends on its end tag. */
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && env.equals(parser.getNamespace())
                && "Fault".equals(parser.getName())) {
            parseBodyFault(parser);
        } else {
            while (parser.getEventType() == XmlPullParser.START_TAG) {
                skipElement(parser);
                parser.nextTag();
            }
        }
    }

    /** Reads the Fault the parser is on into {@link #bodyIn}, leaving the parser on Body's end tag. */
    protected void parseBodyFault(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapFault fault = new SoapFault(version);
        fault.parse(parser);
        bodyIn = fault;
        parser.nextTag();
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("c", enc);
        writer.setPrefix("v", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Header");
        writer.endTag(env, "Header");
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    /** Writes the body content; the base envelope only knows how to write a fault. */
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut instanceof SoapFault) {
            ((SoapFault) bodyOut).write(writer);
        }
    }

    /** Skips the element the parser is on, leaving the parser on its end tag. */
    protected static void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
    }
}
