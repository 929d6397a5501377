/*
 * Holds one progress entry: a picture, a user name, a creation time, a URL, an overall status and
 * five stage statuses. Every field is a String with a getter and a setter that store and return it
 * unchanged, and the class imposes no order between the stages.
 */
package com.nordania.xinan.app.bean;

import java.io.Serializable;

public class ProgressBean implements Serializable {

    /**
     * No constructor is declared, so the default one leaves every field null.
     */
    String rcpic;

    String uname;

    String createtime;

    /**
     * Each stage status is an independent field, so setting one never updates status or any other
     * stage.
     */
    String accept_status;

    /**
     * Three of the stage fields end in statusString, while accept, publicity and grant do not.
     * Accessor names follow the field names exactly.
     */
    String approved_statusString;

    String noapproved_statusString;

    String publicity_status;

    String grant_status;

    String rubbish_statusString;

    /**
     * Kept separate from the stage fields; nothing here derives it from them.
     */
    String status;

    String url;

    public String getRcpic() {
        return rcpic;
    }

    public void setRcpic(String rcpic) {
        this.rcpic = rcpic;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAccept_status() {
        return accept_status;
    }

    public void setAccept_status(String accept_status) {
        this.accept_status = accept_status;
    }

    public String getApproved_statusString() {
        return approved_statusString;
    }

    public void setApproved_statusString(String approved_statusString) {
        this.approved_statusString = approved_statusString;
    }

    public String getNoapproved_statusString() {
        return noapproved_statusString;
    }

    public void setNoapproved_statusString(String noapproved_statusString) {
        this.noapproved_statusString = noapproved_statusString;
    }

    public String getPublicity_status() {
        return publicity_status;
    }

    public void setPublicity_status(String publicity_status) {
        this.publicity_status = publicity_status;
    }

    public String getGrant_status() {
        return grant_status;
    }

    public void setGrant_status(String grant_status) {
        this.grant_status = grant_status;
    }

    public String getRubbish_statusString() {
        return rubbish_statusString;
    }

    public void setRubbish_statusString(String rubbish_statusString) {
        this.rubbish_statusString = rubbish_statusString;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
