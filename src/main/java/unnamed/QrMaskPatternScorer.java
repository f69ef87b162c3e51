/*
 * Scores a rectangular grid of cells, indexed cells[row][column], with four independent penalty
 * rules whose results can be added together; a lower total marks a better mask. isMasked decides,
 * for each of eight mask numbers, which cells that mask flips. The run and block rules compare
 * cell values for equality. The finder-like-pattern and balance rules treat 1 as dark and every
 * other value as light.
 */
package unnamed;

final class QrMaskPatternScorer {

    private QrMaskPatternScorer() {};

    /**
     * Calculate the penalty for runs of five or more same-colored cells, in both directions.
     */
    static int calculateRunPenalty(ByteGrid grid) {
        // Rows and columns are scanned separately, so a single cell can belong to a penalised run
        // in each direction.
        return countRunPenalty(grid, true) + countRunPenalty(grid, false);
    }

    private static int countRunPenalty(ByteGrid grid, boolean dir) {
        // With dir false, height and width swap and the cell lookup transposes, so the same loop
        // walks columns instead of rows.
        int height = dir ? grid.getHeight() : grid.getWidth();
        int width = dir ? grid.getWidth() : grid.getHeight();
        byte[][] cells = grid.getCells();
        int result = 0;
        byte colorOfRun;
        int lengthOfRun;
        for (int aHeight = 0; aHeight < height; aHeight++) {
            // -1 differs from 0 and 1, so the first cell of each line starts a new run.
            colorOfRun = -1;
            lengthOfRun = 0;
            for (int aWidth = 0; aWidth < width; aWidth++) {
                byte color = dir ? cells[aHeight][aWidth] : cells[aWidth][aHeight];
                if (color == colorOfRun) {
                    lengthOfRun++;
                } else {
                    if (lengthOfRun >= 5) {
                        // A run of length n >= 5 scores 3 + (n - 5): a run of 5 adds 3 and a run
                        // of 7 adds 5.
                        result += 3 + (lengthOfRun - 5);
                    }
                    colorOfRun = color;
                    lengthOfRun = 1;
                }
            }
            // A run that reaches the end of the line is only closed here, after the inner loop, so
            // it is scored too.
            if (lengthOfRun >= 5) {
                result += 3 + (lengthOfRun - 5);
            }
        }
        return result;
    }

    static int countBlockPenalty(ByteGrid grid) {
        byte[][] cells = grid.getCells();
        int width = grid.getWidth();
        int height = grid.getHeight();
        int count = 0;
        // The loop stops one short of each edge so the 2x2 window stays inside the grid.
        // Overlapping windows count separately, so a solid 3x3 square holds four blocks and scores
        // 12.
        for (int aHeight = 0; aHeight < height - 1; aHeight++) {
            byte[] cellsAHeight = cells[aHeight];
            for (int aWidth = 0; aWidth < width - 1; aWidth++) {
                byte cellColor = cellsAHeight[aWidth];
                // Check the 4 cells
                if (cellColor == cellsAHeight[aWidth + 1]
                        && cellColor == cells[aHeight + 1][aWidth]
                        && cellColor == cells[aHeight + 1][aWidth + 1]) {
                    count++;
                }
            }
        }
        // Blocks scores 3 points
        return 3 * count;
    }

    static int countFinderPatternPenalty(ByteGrid grid) {
        byte[][] cells = grid.getCells();
        int width = grid.getWidth();
        int height = grid.getHeight();
        int count = 0;
        for (int aHeight = 0; aHeight < height; aHeight++) {
            for (int aWidth = 0; aWidth < width; aWidth++) {
                byte[] cellsAHeight = cells[aHeight];
                // Looks for 1,0,1,1,1,0,1 starting at this cell, with four cells free of 1 just
                // before or just after it. The aWidth + 6 < width test keeps the seven reads in
                // bounds.
                if (aWidth + 6 < width &&
                    cellsAHeight[aWidth] == 1 &&
                    cellsAHeight[aWidth + 1] == 0 &&
                    cellsAHeight[aWidth + 2] == 1 &&
                    cellsAHeight[aWidth + 3] == 1 &&
                    cellsAHeight[aWidth + 4] == 1 &&
                    cellsAHeight[aWidth + 5] == 0 &&
                    cellsAHeight[aWidth + 6] == 1 &&
                    (isRowClear(cellsAHeight, aWidth - 4, aWidth)
                        || isRowClear(cellsAHeight, aWidth + 7, aWidth + 11))) {
                    count++;
                }
                // Same test down the column, with aHeight + 6 < height keeping the row index in
                // bounds.
                if (aHeight + 6 < height &&
                    cells[aHeight][aWidth] == 1 &&
                    cells[aHeight + 1][aWidth] == 0 &&
                    cells[aHeight + 2][aWidth] == 1 &&
                    cells[aHeight + 3][aWidth] == 1 &&
                    cells[aHeight + 4][aWidth] == 1 &&
                    cells[aHeight + 5][aWidth] == 0 &&
                    cells[aHeight + 6][aWidth] == 1 &&
                    (isColumnClear(cells, aWidth, aHeight - 4, aHeight)
                        || isColumnClear(cells, aWidth, aHeight + 7, aHeight + 11))) {
                    count++;
                }
            }
        }
        // Finder-like pattern scores 40 points
        return count * 40;
    }

