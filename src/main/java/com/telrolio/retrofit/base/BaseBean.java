package com.telrolio.retrofit.base;

import java.io.Serializable;

/**
 * Envelope of every backend reply: {"code": 200, "message": "...", "data": ...}. code 200 means
 * success (see RetrofitConstant.Code); data may be null even then.
 */
public class BaseBean<T> implements Serializable {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "BaseBean{code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
