package org.feezu.liuli.timeselector.Utils;

// Stand-in for feezu TimeSelector (not served): the picker's text helper, which the app also uses
// as a null-or-empty check.

/**
 * Text checks.
 */
public class TextUtil {

    /** True for null and for a string of length 0. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
