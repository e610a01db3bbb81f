/*
 * Stand-in for the native library cc-libs behind com.bridaro.ccsdk.CCSdk (the CC SDK), under Robolectric.
 * Robolectric instruments CCSdk because this shadow names it (robolectric.properties `shadows=`), skips its
 * static System.loadLibrary("cc-libs") and sends each native call here. The SDK's work is done by CcService
 * (accounts, logins, codes) and CcGateway (connect, tunnel, keep-alive); answers come back on the SDK's own
 * background thread, the way the native SDK calls back.
 */
package com.bridaro.stubs.cc;

import com.bridaro.ccsdk.CCSdk;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CCSdk.class)
public class ShadowCCSdk {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load: this shadow is the library
    }

    @Implementation
    protected static long ccCreateSDK(String host, String sdkKey, String clientKey, String sdkVer, boolean wanMode,
                                      CCSdk.KeepAliveCallback callback) {
        return CcService.restart(host, sdkVer, wanMode, callback).sdkHandle();
    }

    @Implementation
    protected static void ccSetLoggingFunction(CCSdk.StringCallback callback) {
        CcService.current().setLogger(callback);
    }

    @Implementation
    protected static String ccGetError() {
        return CcService.current().error();
    }

    @Implementation
    protected static boolean ccSetDeviceKey(String key) {
        return CcService.current().setDeviceKey(key);
    }

    @Implementation
    protected static boolean ccGetAuthentication(String username, CCSdk.StringCallback callback) {
        CcService service = CcService.current();
        return service.post(() -> callback.onCallback(service.authentication(username)));
    }

    @Implementation
    protected static boolean ccLogin(String username, String password, String totp, String u2f,
                                     CCSdk.StringCallback callback) {
        CcService service = CcService.current();
        return service.post(() -> callback.onCallback(service.login(username, password, totp, u2f)));
    }

    @Implementation
    protected static boolean ccCheckSecret(String username, String secret, CCSdk.StringCallback callback) {
        CcService service = CcService.current();
        return service.post(() -> callback.onCallback(service.checkSecret(username, secret)));
    }

    @Implementation
    protected static boolean ccTransLogin(CCSdk.StringCallback callback) {
        CcService service = CcService.current();
        return service.post(() -> callback.onCallback(service.transLogin()));
    }

    // BusinessRepository passes (groupName, phone) here
    @Implementation
    protected static boolean ccSendSignupCode(String group, String phone, CCSdk.BoolCallback callback) {
        CcService service = CcService.current();
        return service.post(() -> callback.onCallback(service.sendSignupCode(group, phone)));
    }

    @Implementation
    protected static boolean ccCheckSignupCode(String group, String phone, String code, CCSdk.BoolCallback callback) {
        CcService service = CcService.current();
        return service.post(() -> callback.onCallback(service.checkSignupCode(group, phone, code)));
    }

    // BusinessRepository passes (groupName, phone, password, name, comment) here
    @Implementation
    protected static boolean ccSignup(String group, String phone, String password, String name, String comment,
                                      CCSdk.BoolCallback callback) {
        CcService service = CcService.current();
        return service.post(() -> callback.onCallback(service.signup(group, phone, password, name, comment)));
    }

    @Implementation
    protected static boolean ccSendResetPasswordCode(String username, CCSdk.BoolCallback callback) {
        CcService service = CcService.current();
        return service.post(() -> callback.onCallback(service.sendResetCode(username)));
    }

    @Implementation
    protected static boolean ccCheckResetPasswordCode(String username, String code, CCSdk.BoolCallback callback) {
        CcService service = CcService.current();
        return service.post(() -> callback.onCallback(service.checkResetCode(username, code)));
    }

    @Implementation
    protected static boolean ccSetNewPassword(String username, String password, CCSdk.BoolCallback callback) {
        CcService service = CcService.current();
        return service.post(() -> callback.onCallback(service.setNewPassword(username, password)));
    }

    @Implementation
    protected static boolean ccConnect(CCSdk.StringCallback serverList, CCSdk.UdpReadCallback udpRead,
                                       CCSdk.ErrReportCallback errReport) {
        CcService service = CcService.current();
        return service.post(() -> serverList.onCallback(service.gateway().connect(udpRead, errReport)));
    }

    @Implementation
    protected static int ccBlockTunWrite(byte[] block, int len) {
        return CcService.current().gateway().tunWrite(block, len);
    }

    @Implementation
    protected static boolean ccMakeAlive() {
        return CcService.current().gateway().makeAlive();
    }

    @Implementation
    protected static boolean ccDisconnect(CCSdk.BoolCallback callback) {
        CcService service = CcService.current();
        boolean stopped = service.gateway().disconnect();
        return service.post(() -> callback.onCallback(stopped));
    }
}
