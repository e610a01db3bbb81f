package com.bridaro.ccsdk;

public class CCSdk {

    static {
        System.loadLibrary("cc-libs");
    }

    public interface StringCallback {
        void onCallback(String value);
    }

    public interface BoolCallback {
        void onCallback(boolean value);
    }

    public interface UdpReadCallback {
        void onCallback(byte[] data, int len);
    }


    public static native void ccSetLoggingFunction(StringCallback callback);

    public static native boolean ccGetAuthentication(String auth, StringCallback callback);

    public static native boolean ccSignup(String mobile, String code, String name, String passwd, String secret, BoolCallback callback);

    public static native boolean ccSendSignupCode(String mobile, String auth, BoolCallback callback);

    public static native boolean ccCheckSignupCode(String mobile, String auth, String code, BoolCallback callback);

    public static native boolean ccSendResetPasswordCode(String mobile, BoolCallback callback);

    public static native boolean ccCheckResetPasswordCode(String mobile, String code, BoolCallback callback);

    public static native boolean ccSetNewPassword(String mobile, String passwd, BoolCallback callback);

    public static native boolean ccLogin(String mobile, String password, String auth, String lang, StringCallback callback);

    public static native boolean ccTransLogin(StringCallback callback);

    public static native boolean ccCheckSecret(String auth, String secret, StringCallback callback);

    public static native boolean ccConnect(StringCallback cb_serverlist, UdpReadCallback cb_udpread, ErrReportCallback err_report);

    public static native String ccGetError();

    public static native int ccBlockTunWrite(byte[] block, int len);

    public static native boolean ccDisconnect(

            BoolCallback callback

    );

    public interface ErrReportCallback {
        void onCallback(String value);
    }

    public interface KeepAliveCallback {
        void onCallback(long rx_bytes, long tx_bytes, int session_minutes);
    }

    public static native long ccCreateSDK(String host, String sdk_key, String client_key, String sdk_ver, boolean wan_mode, KeepAliveCallback callback);

    public static native boolean ccMakeAlive();

    public static native String ccGetSDKVersion();

    public static native boolean ccDestorySDK();

    public static native boolean ccSetDeviceKey(String key);

    public static native int test();


}
