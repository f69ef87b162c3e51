/*
 * A permutation of playlist indices that answers first, last, next and previous in shuffled order.
 * Changes never alter an instance; they return a new order. RandomShuffleOrder keeps the
 * permutation and its inverse, so next and previous are single array lookups. Each clone gets a
 * Random seeded from the current one.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public interface PlaylistShuffleOrder {

    int getFirstIndex();

    int getLastIndex();

    int getLength();

    int getNextIndex(int index);

    int getPreviousIndex(int index);

    PlaylistShuffleOrder cloneAndInsertRange(int insertionIndex, int insertionCount);

    PlaylistShuffleOrder cloneAndRemoveRange(int fromIndex, int toIndex);

    PlaylistShuffleOrder cloneAndClear();

    public static class RandomShuffleOrder implements PlaylistShuffleOrder {

        private final Random random;
        /**
         * shuffled maps position in play order to playlist index. indexInShuffled is its inverse,
         * mapping playlist index to position.
         */
        private final int[] shuffled;
        private final int[] indexInShuffled;

        public RandomShuffleOrder(int length) {
            this(length, new Random());
        }


        @Override
        public int getFirstIndex() {
            return shuffled.length > 0 ? shuffled[0] : -1;
        }

        @Override
        public int getLastIndex() {
            return shuffled.length > 0 ? shuffled[shuffled.length - 1] : -1;
        }

        @Override
        public int getLength() {
            return shuffled.length;
        }

        @Override
        public int getNextIndex(int index) {
            // index must lie in [0, length). For example, with shuffled {2,0,1} the inverse is
            // {1,2,0}; next of 0 is shuffled[2]=1, and next of 1 is past the end, so -1.
            int shuffledIndex = indexInShuffled[index] + 1;
            return shuffledIndex < shuffled.length ? shuffled[shuffledIndex] : -1;
        }

        @Override
        public int getPreviousIndex(int index) {
            int shuffledIndex = indexInShuffled[index] - 1;
            return shuffledIndex >= 0 ? shuffled[shuffledIndex] : -1;
        }

        @Override
        public PlaylistShuffleOrder cloneAndInsertRange(int insertionIndex, int insertionCount) {
            // Each new index from insertionIndex up to insertionIndex+count-1 gets a random gap
            // among the length+1 gaps, and several can share a gap. The values are shuffled
            // inside-out, and sorting the points allows a single merge pass.
            int[] insertionPoints = new int[insertionCount];
            int[] insertionValues = new int[insertionCount];
            for (int i = 0; i < insertionCount; i++) {
                insertionPoints[i] = random.nextInt(shuffled.length + 1);
                int swapIndex = random.nextInt(i + 1);
                insertionValues[i] = insertionValues[swapIndex];
                insertionValues[swapIndex] = i + insertionIndex;
            }
            Arrays.sort(insertionPoints);
            int[] newShuffled = new int[shuffled.length + insertionCount];
            int indexInOldShuffled = 0;
            int indexInInsertionValues = 0;
            for (int i = 0; i < newShuffled.length; i++) {
                if (indexInInsertionValues < insertionCount && indexInOldShuffled == insertionPoints[indexInInsertionValues]) {
                    newShuffled[i] = insertionValues[indexInInsertionValues++];
                } else {
                    newShuffled[i] = shuffled[indexInOldShuffled++];
                    // Old indices at or above the insertion point shift up by insertionCount. For
                    // example, {1,0} with one item inserted at index 1 into gap 0 becomes {1,2,0}.
                    if (newShuffled[i] >= insertionIndex) {
                        newShuffled[i] += insertionCount;
                    }
                }
            }
            return new RandomShuffleOrder(newShuffled, new Random(random.nextLong()));
        }

        @Override
        public PlaylistShuffleOrder cloneAndRemoveRange(int fromIndex, int toIndex) {
            // Removes the indices in [fromIndex, toIndex), shifts higher ones down and keeps the
            // relative order. For example, {2,0,3,1} with range [1,3) becomes {0,1}.
            int numberOfElementsToRemove = toIndex - fromIndex;
            int[] newShuffled = new int[shuffled.length - numberOfElementsToRemove];
            int foundElementsCount = 0;
            for (int i = 0; i < shuffled.length; i++) {
                int shuffledIndex = shuffled[i];
                if (shuffledIndex >= fromIndex && shuffledIndex < toIndex) {
                    foundElementsCount++;
                } else {
                    newShuffled[i - foundElementsCount] = shuffledIndex >= fromIndex ? shuffledIndex - numberOfElementsToRemove : shuffledIndex;
                }
            }
            return new RandomShuffleOrder(newShuffled, new Random(random.nextLong()));
        }

        @Override
        public PlaylistShuffleOrder cloneAndClear() {
            return new RandomShuffleOrder(0, new Random(random.nextLong()));
        }

        private RandomShuffleOrder(int length, Random random) {
            this(createShuffledList(length, random), random);
        }

        /**
         * shuffled must be a permutation of 0..n-1, since each value is used as an index into the
         * inverse array.
         */
        private RandomShuffleOrder(int[] shuffled, Random random) {
            this.shuffled = shuffled;
            this.random = random;
            this.indexInShuffled = new int[shuffled.length];
            for (int i = 0; i < shuffled.length; i++) {
                indexInShuffled[shuffled[i]] = i;
            }
        }

        private static int[] createShuffledList(int length, Random random) {
            int[] shuffled = new int[length];
            for (int i = 0; i < length; i++) {
                // Inside-out Fisher-Yates: each i takes a random slot no higher than i, and the
                // value it displaces moves to position i.
                int swapIndex = random.nextInt(i + 1);
                shuffled[i] = shuffled[swapIndex];
                shuffled[swapIndex] = i;
            }
            return shuffled;
        }
    }

}
