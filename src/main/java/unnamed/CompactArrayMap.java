/*
 * Exposes an AdjacencyMap as a java.util.Map by adding key, value and entry views. These views
 * read and write the map's storage through index-based methods such as keyAt, valueAt, setValueAt
 * and removeAt. Each view is created on first request and cached, so repeated calls return the
 * same live object, and removals through any view or iterator change the map itself. Adding
 * through the key set or values collection throws UnsupportedOperationException. Bulk key
 * operations are built here on containsKey, remove and removeAt.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

public class CompactArrayMap extends AdjacencyMap implements Map {
    EntrySet entrySetCache;
    KeySet keySetCache;
    ValuesCollection valuesCache;

    /**
     * Implements Set equality as equal size plus containsAll, so order does not matter. A set that
     * throws NullPointerException or ClassCastException while being probed counts as unequal
     * instead of failing the call.
     */
    static boolean setEquals(Set setA, Object valueOther) {
        if (setA == valueOther) {
            return true;
        }
        if (valueOther instanceof Set) {
            Set setB = (Set) valueOther;
            try {
                if (setA.size() != setB.size() || !setA.containsAll(setB)) {
                    return false;
                }
                return true;
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * Serves as both the iterator and the Map.Entry it returns: next() moves the cursor and hands
     * back this same object. An entry is therefore meaningful only until the next call to next()
     * or remove(). next() sets the valid flag and remove() clears it, which is why the entry
     * methods throw IllegalStateException outside that window.
     */
    final class EntryIterator implements Iterator, Map.Entry {
        int end;
        boolean valid;
        int index = -1;

        EntryIterator() {
            // end is the last index, fixed at creation, and index starts before the first slot. An
            // empty map (size 0, end -1) therefore reports no next element at once.
            this.end = CompactArrayMap.this.size - 1;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.index < this.end;
        }

        @Override // java.util.Iterator
        public Map.Entry next() {
            if (hasNext()) {
                this.index++;
                this.valid = true;
                return this;
            }
            throw new NoSuchElementException();
        }

        @Override // java.util.Iterator
        public void remove() {
            if (this.valid) {
                // After removeAt, later elements shift down by one, so index and end both step
                // back. The next call to next() then lands on the element that moved into the
                // removed slot. Example: with size 3, removing at index 0 leaves index -1 and end
                // 1, and next() returns the element that was at index 1.
                CompactArrayMap.this.removeAt(this.index);
                this.index--;
                this.end--;
                this.valid = false;
                return;
            }
            throw new IllegalStateException();
        }

        @Override // java.util.Map.Entry
        public Object getKey() {
            if (this.valid) {
                return CompactArrayMap.this.keyAt(this.index);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        public Object getValue() {
            if (this.valid) {
                return CompactArrayMap.this.valueAt(this.index);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        public Object setValue(Object object) {
            if (this.valid) {
                return CompactArrayMap.this.setValueAt(this.index, object);
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        public boolean equals(Object valueOther) {
            if (this.valid) {
                if (!(valueOther instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry other = (Map.Entry) valueOther;
                // Follows the Map.Entry contract, so it equals any entry with an equal key and
                // value, nulls included.
                return (Objects.equals(other.getKey(), CompactArrayMap.this.keyAt(this.index))) && (Objects.equals(other.getValue(), CompactArrayMap.this.valueAt(this.index)));
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        public int hashCode() {
            if (this.valid) {
                Object key = CompactArrayMap.this.keyAt(this.index);
                Object value = CompactArrayMap.this.valueAt(this.index);
                int hashCode = 0;
                int hashCode2 = key == null ? 0 : key.hashCode();
                if (value != null) {
                    hashCode = value.hashCode();
                }

                // Key hash XOR value hash, with null counting as 0, as the Map.Entry contract
                // requires. This makes the entry hash like any other entry holding the same pair.
                return hashCode2 ^ hashCode;
            }
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }

        @Override // java.util.Map.Entry
        public String toString() {
            return getKey() + "=" + getValue();
        }
    }

    /**
     * Passes the current size to IndexIterator and maps its element and removal callbacks onto the
     * map's value at that index.
     */
    final class ValueIterator extends IndexIterator {
        ValueIterator() {
            super(CompactArrayMap.this.size);
        }

        @Override
        protected Object elementAt(int index) {
            return CompactArrayMap.this.valueAt(index);
        }

        @Override
        protected void removeAt(int index) {
            CompactArrayMap.this.removeAt(index);
        }
    }

    /**
     * Live view of the map's values. contains and remove scan with indexOfValue, and remove
     * deletes the single entry at the index that indexOfValue returns.
     */
    final class ValuesCollection implements Collection {
        @Override // java.util.Collection
        public boolean add(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Collection
        public boolean addAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        ValuesCollection() {
        }

        @Override // java.util.Collection
        public Iterator iterator() {
            return new ValueIterator();
        }

        @Override // java.util.Collection
        public int size() {
            return CompactArrayMap.this.size;
        }

        @Override // java.util.Collection
        public boolean isEmpty() {
            return CompactArrayMap.this.isEmpty();
        }

        @Override // java.util.Collection
        public boolean contains(Object object) {
            return CompactArrayMap.this.indexOfValue(object) >= 0;
        }

        @Override // java.util.Collection
        public Object[] toArray() {
            Object[] result = new Object[CompactArrayMap.this.size];
            for (int i = 0; i < CompactArrayMap.this.size; i++) {
                result[i] = CompactArrayMap.this.valueAt(i);
            }
            return result;
        }

        @Override // java.util.Collection
        public Object[] toArray(Object[] array) {
            // Offset 1 selects the value slots.
            return CompactArrayMap.this.toArrayInternal(array, 1);
        }

        @Override // java.util.Collection
        public boolean remove(Object object) {
            int index = CompactArrayMap.this.indexOfValue(object);
            if (index >= 0) {
                CompactArrayMap.this.removeAt(index);
                return true;
            }
            return false;
        }

        @Override // java.util.Collection
        public boolean containsAll(Collection collection) {
            Iterator it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        @Override // java.util.Collection
        public boolean removeAll(Collection collection) {
            int size = CompactArrayMap.this.size;
            boolean result = false;
            // Removing at i shifts later values down, so i and the bound both step back to test
            // the value that moved into slot i. Example: for values [a, a, b] and the collection
            // {a}, removing at 0 gives [a, b]; i returns to 0 and the second a is removed too.
            for (int i = 0; i < size; i++) {
                if (collection.contains(CompactArrayMap.this.valueAt(i))) {
                    CompactArrayMap.this.removeAt(i);
                    i--;
                    size--;
                    result = true;
                }
            }
            return result;
        }

        @Override // java.util.Collection
        public boolean retainAll(Collection collection) {
            int size = CompactArrayMap.this.size;
            boolean result = false;
            for (int i = 0; i < size; i++) {
                // Uses the same step-back after each removal as removeAll.
                if (!collection.contains(CompactArrayMap.this.valueAt(i))) {
                    CompactArrayMap.this.removeAt(i);
                    i--;
                    size--;
                    result = true;
                }
            }
            return result;
        }

        @Override // java.util.Collection
        public void clear() {
            CompactArrayMap.this.clear();
        }
    }

    final class KeyIterator extends IndexIterator {
        KeyIterator() {
            super(CompactArrayMap.this.size);
        }

        @Override
        protected Object elementAt(int index) {
            return CompactArrayMap.this.keyAt(index);
        }

        @Override
        protected void removeAt(int index) {
            CompactArrayMap.this.removeAt(index);
        }
    }

    /**
     * Live view of the keys. contains and remove go through containsKey and indexOfKey, and the
     * bulk methods delegate to the map's key helpers.
     */
    final class KeySet implements Set {
        @Override // java.util.Set, java.util.Collection
        public boolean add(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override // java.util.Set, java.util.Collection
        public boolean addAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        KeySet() {
        }

        @Override // java.util.Set, java.util.Collection
        public Iterator iterator() {
            return new KeyIterator();
        }

        @Override // java.util.Set, java.util.Collection
        public int size() {
            return CompactArrayMap.this.size;
        }

        @Override // java.util.Set, java.util.Collection
        public boolean isEmpty() {
            return CompactArrayMap.this.isEmpty();
        }

        @Override // java.util.Set, java.util.Collection
        public boolean contains(Object object) {
            return CompactArrayMap.this.containsKey(object);
        }

        @Override // java.util.Set, java.util.Collection
        public Object[] toArray() {
            Object[] result = new Object[CompactArrayMap.this.size];
            for (int i = 0; i < CompactArrayMap.this.size; i++) {
                result[i] = CompactArrayMap.this.keyAt(i);
            }
            return result;
        }

        @Override // java.util.Set, java.util.Collection
        public Object[] toArray(Object[] array) {
            // Offset 0 selects the key slots.
            return CompactArrayMap.this.toArrayInternal(array, 0);
        }

        @Override // java.util.Set, java.util.Collection
        public boolean remove(Object object) {
            int index = CompactArrayMap.this.indexOfKey(object);
            if (index >= 0) {
                CompactArrayMap.this.removeAt(index);
                return true;
            }
            return false;
        }

        @Override // java.util.Set, java.util.Collection
        public boolean containsAll(Collection collection) {
            return CompactArrayMap.this.containsAllKeys(collection);
        }

        @Override // java.util.Set, java.util.Collection
        public boolean removeAll(Collection collection) {
            return CompactArrayMap.this.removeAllKeys(collection);
        }

        @Override // java.util.Set, java.util.Collection
        public boolean retainAll(Collection collection) {
            return CompactArrayMap.this.retainAllKeys(collection);
        }

        @Override // java.util.Set, java.util.Collection
        public void clear() {
            CompactArrayMap.this.clear();
        }

        @Override // java.util.Set, java.util.Collection
        public boolean equals(Object valueOther) {
            // Through setEquals, a key set equals any Set holding the same keys.
            return CompactArrayMap.setEquals(this, valueOther);
        }

        @Override // java.util.Set, java.util.Collection
        public int hashCode() {
            // Sums the key hashes, with null as 0, matching the Set hashCode contract so equal
            // sets hash alike.
            int result = 0;
            for (int i = CompactArrayMap.this.size - 1; i >= 0; i--) {
                Object key = CompactArrayMap.this.keyAt(i);
                result += key == null ? 0 : key.hashCode();
            }
            return result;
        }
    }

    /**
     * Supplies only iteration and size; AbstractSet builds its other methods on EntryIterator and
     * its shared entry object.
     */
    final class EntrySet extends AbstractSet {
        EntrySet() {
        }

        @Override // java.util.AbstractSet, java.util.Set, java.util.Collection
        public Iterator iterator() {
            return new EntryIterator();
        }

        @Override // java.util.AbstractSet, java.util.Set, java.util.Collection
        public int size() {
            return CompactArrayMap.this.size;
        }
    }

    public CompactArrayMap() {
    }

    public CompactArrayMap(int capacity) {
        super(capacity);
    }

    public CompactArrayMap(AdjacencyMap map) {
        super(map);
    }

    @Override // java.util.Map
    public Set entrySet() {
        // Created on the first call and cached, so later calls return the same live view; keySet
        // and values work the same way.
        EntrySet ret = this.entrySetCache;
        if (ret == null) {
            EntrySet entrySet = new EntrySet();
            this.entrySetCache = entrySet;
            return entrySet;
        }
        return ret;
    }

    @Override // java.util.Map
    public Set keySet() {
        KeySet ret = this.keySetCache;
        if (ret == null) {
            KeySet keySet = new KeySet();
            this.keySetCache = keySet;
            return keySet;
        }
        return ret;
    }

    @Override // java.util.Map
    public Collection values() {
        ValuesCollection ret = this.valuesCache;
        if (ret == null) {
            ValuesCollection valuesCollection = new ValuesCollection();
            this.valuesCache = valuesCollection;
            return valuesCollection;
        }
        return ret;
    }

    public boolean containsAllKeys(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    public boolean removeAllKeys(Collection collection) {
        // Reports a change by comparing sizes, so keys that were absent, or repeated in the
        // collection, do not count.
        int oldSize = this.size;
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            remove(it.next());
        }
        return oldSize != this.size;
    }

    @Override // java.util.Map
    public void putAll(Map map) {
        // Asks for room for size plus the incoming count, the case where no incoming key is
        // already present.
        ensureCapacity(this.size + map.size());
        Iterator entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry) entries.next();
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean retainAllKeys(Collection collection) {
        int oldSize = this.size;
        // Walks from the end, so removeAt shifting later elements down never skips an unchecked
        // key, and no index correction is needed.
        for (int i = oldSize - 1; i >= 0; i--) {
            if (!collection.contains(keyAt(i))) {
                removeAt(i);
            }
        }
        return oldSize != this.size;
    }

    // Keys and values are interleaved in the backing array; offset 0 selects keys, 1 values
    Object[] toArrayInternal(Object[] arrayA, int offset) {
        int size = this.size;
        // A too-small array is replaced by a new one of the same component type, sized exactly to
        // the map, as Collection.toArray(T[]) specifies.
        if (arrayA.length < size) {
            arrayA = (Object[]) Array.newInstance(arrayA.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            // Pair i sits at slots 2i and 2i+1; for example, the value of pair 2 is read from slot
            // 5.
            arrayA[i] = this.array[(i << 1) + offset];
        }
        if (arrayA.length > size) {
            // When the caller's array is longer, a null placed right after the last element marks
            // the end, per the toArray contract.
            arrayA[size] = null;
        }
        return arrayA;
    }
}
