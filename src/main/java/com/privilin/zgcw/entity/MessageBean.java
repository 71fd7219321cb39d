/*
 * Holds one message record as eight string properties, each exposed through a plain getter and
 * setter that store and return the value unchanged. Nothing is validated or defaulted, so every
 * property is null until its setter runs.
 */
package com.privilin.zgcw.entity;

public class MessageBean {
   private String msgid;

    /**
     * Read and send states and the send time are plain strings too, so any check on them is a
     * string comparison rather than a numeric or boolean one.
     */
    private String read_state;

    private String id;

    private String sender_mid;

    private String content;

    private String title;

    private String send_time;

    private String send_state;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getRead_state() {
        return read_state;
    }

    public void setRead_state(String read_state) {
        this.read_state = read_state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSender_mid() {
        return sender_mid;
    }

    public void setSender_mid(String sender_mid) {
        this.sender_mid = sender_mid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSend_time() {
        return send_time;
    }

    public void setSend_time(String send_time) {
        this.send_time = send_time;
    }

    public String getSend_state() {
        return send_state;
    }

    public void setSend_state(String send_state) {
        this.send_state = send_state;
    }
}
