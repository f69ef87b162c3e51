/*
 * Key made of three classes, where the third may be null, with equals and hashCode kept consistent
 * for use in hash-based lookups.
 */
package unnamed;

import com.bumptech.glide.util.Util;

public class MultiClassKey {
    private Class<?> first;
    private Class<?> second;
    private Class<?> third;

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        setClasses(first, second, third);
    }

    /**
     * This constructor leaves every field null, so setClasses must run before equals or hashCode,
     * which dereference first and second.
     */
    public MultiClassKey() {
    }

    public void setClasses(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) o;
        if (this.first.equals(multiClassKey.first) && this.second.equals(multiClassKey.second) && Util.bothNullOrEqual(this.third, multiClassKey.third)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: a first hash of 3, a second hash of 5 and a null third give (3*31+5)*31 + 0 =
        // 3038.
        int hashCode = ((this.first.hashCode() * 31) + this.second.hashCode()) * 31;
        Class<?> cls = this.third;
        return hashCode + (cls != null ? cls.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + this.first + ", second=" + this.second + '}';
    }
}
