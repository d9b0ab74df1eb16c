package com.plugin.safety.bean;

/**
 * The track server's answer: code 0 for success, else msg tells why.
 */
public class Response {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
