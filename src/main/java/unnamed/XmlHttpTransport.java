/*
 * Turns a SoapResultParser into an XML request body and feeds an XML response stream back to it.
 * serializeBody writes xmlHeader, binds every stored namespace prefix on a new serializer, lets
 * the parser write its content and ends with CRLF. parseBody runs a namespace-aware pull parser
 * over the stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Base transport that writes requests as XML and reads XML responses.
 */
public abstract class XmlHttpTransport {
    /**
     * Default used by the no-argument constructor. The other constructor replaces it.
     */
    protected int timeoutMillis = 20000;
    protected String url;
    protected Proxy proxy;
    public String username;
    public String password;

    public boolean secure;

    public XmlHttpTransport() {
    }

    public XmlHttpTransport(String url, int timeOutMillis) {
        this.url = url;
        this.timeoutMillis = timeOutMillis;
    }

    private String xmlHeader = "";
    private int bufferSize = 256 * 1024;
    private HashMap namespacePrefixes = new HashMap();

    protected byte[] serializeBody(SoapResultParser resultParser, String encoding) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bufferSize);
        // The header is encoded with the platform default charset, not the encoding argument.
        baos.write(xmlHeader.getBytes());
        XmlSerializer xs = new XmlSerializerImpl();
        Iterator it = namespacePrefixes.keySet().iterator();
        xs.setOutput(baos, encoding);

        // Prefixes are bound after setOutput and before the parser writes, so they apply to its
        // first element.
        while (it.hasNext()) {
            String prefix = (String) it.next();
            xs.setPrefix(prefix, (String) namespacePrefixes.get(prefix));
        }

        resultParser.write(xs);
        xs.flush();
        baos.write((int) '\r');
        baos.write((int) '\n');
        baos.flush();
        return baos.toByteArray();
    }

    protected void parseBody(SoapResultParser resultParser, InputStream is) throws IOException, XmlPullParserException {
        XmlPullParser xp = new XmlParserImpl();
        xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        // A null encoding lets the parser detect it from the stream.
        xp.setInput(is, null);
        resultParser.parse(xp);
        // The stream is closed only after parse returns. If parsing throws, it stays open.
        is.close();
    }
}
