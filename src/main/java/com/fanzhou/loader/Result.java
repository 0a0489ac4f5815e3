/*
 * Mutable loader result with a status, a message, parsed data and the raw response text. status
 * defaults to 0 and the others to null; message has a setter but no getter here.
 */
package com.fanzhou.loader;

public class Result {

    private int status;
    private String message;
    private Object data;
    private String rawData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
