/*
 * Stand-in for the CloudConnect (CC) service that the native CC SDK (cc-libs) talks to, plus the SDK's own state
 * (logger, keep-alive callback, device key, last error, signed-in session). In memory, on this machine only.
 * Accounts are keyed "phone@group"; the seed accounts are listed in seed() (and in the README). Codes for sign-up
 * and password reset are random, 6 digits, logged through the ccSetLoggingFunction callback and System.out.
 * Test-facing: CcService.current(), lastCode(username), newKeyOtp(keyId), revoke(username).
 */
package com.bridaro.stubs.cc;

import com.bridaro.ccsdk.CCSdk;
import com.bridaro.stubs.Shared;
import com.bridaro.stubs.server.VendorServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import org.apache.commons.codec.binary.Base32;
import org.apache.commons.codec.binary.Hex;

public class CcService {

    static final class Group {
        final String name;
        final String department;
        final String subnet;          // first three octets of the group's address pool, e.g. "10.8.1"
        final String pop;             // gateway name, null when the group has no gateway
        final boolean routes;         // false: the gateway sends neither routes nor exclude-routes
        int nextHost = 10;

        Group(String name, String department, String subnet, String pop, boolean routes) {
            this.name = name;
            this.department = department;
            this.subnet = subnet;
            this.pop = pop;
            this.routes = routes;
        }
    }

    static final class Idp {
        final String appId;
        final String name;

        Idp(String appId, String name) {
            this.appId = appId;
            this.name = name;
        }
    }

    static final class Account {
        final String username;
        final Group group;
        final String name;
        final String authentication;  // password, totp, u2f, idP, 2.0
        final String ip;
        final List<Idp> idps = new ArrayList<>();
        final Set<String> usedOtps = new HashSet<>();
        String password;
        boolean mustSetPassword;
        String totpSecret;            // base32; null on a totp account = first login must set it up
        String pendingTotpSecret;
        String keyId;                 // security key public id; null on a u2f account = first login must register it
        String secret;                // issued at login, kept for autologin
        String pubkey;

        Account(String username, Group group, String name, String authentication, String password) {
            this.username = username;
            this.group = group;
            this.name = name;
            this.authentication = authentication;
            this.password = password;
            this.ip = group.subnet + "." + group.nextHost++;
        }
    }

    private static CcService current;

    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cc-sdk");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> verified = new HashSet<>();
    private final CcGateway gateway = new CcGateway(this);
    private final long handle = random.nextInt(Integer.MAX_VALUE) + 1L;

    private volatile boolean english = true;
    private volatile CCSdk.StringCallback logger;
    private volatile CCSdk.KeepAliveCallback keepAlive;
    private volatile String error = "";
    private String deviceKey;
    private Account signedIn;
    private String sessionSecret;
    private Account idpAccepted;
    private String passwordChangeFor;

    /** The service the SDK talks to (created with the seed accounts on first use). */
    public static synchronized CcService current() {
        if (current == null) {
            current = new CcService();
        }
        return current;
    }

    /** ccCreateSDK: the app (one per Robolectric test) starts the SDK, which gets a fresh service. */
    static synchronized CcService restart(String host, String sdkVer, boolean english, CCSdk.KeepAliveCallback keepAlive) {
        if (current != null) {
            current.gateway.disconnect();
            current.worker.shutdownNow();
        }
        current = new CcService();
        current.english = english;
        current.keepAlive = keepAlive;
        current.log("sdk created for " + host + " v" + sdkVer);
        return current;
    }

    CcService() {
        seed();
    }

