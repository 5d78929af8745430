/*
 * Splits a list into consecutive chunks of size n.
 */
package util;

import java.util.ArrayList;
import java.util.List;

public class ListPartitioner {
    public static <T> List<List<T>> partition(List<T> list, int n) {
        List<List<T>> parts = new ArrayList<>();
        // The last chunk may be shorter. For example, 5 items with n=2 give sizes 2, 2 and 1, and
        // an empty list gives no chunks. n must be positive, or the loop never advances.
        for (int i = 0; i < list.size(); i += n) {
            // Each chunk is copied, so later changes to the source list do not show up in the
            // chunks.
            parts.add(new ArrayList<>(list.subList(i, Math.min(i + n, list.size()))));
        }
        return parts;
    }
}
