/*
 * Carries an int mode plus an optional payload picked by which constructor is used: none, a text
 * string, or a string-to-string map. The unused payload field stays null, and public fields allow
 * direct reads and writes.
 */
package com.nordania.xinan.app.bean;

import java.util.Map;

public class Options {
    /**
     * The MODE_ constants name mode values, but no constructor checks that a given mode is one of
     * them, so any int is kept.
     */
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public int mode;
    public String text;
    public Map<String, String> extras;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;

    public Options(int mode) {
        this.mode = mode;
    }

    public Options(int mode, String text) {
        this.mode = mode;
        this.text = text;
    }

    public Options(int mode, Map<String, String> extras) {
        this.mode = mode;
        this.extras = extras;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getMode() {
        return mode;
    }

    public String getText() {
        return text;
    }
}
