/*
 * Parses one JSON object into ad layouts, a metadata map and a maximum show time, reading the keys
 * layouts, meta, max_show_time, ad_content and redirect_url in any order. The top-level ad_content
 * and redirect_url are not stored on the object. After the object is closed, they are copied as
 * defaults into each item of each layout whose own value is null. hasValidLayouts then checks the
 * parsed layouts one by one.
 */
package unnamed;

import com.tapjoy.internal.t5;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class AdLayoutConfig extends JsonModel {
    public final ArrayList layouts = new ArrayList();
    public LinkedHashMap meta;
    public float maxShowTime;

    static {
        // Runs the AdLayoutConfigCreator constructor once, when this class is initialized; the
        // instance is not kept.
        new AdLayoutConfigCreator();
    }

    public AdLayoutConfig(JsonReaderBase jsonReader) throws t5, MalformedURLException {
        jsonReader.beginObject();
        // Kept in locals until all keys are read, because ad_content or redirect_url may appear
        // after layouts in the JSON.
        String adContent = null;
        String redirectUrl = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if ("layouts".equals(nextName)) {
                jsonReader.readInto(this.layouts, AdLayout.READER);
            } else if ("meta".equals(nextName)) {
                this.meta = jsonReader.readObject();
            } else if ("max_show_time".equals(nextName)) {
                this.maxShowTime = (float) jsonReader.nextDouble();
            } else if ("ad_content".equals(nextName)) {
                adContent = jsonReader.readString();
            } else if ("redirect_url".equals(nextName)) {
                redirectUrl = jsonReader.readString();
            } else {
                // Unrecognised keys are skipped so that extra fields do not stop the parse.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        if (this.layouts != null) {
            Iterator it = this.layouts.iterator();
            while (it.hasNext()) {
                AdLayout layout = (AdLayout) it.next();
                if (layout.items != null) {
                    Iterator<LayoutItem> itemIterator = layout.items.iterator();
                    while (itemIterator.hasNext()) {
                        LayoutItem next = itemIterator.next();
                        // An item's own value wins. An item with null gets the top-level value,
                        // which is itself null if that key was absent.
                        if (next.adContent == null) {
                            next.adContent = adContent;
                        }
                        if (next.redirectUrl == null) {
                            next.redirectUrl = redirectUrl;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false at the first invalid layout; an empty list gives true.
     */
    public final boolean hasValidLayouts() {
        Iterator it = this.layouts.iterator();
        while (it.hasNext()) {
            if (!((AdLayout) it.next()).isValid()) {
                return false;
            }
        }
        return true;
    }
}
