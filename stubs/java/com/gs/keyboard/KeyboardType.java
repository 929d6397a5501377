package com.gs.keyboard;

// Stand-in for the gs security keyboard (not served): the key sets its on-screen keyboard offers.

/**
 * Keys offered by the security keyboard.
 */
public enum KeyboardType {
    /** Digits, letters (with shift) and delete. */
    LETTER,
    /** Digits and delete. */
    NUMBER
}