    private void seed() {
        group("demo", "Demo Co. / R&D", "10.8.1", "demo-pop-1", true);
        group("lab", "Lab (no gateway)", "10.8.2", null, true);
        group("ops", "Ops (no routes)", "10.8.3", "ops-pop-1", false);
        account("13800000001@demo", "Alice Chen", "password", "Passw0rd!");
        account("13800000002@demo", "Bob Li", "totp", "Passw0rd!").totpSecret = "JBSWY3DPEHPK3PXP";
        account("13800000003@demo", "Carol Wu", "u2f", "Passw0rd!").keyId = "cccccchbjkrv";
        Account idp = account("13800000004@demo", "Dave Zhou", "idP", null);
        idp.idps.add(new Idp("ding-demo-app", "Dingtalk"));
        idp.idps.add(new Idp("lark-demo-app", "Lark"));
        idp.idps.add(new Idp("sso-demo-app", "Demo SSO"));
        account("13800000005@demo", "Eve Sun", "2.0", null);
        account("13800000006@demo", "Frank Ma", "password", "Init1234").mustSetPassword = true;
        account("13800000007@demo", "Grace Xu", "totp", "Init1234");
        account("13800000008@demo", "Henry He", "u2f", "Init1234");
        account("13800000009@lab", "Ivy Lin", "password", "Passw0rd!");
        account("li@ops", "Li Wei", "password", "Passw0rd!");
    }

    private Group group(String name, String department, String subnet, String pop, boolean routes) {
        Group group = new Group(name, department, subnet, pop, routes);
        groups.put(name, group);
        return group;
    }

    private Account account(String username, String name, String authentication, String password) {
        Group group = groups.get(username.substring(username.indexOf('@') + 1));
        Account account = new Account(username, group, name, authentication, password);
        accounts.put(username, account);
        return account;
    }

    // ---- SDK side ----

    long sdkHandle() {
        return handle;
    }

    CcGateway gateway() {
        return gateway;
    }

    /** Runs an answer on the SDK's thread; false when the SDK is stopped. An app callback that throws is logged. */
    boolean post(Runnable answer) {
        try {
            worker.execute(() -> guarded(answer));
            return true;
        } catch (RejectedExecutionException e) {
            return false;
        }
    }

    void guarded(Runnable callback) {
        try {
            callback.run();
        } catch (RuntimeException | Error e) {
            System.out.println("[cc-sdk] app callback threw: " + e);
            e.printStackTrace(System.out);
        }
    }

    ScheduledExecutorService worker() {
        return worker;
    }

    CCSdk.KeepAliveCallback keepAlive() {
        return keepAlive;
    }

    void setLogger(CCSdk.StringCallback logger) {
        this.logger = logger;
    }

    void log(String message) {
        System.out.println("[cc-sdk] " + message);
        CCSdk.StringCallback l = logger;
        if (l != null) {
            l.onCallback(message);
        }
    }

    String error() {
        return error;
    }

    /** Sets the error ccGetError() answers, in the SDK's language (wan_mode false = Chinese). */
    String fail(String en, String zh) {
        error = english ? en : zh;
        log("error: " + error);
        return error;
    }

    synchronized boolean setDeviceKey(String key) {
        deviceKey = key;
        return true;
    }

    /** The account whose session the SDK holds, or null when it is not signed in or the secret was revoked. */
    synchronized Account session() {
        if (signedIn == null) {
            fail("Not Logged In", "未登录");
            return null;
        }
        if (sessionSecret == null || !sessionSecret.equals(signedIn.secret)) {
            fail("Login Secret Error", "登录 Secret 错误");
            return null;
        }
        return signedIn;
    }

    // ---- service side ----

    synchronized String authentication(String username) {
        Account account = accounts.get(username);
        VendorServer rest = VendorServer.running();
        JsonObject json = ok();
        if (account == null && rest != null && rest.holds(username)) {
            // the accounts of the running REST stand-in belong to the "2.0" flow
            json.addProperty("authentication", "2.0");
            return json.toString();
        }
        if (account == null) {
            fail("User Not Found", "用户不存在");
            return "";
        }
        json.addProperty("authentication", account.authentication);
        if (!account.idps.isEmpty()) {
            JsonArray list = new JsonArray();
            for (Idp idp : account.idps) {
                JsonObject item = new JsonObject();
                item.addProperty("AppID", idp.appId);
                item.addProperty("name", idp.name);
                item.addProperty("url", System.getProperty("cloudconnect.api.url", "http://127.0.0.1") + "/idp/" + idp.appId);
                list.add(item);
            }
            json.add("idP", list);
        }
        return json.toString();
    }

