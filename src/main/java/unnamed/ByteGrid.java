/*
 * Fixed-size two-dimensional grid of bytes, read and written by (x, y), that can be filled with
 * one value and printed as text showing only cells holding 0 or 1.
 */
package unnamed;

import java.util.Arrays;

public final class ByteGrid {

    /**
     * Stored row-major: the outer index is y and the inner index is x, so a grid of width 3 and
     * height 2 is two arrays of three bytes.
     */
    private final byte[][] cells;
    private final int width;
    private final int height;

    /**
     * Creates a new ByteGrid of the given size.
     *
     * @param width  grid width
     * @param height grid height
     */
    public ByteGrid(int width, int height) {
        this.cells = new byte[height][width];
        this.width = width;
        this.height = height;
    }

    public void fill(byte val) {
        for (byte[] row : cells) {
            Arrays.fill(row, val);
        }
    }

    public byte get(int x, int y) {
        return cells[y][x];
    }

    /**
     * Returns the backing array itself, so writes through it change the grid directly.
     */
    public byte[][] getCells() {
        return cells;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public void set(int x, int y, int val) {
        // Only the low 8 bits of val are kept, so set(0, 0, 257) stores 1.
        cells[y][x] = (byte) val;
    }

    public void setFlag(int x, int y, boolean val) {
        cells[y][x] = (byte) (val ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(height * width * 2 + 2);
        for (int y = 0; y < height; ++y) {
            byte[] cellRow = cells[y];
            for (int x = 0; x < width; ++x) {
                // Cells holding 0 or 1 print as " 0" or " 1", and any other value prints as two
                // spaces. For example, the row {1, 0, 5} renders as " 1 0  " followed by a
                // newline.
                switch (cellRow[x]) {
                    case 0:
                        sb.append(" 0");
                        break;
                    case 1:
                        sb.append(" 1");
                        break;
                    default:
                        sb.append("  ");
                        break;
                }
            }
            sb.append('\n');
        }
        return sb.toString();
    }

}
