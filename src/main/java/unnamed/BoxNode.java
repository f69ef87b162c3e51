package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Node of a parsed MP4 box tree structure.
 */
abstract class BoxNode {

    /**
     * The FourCC is packed into an int, first character in the highest byte.
     */
    public final int type;

    public BoxNode(int type) {
        this.type = type;
    }

    /**
     * Converts a FourCC to a {@link java.lang.String}.
     *
     * @param id The four character code.
     * @return The code converted to {@link java.lang.String}.
     */
    public static String fourCcToString(int id) {
        // Each byte maps straight to one char, with no charset decoding.
        char c1 = (char) ((id >> 24) & 0xFF);
        char c2 = (char) ((id >> 16) & 0xFF);
        char c3 = (char) ((id >> 8) & 0xFF);
        char c4 = (char) (id & 0xFF);
        return new StringBuilder(4).append(c1).append(c2).append(c3).append(c4).toString();
    }

    /**
     * Gets the 3 lowest bytes.
     *
     * @param num The number.
     * @return The last 24 bits.
     */
    public static int getLow24Bits(int num) {
        // For example, 0x01020304 gives 0x020304.
        return 0xFFFFFF & num;
    }

    /**
     * Gets the highest byte.
     *
     * @param num The number.
     * @return The highest byte.
     */
    public static int getHighByte(int num) {
        // The mask strips sign extension: 0xFF000000 >> 24 is -1, and masking gives 255.
        return 0xFF & (num >> 24);
    }

    @Override
    public String toString() {
        return fourCcToString(type);
    }

    /**
     * Data node of a {@link BoxNode}.
     */
    static final class LeafBox extends BoxNode {

        /**
         * The data.
         */
        public final ParsableByteArray data;

        public LeafBox(int type, ParsableByteArray data) {
            super(type);
            this.data = data;
        }

    }

    /**
     * Container node of a {@link BoxNode}.
     */
    static final class ContainerBox extends BoxNode {

        public final long size;

        /**
         * Children are kept in insertion order, and duplicate types are allowed.
         */
        public final List leaves;
        public final List containers;

        public ContainerBox(int type, long size) {
            super(type);
            this.size = size;
            leaves = new ArrayList<>();
            containers = new ArrayList<>();
        }

        /**
         * Adds a container.
         *
         * @param container The container.
         */
        public void addContainer(ContainerBox container) {
            containers.add(container);
        }

        /**
         * Adds data.
         *
         * @param leaf The data.
         */
        public void addLeaf(LeafBox leaf) {
            leaves.add(leaf);
        }

        /**
         * Gets a container of the specified {@link BoxNode#type}.
         *
         * @param type The type of the container.
         * @return The container or null if none found.
         */
        public ContainerBox getContainer(int type) {
            // Linear scan: the first child of a matching type wins, and null means no child has
            // that type.
            int count = containers.size();
            for (int i = 0; i < count; i++) {
                ContainerBox container = (ContainerBox) containers.get(i);
                if (container.type == type) {
                    return container;
                }
            }
            return null;
        }

        /**
         * Gets data of the specified {@link BoxNode#type}.
         *
         * @param type The type of the data.
         * @return The data or null if none found.
         */
        public LeafBox getLeaf(int type) {
            // Same rule as getContainer: first match, or null when none.
            int count = leaves.size();
            for (int i = 0; i < count; i++) {
                LeafBox leaf = (LeafBox) leaves.get(i);
                if (leaf.type == type) {
                    return leaf;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            String box = fourCcToString(type);
            String leaveString = Arrays.toString(leaves.toArray());
            String containerString = Arrays.toString(containers.toArray());
            // The 22 is the combined length of " leaves: " (9) and " containers: " (13).
            return new StringBuilder(String.valueOf(box).length() + 22 + String.valueOf(leaveString).length() + String.valueOf(containerString).length()).append(box).append(" leaves: ").append(leaveString).append(" containers: ").append(containerString).toString();
        }
    }
}
