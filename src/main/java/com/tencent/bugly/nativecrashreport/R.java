package com.tencent.bugly.nativecrashreport;

public final class R {
    private R() {} // Prevent instantiation

    public static final class string {
        public static int app_name = 2131689505;

        private string() {} // Prevent instantiation
    }
}
