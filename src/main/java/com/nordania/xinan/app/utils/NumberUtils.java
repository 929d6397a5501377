package com.nordania.xinan.app.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for prices and distances: each value goes through
 * {@code BigDecimal.valueOf}, so 0.1 + 0.2 gives 0.3 and 3 × 1.1 gives 3.3. Divisions round half
 * up to the scale asked for (two places when none is given); dividing by zero gives 0.
 */
public class NumberUtils {
    private static final int DEFAULT_DIV_SCALE = 2;

    private NumberUtils() {
    }

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double subtract(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double divide(double v1, double v2) {
        return divide(v1, v2, DEFAULT_DIV_SCALE);
    }

    /** For example divide(1850, 1000.0, 1) gives 1.9 (a distance in km). */
    public static double divide(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale must not be negative");
        }
        if (v2 == 0) {
            return 0;
        }
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** The care-center list's name for {@link #divide(double, double, int)}. */
    public static double format(double v1, double v2, int scale) {
        return divide(v1, v2, scale);
    }

    /** The convenience list's name for {@link #divide(double, double, int)}. */
    public static double formatDivide(double v1, double v2, int scale) {
        return divide(v1, v2, scale);
    }

    /** The care-center order list's name for {@link #divide(double, double, int)}. */
    public static double formatDivided(double v1, double v2, int scale) {
        return divide(v1, v2, scale);
    }
}
