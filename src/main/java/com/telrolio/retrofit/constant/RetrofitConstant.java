/*
 * Holds shared string keys and the status codes BaseSingleObserver compares against: 200 marks
 * success, and 4000, 4010, 4080 and 5000 are the codes assigned to locally caught failures.
 */
package com.telrolio.retrofit.constant;

public class RetrofitConstant {
    public static final String COOKIE = "cookie";
    public static final String DATE = "date";

    public static class Code {
        public static final int SUCCESS = 200;
        public static final int UNAUTHORIZED = 401;
        public static final int ACCOUNT_RELOGIN = 100001;
        public static final int ACCOUNT_LOGIN_OTHER_DEVICE = 100004;
        public static final int ACCOUNT_CLEARED = 100006;
        public static final int ACCOUNT_FREEZE = 600001;
        // 网络异常
        public static final int NET_ERROR = 4000;
        // JSON解析错误
        public static final int JSON_PARSE_ERROR = 4010;
        // 超时错误
        public static final int TIMEOUT = 4080;
        // 本地代码错误
        public static final int SERVER_ERROR = 5000;
    }
}
