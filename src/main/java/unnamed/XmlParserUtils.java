/*
 * Static predicates and one lookup over an XmlPullParser's current event: start-tag and end-tag
 * checks, optionally matching the tag name, and reading an attribute by name.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlParserUtils {

    private XmlParserUtils() {}

    public static boolean isEndTag(XmlPullParser xmlpullparser) throws XmlPullParserException {
        // 3 is XmlPullParser.END_TAG.
        return xmlpullparser.getEventType() == 3;
    }

    public static boolean isStartTag(XmlPullParser xmlpullparser) throws XmlPullParserException {
        // 2 is XmlPullParser.START_TAG.
        return xmlpullparser.getEventType() == 2;
    }

    public static boolean isStartTagNamed(XmlPullParser xmlpullparser, String s) throws XmlPullParserException {
        // The && short-circuit means getName() is read only after the start-tag check passed.
        return isStartTag(xmlpullparser) && xmlpullparser.getName().equals(s);
    }

    /**
     * A linear scan with exact, case-sensitive name comparison; returns the first match, or null
     * when no attribute has that name.
     */
    public static String getAttributeValue(XmlPullParser xmlpullparser, String s) {
        int i = xmlpullparser.getAttributeCount();
        for(int j = 0; j < i; j++)
            if(xmlpullparser.getAttributeName(j).equals(s))
                return xmlpullparser.getAttributeValue(j);

        return null;
    }

    public static boolean isEndTagNamed(XmlPullParser xmlpullparser, String s) throws XmlPullParserException {
        return isEndTag(xmlpullparser) && xmlpullparser.getName().equals(s);
    }
}
