/*
 * Describes one label category with an id, a name and a list of UserLabel entries; each entry has
 * its own id, name and pic plus an int s, which is the single field with a setter in the whole
 * file.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserLabelType implements Serializable{
    String id;
    String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<UserLabel> getLabellist() {
        return labellist;
    }

    /**
     * Has no setter or initializer, so getLabellist returns null, not an empty list, unless the
     * field was written directly, for example by deserialization.
     */
    ArrayList<UserLabel> labellist;

    /**
     * Non-static inner class: each UserLabel holds a reference to an enclosing UserLabelType, and
     * serializing a label also writes that enclosing object.
     */
    public class UserLabel implements Serializable{
        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        /**
         * s is 0 until setS is called; no range is enforced on it.
         */
        public int getS() {
            return s;
        }

        public void setS(int s) {
            this.s = s;
        }

        String id;
        String name;
        String pic;
        int s;
    }
}
