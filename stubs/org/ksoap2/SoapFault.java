// Stand-in for ksoap2-android's SOAP fault (org.ksoap2.SoapFault): the Fault element of a response.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;
    public final int version;

    public SoapFault() {
        this(SoapEnvelope.VER11);
    }

    public SoapFault(int version) {
        this.version = version;
    }

    /** Reads a SOAP 1.1 Fault (faultcode, faultstring, faultactor); the parser ends on its end tag. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        String env = parser.getNamespace();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if (name.equals("faultcode")) {
                faultcode = parser.nextText();
            } else if (name.equals("faultstring")) {
                faultstring = parser.nextText();
            } else if (name.equals("faultactor")) {
                faultactor = parser.nextText();
            } else {
                // Any other child, detail included, is skipped, so this stub keeps no fault
                // detail, unlike ksoap2's SoapFault, which stores that element in its detail
                // field.
                SoapEnvelope.skipElement(parser);
            }
        }
        parser.require(XmlPullParser.END_TAG, env, "Fault");
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.startTag(SoapEnvelope.ENV, "Fault");
        writer.startTag(null, "faultcode").text(String.valueOf(faultcode)).endTag(null, "faultcode");
        writer.startTag(null, "faultstring").text(String.valueOf(faultstring)).endTag(null, "faultstring");
        if (faultactor != null) {
            writer.startTag(null, "faultactor").text(faultactor).endTag(null, "faultactor");
        }
        writer.endTag(SoapEnvelope.ENV, "Fault");
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "' faultactor: '"
                + faultactor + "'";
    }
}
