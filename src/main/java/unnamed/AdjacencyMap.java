package unnamed;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

/**
 * A small map kept in two arrays: the keys' hash codes (hashes) and the keys and values
 * interleaved in one array (array: key i at 2i, its value at 2i + 1), in insertion order. Lookups
 * scan the hashes, so it suits the few entries it is used for. size is the number of entries.
 */
public class AdjacencyMap {

    int[] hashes;
    Object[] array;
    int size;

    public AdjacencyMap() {
        this(0);
    }

    public AdjacencyMap(int capacity) {
        hashes = new int[capacity];
        array = new Object[capacity << 1];
    }

    public AdjacencyMap(AdjacencyMap map) {
        this(map != null ? map.size : 0);
        if (map != null) {
            putAllFrom(map);
        }
    }

    private static int hash(Object key) {
        return key == null ? 0 : key.hashCode();
    }

    public void clear() {
        Arrays.fill(array, 0, size << 1, null);
        size = 0;
    }

    public void ensureCapacity(int minimumCapacity) {
        if (hashes.length < minimumCapacity) {
            hashes = Arrays.copyOf(hashes, minimumCapacity);
            array = Arrays.copyOf(array, minimumCapacity << 1);
        }
    }

    public int indexOfKey(Object key) {
        int hash = hash(key);
        for (int i = 0; i < size; i++) {
            if (hashes[i] == hash && Objects.equals(key, array[i << 1])) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(value, array[(i << 1) + 1])) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? array[(index << 1) + 1] : null;
    }

    public Object keyAt(int index) {
        return array[index << 1];
    }

    public Object valueAt(int index) {
        return array[(index << 1) + 1];
    }

    /** Replaces the value of entry index and returns the one it had. */
    public Object setValueAt(int index, Object value) {
        int slot = (index << 1) + 1;
        Object old = array[slot];
        array[slot] = value;
        return old;
    }

    public boolean isEmpty() {
        return size <= 0;
    }

    /** Sets the value of key, adding the entry at the end when it is new; returns the old value. */
    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        if (size >= hashes.length) {
            ensureCapacity(size < 4 ? 4 : size + (size >> 1));
        }
        hashes[size] = hash(key);
        array[size << 1] = key;
        array[(size << 1) + 1] = value;
        size++;
        return null;
    }

    public void putAllFrom(AdjacencyMap map) {
        ensureCapacity(size + map.size);
        for (int i = 0; i < map.size; i++) {
            put(map.keyAt(i), map.valueAt(i));
        }
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /** Removes entry index, moving the later entries up one place; returns its value. */
    public Object removeAt(int index) {
        Object old = array[(index << 1) + 1];
        int moved = size - index - 1;
        if (moved > 0) {
            System.arraycopy(hashes, index + 1, hashes, index, moved);
            System.arraycopy(array, (index + 1) << 1, array, index << 1, moved << 1);
        }
        size--;
        array[size << 1] = null;
        array[(size << 1) + 1] = null;
        return old;
    }

    public int size() {
        return size;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof AdjacencyMap) {
            AdjacencyMap map = (AdjacencyMap) object;
            if (size != map.size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                int other = map.indexOfKey(keyAt(i));
                if (other < 0 || !Objects.equals(valueAt(i), map.valueAt(other))) {
                    return false;
                }
            }
            return true;
        }
        if (object instanceof Map) {
            Map map = (Map) object;
            if (size != map.size()) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                Object key = keyAt(i);
                if (!map.containsKey(key) || !Objects.equals(valueAt(i), map.get(key))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /** The sum of the entries' key hash XOR value hash, as Map.hashCode defines it. */
    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size; i++) {
            Object value = valueAt(i);
            result += hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }

    @Override
    public String toString() {
        if (size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(size * 28).append('{');
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object key = keyAt(i);
            Object value = valueAt(i);
            sb.append(key == this ? "(this Map)" : key).append('=').append(value == this ? "(this Map)" : value);
        }
        return sb.append('}').toString();
    }
}