    synchronized String login(String username, String password, String totp, String u2f) {
        Account account = accounts.get(username);
        if (account == null || account.password == null || !account.password.equals(password)) {
            if (account != null && account.authentication.equals("idP")) {
                fail("Please Login With IdP", "请使用 IdP 登录");
            } else if (account != null && account.authentication.equals("2.0")) {
                fail("Please Login With 2.0", "请使用 2.0 登录");
            } else {
                fail("Username Or Password Error", "用户名或密码错误");
            }
            return "";
        }
        if (account.mustSetPassword) {
            passwordChangeFor = username;
            return step("SET NEW PASSWORD", "Set a new password for the first login", "首次登录请设置新密码");
        }
        if (account.authentication.equals("totp")) {
            if (account.totpSecret == null) {
                if (empty(totp)) {
                    if (account.pendingTotpSecret == null) {
                        account.pendingTotpSecret = newTotpSecret();
                    }
                    JsonObject json = stepJson("INIT TOTP", "Bind an authenticator app", "请绑定身份验证器");
                    json.addProperty("qrcode", Base64.getEncoder().encodeToString(
                            Shared.qrPng("otpauth://totp/" + username + "?secret=" + account.pendingTotpSecret)));
                    return json.toString();
                }
                if (!Shared.totpMatches(account.pendingTotpSecret, totp)) {
                    fail("TOTP Error", "动态口令错误");
                    return "";
                }
                account.totpSecret = account.pendingTotpSecret;
                account.pendingTotpSecret = null;
                return step("SET TOTP SUCCESS", "Authenticator bound, please login again", "身份验证器绑定成功，请重新登录");
            }
            if (empty(totp) || !Shared.totpMatches(account.totpSecret, totp)) {
                fail("TOTP Error", "动态口令错误");
                return "";
            }
        }
        if (account.authentication.equals("u2f")) {
            if (account.keyId == null) {
                if (empty(u2f)) {
                    return step("INIT U2F", "Register a security key", "请绑定安全密钥");
                }
                if (!Shared.keyOtpWellFormed(u2f)) {
                    fail("Security Key Error", "安全密钥错误");
                    return "";
                }
                account.keyId = u2f.substring(0, 12);
                account.usedOtps.add(u2f);
                return step("SET U2F SUCCESS", "Security key bound, please login again", "安全密钥绑定成功，请重新登录");
            }
            if (empty(u2f) || !Shared.keyOtpWellFormed(u2f) || !u2f.startsWith(account.keyId) || !account.usedOtps.add(u2f)) {
                fail("Security Key Error", "安全密钥错误");
                return "";
            }
        }
        return signIn(account);
    }

    synchronized String checkSecret(String username, String secret) {
        Account account = accounts.get(username);
        if (account == null || account.secret == null || !account.secret.equals(secret)
                || deviceKey == null || !deviceKey.equals(account.pubkey)) {
            fail("Login Secret Error", "登录 Secret 错误");
            return "";
        }
        signedIn = account;
        sessionSecret = secret;
        log("secret accepted for " + username);
        return userInfo(account).toString();
    }

    synchronized String transLogin() {
        Account account = idpAccepted;
        idpAccepted = null;
        if (account == null) {
            fail("IdP Login Not Finished", "IdP 登录未完成");
            return "";
        }
        return signIn(account);
    }

    /** IdpCallback: the IdP with this AppID accepted a login code; its account signs in at the next ccTransLogin. */
    synchronized String acceptIdpCode(String appId, String code) {
        for (Account account : accounts.values()) {
            for (Idp idp : account.idps) {
                if (idp.appId.equals(appId)) {
                    idpAccepted = account;
                    log("idp " + idp.name + " accepted code " + code + " for " + account.username);
                    return account.username;
                }
            }
        }
        return null;
    }

    synchronized boolean sendSignupCode(String group, String phone) {
        if (empty(phone) || !groups.containsKey(group)) {
            fail("Group Not Found", "组不存在");
            return false;
        }
        String username = phone + "@" + group;
        if (accounts.containsKey(username)) {
            fail("Account Already Exists", "账号已存在");
            return false;
        }
        sendCode("signup", username);
        return true;
    }

