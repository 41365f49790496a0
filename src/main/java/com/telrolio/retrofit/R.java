package com.telrolio.retrofit;

public final class R {
    private R() {
    }

    //xml
    public static final class xml {
        private xml() {
        }
        public static final int retrofit_network = 2132082690;
    }

    //string
    public static final class string {
        private string() {}
        public static final int retrofit_net_no_network = 2131886689;
        public static final int retrofit_system_error = 2131886690;
        public static final int retrofit_timeout = 2131886691;
    }
}
