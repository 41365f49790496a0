package com.telrolio.socialbase.net;

/**
 * A reply the backend answered with a non-success code (see dataConvert), or a local failure
 * with one of the local codes (4000 network, 4010 parse, 4080 timeout, 5000 other). The message
 * is the server's text, meant for the user.
 */
public class NetWorkException extends RuntimeException {

    private final int code;

    public NetWorkException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
