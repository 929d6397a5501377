/*
 * Pairs a text label with an int count and an on/off flag, all open to read and change through
 * getters and setters.
 */
package com.nordania.xinan.app.bean;

public class ItemStatus {
    String label;
    int count;
    /**
     * Starts false on each new instance because the constructor takes no flag, so it turns on
     * through setEnabled alone.
     */
    boolean enabled = false;

    public ItemStatus(String label, int count) {
        this.label = label;
        this.count = count;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
