/*
 * Describes int arrays for an ArrayPool: it creates them and reports their length, element size
 * and a tag.
 */
package unnamed;

public final class IntegerArrayPool implements ArrayPool {
    @Override
    public int sizeOf(Object array) {
        // Returns the element count, not bytes; for example, 10 elements times the 4-byte element
        // size is 40 bytes.
        return getArrayLength((int[]) array);
    }

    @Override
    public int getElementSizeInBytes() {
        return 4;
    }

    public int getArrayLength(int[] array) {
        return array.length;
    }

    @Override
    public int[] newArray(int length) {
        return new int[length];
    }

    @Override
    public String getTag() {
        return "IntegerArrayPool";
    }
}
