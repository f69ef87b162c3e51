/*
 * Maps the xsd types int, long, string and boolean to Java values for a SOAP envelope. register
 * binds each name to its class, with this object as the marshal. writeInstance writes an object's
 * attributes and then its toString() as element text. readInstance turns element text back into an
 * Integer, Long, Boolean or String according to the type name.
 */
package unnamed;

import java.io.IOException;

import org.ksoap2.serialization.AttributeInfo;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.AttributeContainer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes and reads primitive literals (String, Integer, Long, Boolean)
 *
 */
class PrimitiveMarshal implements SoapMarshal {

    @Override
    public void register(SoapEnvelope cm) {
        cm.addMapping(
                cm.xsdNamespace, "int", PropertyInfo.INTEGER_CLASS, this);

        cm.addMapping(
                cm.xsdNamespace, "long", PropertyInfo.LONG_CLASS, this);

        cm.addMapping(
                cm.xsdNamespace, "string", PropertyInfo.STRING_CLASS, this);

        cm.addMapping(
                cm.xsdNamespace, "boolean", PropertyInfo.BOOLEAN_CLASS, this);
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {

        // Attributes must be written before the text, because XmlSerializer accepts attribute()
        // only while the start tag is still open.
        if(obj instanceof AttributeContainer){
            AttributeContainer soapObject = (AttributeContainer) obj;

            int total = soapObject.getAttributeCount();
            for (int q=0; q<total; q++) {
                AttributeInfo info = new AttributeInfo();
                soapObject.d(q, info);
                // A failure to fill the value is printed and the loop goes on. The attribute is
                // then written only if info still holds a non-null value, so attributes with null
                // values are left out.
                try {
                    soapObject.b(q, info);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                if(info.getValue() != null){
                    writer.attribute(info.getNamespace(), info.getName(), info.getValue() != null? info.getValue().toString() : "");
                }
            }
        }
        else if(obj instanceof AttributedPrimitive){
            AttributedPrimitive soapPrimitve = (AttributedPrimitive) obj;

            int total = soapPrimitve.getAttributeCount();
            for (int q=0; q<total; q++) {
                AttributeInfo info = new AttributeInfo();
                soapPrimitve.fillAttributeInfo(q, info);
                try {
                    soapPrimitve.fillAttributeValue(q, info);
                }
                catch(Exception e){
                    e.printStackTrace();
                }
                if(info.getValue() != null){
                    writer.attribute(info.getNamespace(), info.getName(), info.getValue() != null? info.getValue().toString() : "");
                }
            }
        }


        writer.text(obj.toString());
    }

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected) throws IOException, XmlPullParserException{

        String text = parser.nextText();

        // The first letter of the type name picks the conversion: "int" gives 'i' and parseInt, so
        // the text "42" yields Integer 42. Any name outside the four registered ones throws, and
        // text that does not parse throws NumberFormatException.
        switch (name.charAt(0)) {
            case 'i':
                return new Integer(Integer.parseInt(text));
            case 'l':
                return new Long(Long.parseLong(text));
            case 'b':
                return new Boolean(SoapResultParser.stringToBoolean(text));
            case 's':
                return text;
            default:
                throw new RuntimeException();
        }

    }
}