    private static boolean isRowClear(byte[] row, int begin, int end) {
        // Clamping trims the window to the row, so a pattern touching the edge counts as clear on
        // that side. With aWidth 0, the range 0..0 is empty and the method returns true.
        begin = Math.max(begin, 0);
        end = Math.min(end, row.length);
        for (int i = begin; i < end; i++) {
            if (row[i] == 1) {
                return false;
            }
        }
        return true;
    }

    private static boolean isColumnClear(byte[][] matrix, int col, int begin, int end) {
        begin = Math.max(begin, 0);
        // Same clamping as isRowClear, but against the number of rows.
        end = Math.min(end, matrix.length);
        for (int i = begin; i < end; i++) {
            if (matrix[i][col] == 1) {
                return false;
            }
        }
        return true;
    }

    static int countBalancePenalty(ByteGrid grid) {
        byte[][] cells = grid.getCells();
        int width = grid.getWidth();
        int height = grid.getHeight();
        int blackCount = 0;
        for (int aHeight = 0; aHeight < height; aHeight++) {
            byte[] cellsAHeight = cells[aHeight];
            for (int aWidth = 0; aWidth < width; aWidth++) {
                if (cellsAHeight[aWidth] == 1) {
                    blackCount++;
                }
            }
        }
        // The integer division counts whole 5-percent steps between the dark share and 50%. For
        // example, 250 dark cells of 441 is about 56.7%: (500 - 441) * 10 / 441 = 1, so the
        // penalty is 10.
        int percentage = (blackCount * 2 - grid.getHeight() * grid.getWidth()) * 10
                / (grid.getHeight() * grid.getWidth());
        return Math.abs(percentage) * 10;
    }

    /**
     * @return true if the cell at <code>row</code>, <code>column</code> should be flipped according to mask
     */
    static boolean isMasked(int mask, int col, int row) {
        // Each case computes an integer from row and column, and the cell is flipped exactly when
        // that integer is 0. Note the parameter order: mask, column, row.
        int result;
        switch (mask) {
            case 0:
                // This is a checkerboard: (row 1, col 1) gives 0 and is flipped, while (row 1, col
                // 2) gives 1 and is not.
                result = (row + col) & 0x01;
                break;
            case 1:
                result = row & 0x01;
                break;
            case 2:
                // Every third column, starting at column 0, is flipped.
                result = col % 3;
                break;
            case 3:
                result = (row + col) % 3;
                break;
            case 4:
                // Row 3, col 4 gives (1 + 1) & 1 = 0, so it is flipped.
                result = ((row / 2) + (col / 3)) & 0x01;
                break;
            case 5:
                {
                    int temp = row * col;
                    // Without a final & 1, this is 0 only when row*col is divisible by 6. Row 2,
                    // col 3 gives 6 and is flipped; row 1, col 3 gives 1 + 0 = 1 and is not.
                    result = (temp & 0x01) + (temp % 3);
                }
                break;
            case 6:
                {
                    int temp = row * col;
                    // This is the parity of the same sum: row 1, col 1 gives (1 + 1) & 1 = 0 and
                    // is flipped, while row 1, col 3 gives 1 and is not.
                    result = ((temp & 0x01) + (temp % 3)) & 0x01;
                }
                break;
            case 7:
                {
                    int temp = row * col;
                    // Uses the parity of row + col instead of the product's: row 1, col 2 gives (1
                    // + 2) & 1 = 1 after & 1, so it is not flipped.
                    result = ((((row + col) & 1) + (temp % 3)) & 1);
                }
                break;
            default:
                // Only masks 0 to 7 are accepted.
                throw new IllegalArgumentException("Invalid mask pattern: " + mask);
        }
        return result == 0;
    }
}