    synchronized boolean checkSignupCode(String group, String phone, String code) {
        return checkCode("signup", phone + "@" + group, code);
    }

    synchronized boolean signup(String group, String phone, String password, String name, String comment) {
        String username = phone + "@" + group;
        if (!verified.remove("signup:" + username)) {
            fail("Please Verify The Code First", "请先验证验证码");
            return false;
        }
        if (accounts.containsKey(username)) {
            fail("Account Already Exists", "账号已存在");
            return false;
        }
        account(username, empty(name) ? phone : name, "password", password);
        log("signed up " + username + (empty(comment) ? "" : " (" + comment + ")"));
        return true;
    }

    synchronized boolean sendResetCode(String username) {
        Account account = accounts.get(username);
        if (account == null || account.password == null) {
            fail("User Not Found", "用户不存在");
            return false;
        }
        sendCode("reset", username);
        return true;
    }

    synchronized boolean checkResetCode(String username, String code) {
        return checkCode("reset", username, code);
    }

    synchronized boolean setNewPassword(String username, String password) {
        Account account = accounts.get(username);
        boolean allowed = verified.remove("reset:" + username) || username.equals(passwordChangeFor);
        if (account == null || !allowed) {
            fail("Please Verify The Code First", "请先验证验证码");
            return false;
        }
        account.password = password;
        account.mustSetPassword = false;
        passwordChangeFor = null;
        log("password changed for " + username);
        return true;
    }

    // ---- test-facing ----

    /** The last sign-up or reset code sent for "phone@group", or null. */
    public synchronized String lastCode(String username) {
        String code = codes.get("signup:" + username);
        return code != null ? code : codes.get("reset:" + username);
    }

    /** What a touch of the security key with this public id types: id + 32 fresh modhex characters. */
    public String newKeyOtp(String keyId) {
        StringBuilder otp = new StringBuilder(keyId);
        for (int i = 0; i < 32; i++) {
            otp.append(Shared.MODHEX.charAt(random.nextInt(16)));
        }
        return otp.toString();
    }

    /** The administrator signs this user out: its secret no longer holds, a running connection is dropped. */
    public synchronized void revoke(String username) {
        Account account = accounts.get(username);
        account.secret = null;
        log("secret revoked for " + username);
    }

    // ---- helpers ----

    private String signIn(Account account) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        account.secret = Hex.encodeHexString(bytes);
        random.nextBytes(bytes);
        account.pubkey = Hex.encodeHexString(bytes);
        signedIn = account;
        sessionSecret = account.secret;
        log("signed in " + account.username);
        return userInfo(account).toString();
    }

    private JsonObject userInfo(Account account) {
        JsonObject json = ok();
        json.addProperty("username", account.username);
        json.addProperty("name", account.name);
        json.addProperty("department", account.group.department);
        json.addProperty("autologin", true);
        json.addProperty("secret", account.secret);
        json.addProperty("pubkey", account.pubkey);
        return json;
    }

    private JsonObject ok() {
        return Shared.reply(true, "", "");
    }

    private String step(String code, String en, String zh) {
        return stepJson(code, en, zh).toString();
    }

    private JsonObject stepJson(String code, String en, String zh) {
        return Shared.reply(false, code, fail(en, zh));
    }

    private void sendCode(String kind, String username) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(kind + ":" + username, code);
        verified.remove(kind + ":" + username);
        log(kind + " code for " + username + ": " + code);
    }

    private boolean checkCode(String kind, String username, String code) {
        String sent = codes.get(kind + ":" + username);
        if (sent == null || !sent.equals(code)) {
            fail("Verification Code Error", "验证码错误");
            return false;
        }
        codes.remove(kind + ":" + username);
        verified.add(kind + ":" + username);
        return true;
    }

    private String newTotpSecret() {
        byte[] bytes = new byte[10];
        random.nextBytes(bytes);
        return new Base32().encodeAsString(bytes);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
