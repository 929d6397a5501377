/*
 * Carries three int counts as a Serializable bean with a getter and setter each; because the
 * fields are primitives, an unset count reads as 0 and cannot be told apart from a real zero.
 */
package com.nordania.xinan.app.bean.zhjj;

import java.io.Serializable;

public class ExpertMyNotice implements Serializable{
    int consult;
    int feedback;
    int accomplish;

    public int getConsult() {
        return consult;
    }

    public void setConsult(int consult) {
        this.consult = consult;
    }

    public int getFeedback() {
        return feedback;
    }

    public void setFeedback(int feedback) {
        this.feedback = feedback;
    }

    public int getAccomplish() {
        return accomplish;
    }

    public void setAccomplish(int accomplish) {
        this.accomplish = accomplish;
    }
}
