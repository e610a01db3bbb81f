/*
 * Exposes a native library to Java as static native methods. Results come back either as direct
 * return values or through the nested single-method callback interfaces the caller passes in. The
 * library is loaded when the class initializes, so the first use of any member triggers the load.
 */
package com.bridaro.ccsdk;

public class CCSdk {

    static {
        // Runs in the static initializer so the library is bound before any native method here can
        // run; if the library cannot be found, class initialization fails and no member of CCSdk
        // is usable.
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

    public static native boolean ccGetAuthentication(String username, StringCallback callback);

    public static native boolean ccSignup(String group, String phone, String password, String name, String comment, BoolCallback callback);

    public static native boolean ccSendSignupCode(String group, String phone, BoolCallback callback);

    public static native boolean ccCheckSignupCode(String group, String phone, String code, BoolCallback callback);

    public static native boolean ccSendResetPasswordCode(String username, BoolCallback callback);

    public static native boolean ccCheckResetPasswordCode(String username, String code, BoolCallback callback);

    public static native boolean ccSetNewPassword(String username, String password, BoolCallback callback);

    public static native boolean ccLogin(String username, String password, String totp, String u2f, StringCallback callback);

    public static native boolean ccTransLogin(StringCallback callback);

    public static native boolean ccCheckSecret(String username, String secret, StringCallback callback);

    /**
     * Unlike the other calls, this one takes three callbacks at once, so a caller must have all
     * three ready before connecting.
     */
    public static native boolean ccConnect(StringCallback cb_serverlist, UdpReadCallback cb_udpread, ErrReportCallback err_report);

    public static native String ccGetError();

    /**
     * Takes the byte count separately from the array and returns an int rather than a boolean.
     */
    public static native int ccBlockTunWrite(byte[] block, int len);

    public static native boolean ccDisconnect(

            BoolCallback callback

    );

    public interface ErrReportCallback {
        void onCallback(String value);
    }

    public interface KeepAliveCallback {
        /**
         * Passes the two byte counters as long, so totals beyond the int range still fit, while
         * the minutes value stays an int.
         */
        void onCallback(long rx_bytes, long tx_bytes, int session_minutes);
    }

    /**
     * Returns a long instead of a boolean, and is the only method in this class that takes a
     * KeepAliveCallback.
     */
    public static native long ccCreateSDK(String host, String sdk_key, String client_key, String sdk_ver, boolean wan_mode, KeepAliveCallback callback);

    public static native boolean ccMakeAlive();

    public static native String ccGetSDKVersion();

    public static native boolean ccDestorySDK();

    public static native boolean ccSetDeviceKey(String key);

    public static native int test();


}
