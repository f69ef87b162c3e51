/*
 * Keeps up to ten bitmaps keyed by URL in an access-ordered LinkedHashMap. Both get and put count
 * as use, and eviction removes the entries used longest ago.
 */
package unnamed;

import android.graphics.Bitmap;

import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class BitmapLruCache implements BitmapCache {
    public final LinkedHashMap cache;
    public final int maxSize;

    public BitmapLruCache() {
        this.cache = new LinkedHashMap(0, 0.75F, true);
        this.maxSize = 10;
    }

    @Override
    public final void put(URL source, Bitmap bitmap) {
        BitmapEntry entry = (BitmapEntry)this.cache.get(source);
        if (entry == null) {
            entry = new BitmapEntry(source);
            this.cache.put(source, entry);
        }

        entry.bitmap = bitmap;
        // Overflow is counted after inserting: with ten entries, adding an eleventh URL gives 11 -
        // 10 = 1, so the iterator removes the first, least recently used entry.
        int size = this.cache.size() - this.maxSize;
        if (size > 0) {
            Iterator iterator = this.cache.entrySet().iterator();

            while(size > 0 && iterator.hasNext()) {
                --size;
                iterator.next();
                iterator.remove();
            }
        }

    }

    @Override
    public final Object get(URL source) {
        BitmapEntry entry = (BitmapEntry)this.cache.get(source);
        return entry != null ? entry.bitmap : null;
    }
}
