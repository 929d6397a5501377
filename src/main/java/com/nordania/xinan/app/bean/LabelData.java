/*
 * Bundles a label list and a user_label list with an image root path, and unlike most beans here
 * every field has both a getter and a setter. Label is a non-static inner class, so each Label
 * holds a reference to its enclosing LabelData. UserLabel comes from UserLabelType.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

import com.nordania.xinan.app.bean.UserLabelType.UserLabel;

public class LabelData implements Serializable{

    String imageRootPath;

    ArrayList<Label> label_list;

    /**
     * Elements are UserLabelType.UserLabel, imported under the short name UserLabel.
     */
    ArrayList<UserLabel> user_label;


    public ArrayList<Label> getLabel_list() {
        return label_list;
    }

    public void setLabel_list(ArrayList<Label> label_list) {
        this.label_list = label_list;
    }

    public ArrayList<UserLabel> getUser_label() {
        return user_label;
    }

    public void setUser_label(ArrayList<UserLabel> user_label) {
        this.user_label = user_label;
    }

    public String getImageRootPath() {
        return imageRootPath;
    }

    public void setImageRootPath(String imageRootPath) {
        this.imageRootPath = imageRootPath;
    }

    /**
     * All four fields are Strings with paired getters and setters, and values are stored as given
     * with no checks.
     */
    public class Label implements Serializable{
        String label_code;

        String label_name;

        String status;

        String label_pic;

        public String getLabel_name() {
            return label_name;
        }

        public void setLabel_name(String label_name) {
            this.label_name = label_name;
        }

        public String getLabel_code() {
            return label_code;
        }

        public void setLabel_code(String label_code) {
            this.label_code = label_code;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLabel_pic() {
            return label_pic;
        }

        public void setLabel_pic(String label_pic) {
            this.label_pic = label_pic;
        }
    }
}
