package impl.ngb.toolkit.search;

import java.util.Comparator;

/**
 * Orders titles character by character on the stroke count Chinese.stroke gives; where a count
 * is unknown (-1) or both are equal, the characters' own order decides. A title that is a prefix
 * of the other comes first.
 */
public class StrokeComparator implements Comparator<String> {

    public int compare(String s1, String s2) {
        int n = Math.min(s1.length(), s2.length());
        for (int i = 0; i < n; i++) {
            char c1 = s1.charAt(i);
            char c2 = s2.charAt(i);
            if (c1 == c2) {
                continue;
            }
            int k1 = Chinese.stroke(c1);
            int k2 = Chinese.stroke(c2);
            if (k1 >= 0 && k2 >= 0 && k1 != k2) {
                return k1 - k2;
            }
            return c1 - c2;
        }
        return s1.length() - s2.length();
    }
}
