package unnamed;

/**
 * Mutable pair of two objects, set together by setValues, with value equality that handles nulls.
 */
public class Pair2 {
    Object first;
    Object second;

    private static boolean objectsEqual(Object obj1, Object obj2) {
        // The same reference, including both being null, counts as equal. Otherwise obj1 must be
        // non-null and equal obj2.
        if (obj1 != obj2) {
            return obj1 != null && obj1.equals(obj2);
        }
        return true;
    }

    public void setValues(Object f, Object s) {
        this.first = f;
        this.second = s;
    }

    // Equal only to a Pair2 holding the same values.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2 p = (Pair2) o;
        return objectsEqual(p.first, this.first) && objectsEqual(p.second, this.second);
    }

    @Override
    public int hashCode() {
        int result = 0;
        int hashCode = this.first == null ? 0 : this.first.hashCode();
        if (this.second != null) {
            result = this.second.hashCode();
        }
        // XOR of the two hashes, with null counting as 0. Swapped values such as (a, b) and (b, a)
        // therefore share a hash, even though equals tells them apart.
        return hashCode ^ result;
    }

    @Override
    public String toString() {
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
