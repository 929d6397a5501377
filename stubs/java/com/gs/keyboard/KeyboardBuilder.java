package com.gs.keyboard;

// Stand-in for the gs security keyboard (not served): the settings a KeyboardHelper's keyboard is
// built from.

/**
 * Key set, secure mode and random key order of a security keyboard.
 */
public class KeyboardBuilder {

    private KeyboardType keyboardType = KeyboardType.LETTER;
    private boolean secure = false;
    private boolean randomLayout = false;

    public KeyboardBuilder() {
    }

    public KeyboardBuilder setKeyboardType(KeyboardType keyboardType) {
        this.keyboardType = keyboardType == null ? KeyboardType.LETTER : keyboardType;
        return this;
    }

    /** Secure: the window cannot be captured (screenshots, recording) while the keyboard shows. */
    public KeyboardBuilder setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    /** Random layout: the digit keys, and the letter keys, change places each time it opens. */
    public KeyboardBuilder setRandomLayout(boolean randomLayout) {
        this.randomLayout = randomLayout;
        return this;
    }

    KeyboardType getKeyboardType() {
        return keyboardType;
    }

    boolean isSecure() {
        return secure;
    }

    boolean isRandomLayout() {
        return randomLayout;
    }
}
