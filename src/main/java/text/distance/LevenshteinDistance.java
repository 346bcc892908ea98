package text.distance;

import java.util.Arrays;

/**
 * An algorithm for measuring the difference between two character sequences.
 *
 * <pre>
 *   This is the number of changes needed to change one sequence into another,
 *   where each change is a single character modification (deletion, insertion
 *   or substitution).
 * </pre>
 *
 * <p>
 * This class can compute both unlimited distance and limited distance. If the
 * threshold is set, the exact distance is returned when it is less than or
 * equal to the threshold, otherwise {@code -1}.
 * </p>
 */
public class LevenshteinDistance {

    /**
     * Null selects the unbounded computation in distance. A non-null value selects the banded
     * computation and must not be negative.
     */
    public final Integer threshold = null;

    static {
        // Creates a default instance when the class is loaded
        new LevenshteinDistance();
    }

    /**
     * Find the Levenshtein distance between two CharSequences if it's less than or equal to a
     * given threshold.
     *
     * @param baseText the first character sequence, must not be null
     * @param otherText the second character sequence, must not be null
     * @return result distance, or {@code -1} if the distance would be greater than the threshold
     * @throws IllegalArgumentException if either String input {@code null} or negative threshold
     */
    public Integer distance( CharSequence baseText, CharSequence otherText) {

        if (threshold == null) {
            if (baseText == null || otherText == null) {
                throw new IllegalArgumentException("CharSequences must not be null");
            }

            final int baseTextLength = baseText.length();
            final int otherTextLength = otherText.length();

            // An empty text costs one insertion per character of the other, e.g. "" against "abc"
            // gives 3.
            if (baseTextLength == 0) {
                return otherTextLength;
            }

            if (otherTextLength == 0) {
                return baseTextLength;
            }

            CharSequence textA;
            CharSequence textB;

            int textALength;
            int textBLength;

            // Text A is the longer text, text B the shorter one
            if (baseTextLength > otherTextLength) {
                // Putting the shorter text on the columns sizes the row array by the shorter
                // length, so memory is O(min(m, n)).
                textA = baseText;
                textB = otherText;

                textALength = baseTextLength;
                textBLength = otherTextLength;
            } else {
                textA = otherText;
                textB = baseText;

                textALength = otherTextLength;
                textBLength = baseTextLength;
            }

            /*
             * A single row of the cost matrix, updated in place for each row.
             */
            final int[] previous = new int[textBLength + 1];

            /* Initialize the previous row array. */
            for (int i = 0; i <= textBLength; i++) {
                previous[i] = i;
            }

            /*
             * Iterates through text A character by character (the rows)
             */
            for (int row = 1; row <= textALength; row++) {
                // Saved before previous[0] is overwritten below; it is the diagonal cell for
                // column 1.
                int upperLeft = previous[0];
                final char textAChar = textA.charAt(row - 1);

                // Column 0 of row r costs r deletions.
                previous[0] = row;

                /*
                 * Iterates through text B character by character (the columns)
                 */
                for (int col = 1; col <= textBLength; col++) {
                    // previous[col] is overwritten in place below, so its old value is kept to
                    // serve as the next column's diagonal.
                    final int upper = previous[col];
                    final char textBChar = textB.charAt(col - 1);

                    /* If these two characters match, then no operation changes in the distance */
                    final int cost = (textAChar == textBChar) ?
                            0 : 1;

                    // previous[col - 1] already holds this row's value (insertion), previous[col]
                    // still holds the row above (deletion), and upperLeft is the diagonal
                    // (substitution or match).
                    previous[col] = Math.min(
                            Math.min(previous[col - 1] + 1,
                                    previous[col] + 1),
                            upperLeft + cost);

                    /* The old value becomes the diagonal of the next column */
                    upperLeft = upper;
                }
            }
            // "kitten" against "sitting" ends here with 3.
            return previous[textBLength];
        }


        /*
         * Using threshold.
         */
        if (baseText == null || otherText == null) {
            throw new IllegalArgumentException("CharSequences must not be null");
        }
        if (threshold < 0) {
            throw new IllegalArgumentException("Threshold must not be negative");
        }

        /*
         * This implementation only computes the distance if it's less than or
         * equal to the threshold value, returning -1 if it's greater.
         * The advantage is performance: unbounded distance is O(mn),
         * but a bound of k allows us to reduce it to O(km) time by
         * only computing a diagonal stripe of width 2k + 1 of the
         * cost table.
         */
        final int m1 = baseText.length();
        final int n1 = otherText.length();

        /*
         * If one string has zero length, return the length of the other one.
         */
        if (m1 == 0) {
            return n1 <= threshold ? n1 : -1;
        }

        if (n1 == 0) {
            return m1 <= threshold ? m1 : -1;
        }

        CharSequence textA;
        CharSequence textB;

        int textALength;
        int textBLength;

        /*
         * Text A is the longer text, text B the shorter one, so the arrays
         * are sized by the shorter text.
         */
        if (m1 > n1) {
            textA = baseText;
            textB = otherText;

            textALength = m1;
            textBLength = n1;
        } else {
            textA = otherText;
            textB = baseText;

            textALength = n1;
            textBLength = m1;
        }

        // Each extra character needs at least one insertion, so the length gap is a lower bound on
        // the distance. For example, lengths 10 and 3 with threshold 5 give a gap of 7, so the
        // result is -1.
        if (textALength - textBLength > threshold) {
            /*
             * The length difference alone already exceeds the threshold.
             */
            return -1;
        }

        // previous row of the cost table
        int[] p = new int[textBLength + 1];
        // row currently being filled
        int[] current = new int[textBLength + 1];
        // 'bound' is the upper bound of the stripe in the first row
        final int bound = Math.min(textBLength, threshold) + 1;

        // For example, a shorter length of 3 with threshold 5 gives bound 4, so the whole first
        // row is inside the stripe.
        for (int i = 0; i < bound; i++) {
            p[i] = i;
        }
        // cells outside the stripe are unreachable
        Arrays.fill(p, bound, p.length, Integer.MAX_VALUE);
        // Any cell the stripe never writes reads as unreachable rather than as 0.
        Arrays.fill(current, Integer.MAX_VALUE);

        for (int i = 1; i <= textALength; i++) {

            // After the swap, current holds the row from two iterations ago. As the stripe shifts
            // right, that stale value would otherwise be read as current[col - 1].
            final char bi = textA.charAt(i - 1);
            // first slot of the row (the far left leg)
            current[0] = i;
            // first column of the stripe, either 1 or i - threshold
            // whichever is largest
            final int colMin = Math.max(1, i - threshold);
            // last column of the stripe, guarding against overflow
            final int colMax = i > Integer.MAX_VALUE - threshold ?
                    textBLength : Math.min(textBLength, i + threshold);

            if (colMin > 1) {
                // the cell just left of the stripe is unreachable
                current[colMin - 1] = Integer.MAX_VALUE;
            }
            // compare the character of text A with each character of text B in the stripe
            for (int col = colMin; col <= colMax; col++) {
                // On a match the diagonal alone is taken, since a neighbour plus one is never
                // smaller than it.
                if (textB.charAt(col - 1) == bi) {
                    // characters match, take the diagonal
                    current[col] = p[col - 1];
                } else {
                    current[col] = 1 + Math.min(
                            Math.min(
                                    current[col - 1],
                                    p[col]),
                            p[col - 1]);
                }
            }
            // swap rows
            final int[] _d = p;
            // Swapping reuses both arrays instead of allocating one per row; after the last swap,
            // p holds the final row.
            p = current;
            current = _d;
        }

        // Passing the length check does not bound the final cell, e.g. "abc" against "xyz" with
        // threshold 1 gives 3, so -1 is returned.
        if (p[textBLength] <= threshold) {
            return p[textBLength];
        }
        return -1;
    }

}
