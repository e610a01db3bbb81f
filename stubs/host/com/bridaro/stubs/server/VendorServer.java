/*
 * Stand-in for the vendor's REST servers of the "2.0" flow, on 127.0.0.1 (JDK HttpServer, ephemeral port):
 *   POST /aaa/                          IApi, dispatched by the request's "action" (service/ApiAction), sign checked
 *   GET  /logstores/cloudconnect/track  LogApi.postConnectLog, recorded
 *   PUT/POST /logs/...                  debug log uploads, recorded
 *   GET  /aaa/?qrcode=<text>            a PNG of the QR code of the text (BindAuthenticatorActivity)
 *   /idp/                               the IdP callback (com.bridaro.stubs.cc.IdpCallback)
 * State: an in-memory account table seeded with the "2.0" accounts below (password PASSWORD for all),
 * verification codes it makes (printed, lastCode()), sessions, app grants and access requests.
 * initConnectSession hands each session it issues to the POP stand-in (PopGateway.register).
 */
package com.bridaro.stubs.server;

import com.bridaro.stubs.Shared;
import com.bridaro.stubs.cc.IdpCallback;
import com.bridaro.stubs.pop.PopGateway;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import javax.crypto.Cipher;
import org.apache.commons.codec.binary.Base32;
import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;

public class VendorServer {

    public static final String GROUP = "demo";
    public static final String PASSWORD = "Passw0rd!";
    /** plain password login, the CC stand-in's "2.0" account; approver of the group; "wiki" granted for good */
    public static final String PLAIN = "13800000005@demo";
    /** has an authenticator app bound: login answers NEED TOTP */
    public static final String TOTP = "13900000001@demo";
    public static final String TOTP_SECRET = "JBSWY3DPEHPK3PXP";
    /** has a security key bound: login answers NEED U2F TOKEN */
    public static final String U2F = "13900000002@demo";
    public static final String U2F_KEY_ID = "cccccclvrbtn";
    /** first login: SET NEW PASSWORD */
    public static final String NEW_PASSWORD = "13900000003@demo";
    /** must bind an authenticator app: SET NEW TOTP TOKEN with qrcode */
    public static final String NEW_TOTP = "13900000004@demo";
    /** must bind a security key: SET NEW U2F TOKEN */
    public static final String NEW_U2F = "13900000005@demo";
    /** plain login; has a pending access request for "git" (4 h) */
    public static final String REQUESTER = "13900000006@demo";

    public static final String ALGORITHM = "aes-256-gcm";
    private static final long FOR_GOOD = 1000L * 24 * 3600; // a grant this long does not run out
    private static final String[][] APPS = {
            {"git", "GitLab", "Source code hosting"},
            {"wiki", "Wiki", "Team knowledge base"},
            {"crm", "CRM", "Customer records"}};

    static class Account {
        String username, password, nickname, comment, group;
        String totpSecret, pendingTotp, u2fKeyId;
        boolean mustSetPassword, mustSetTotp, mustSetU2f, approver, resetAllowed;
        String secret, token, udid;
        final Map<String, long[]> grants = new HashMap<>(); // app -> {expiry (epoch s), granted seconds}
    }

    static class AccessRequest {
        String id, username, app, time, status = "pending";
        long times;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<String> signupVerified = new ArrayList<>();
    private final List<AccessRequest> requests = new ArrayList<>();
    private final List<String> tracks = new ArrayList<>();
    private final List<String> uploads = new ArrayList<>();
    private String lastCode;
    private int requestSeq, ipSeq;
    private HttpServer http;
    private static volatile VendorServer running;

    public VendorServer() {
        account(PLAIN, "Eve Sun").approver = true;
        accounts.get(PLAIN).grants.put("wiki", new long[]{now() + FOR_GOOD, FOR_GOOD});
        account(TOTP, "Wang Li").totpSecret = TOTP_SECRET;
        account(U2F, "Zhao Min").u2fKeyId = U2F_KEY_ID;
        account(NEW_PASSWORD, "Sun Hao").mustSetPassword = true;
        account(NEW_TOTP, "Zhou Jie").mustSetTotp = true;
        account(NEW_U2F, "Wu Fang").mustSetU2f = true;
        account(REQUESTER, "Lin Tao");
        addRequest(accounts.get(REQUESTER), "git", 4 * 3600);
    }

    private Account account(String username, String nickname) {
        Account a = new Account();
        a.username = username;
        a.password = PASSWORD;
        a.nickname = nickname;
        a.group = username.substring(username.indexOf('@') + 1);
        accounts.put(username, a);
        return a;
    }

    /** Starts listening and points the app at this server (cloudconnect.api.url / .log.url / .upload.url / .qr.url). */
    public VendorServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/aaa/", this::api);
        http.createContext("/logstores/cloudconnect/track", ex -> {
            synchronized (this) {
                tracks.add(ex.getRequestURI().getRawQuery());
            }
            Shared.sendJson(ex, "{}");
        });
        http.createContext("/logs/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (this) {
                uploads.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " "
                        + new String(body, StandardCharsets.UTF_8));
            }
            Shared.sendJson(ex, "{}");
        });
        http.createContext("/idp/", new IdpCallback());
        http.start();
        System.setProperty("cloudconnect.api.url", baseUrl());
        System.setProperty("cloudconnect.log.url", baseUrl());
        System.setProperty("cloudconnect.upload.url", baseUrl() + "/logs");
        System.setProperty("cloudconnect.qr.url", baseUrl());
        running = this;
        System.out.println("[VendorServer] listening on " + baseUrl());
        return this;
    }

    public void stop() {
        running = null;
        http.stop(0);
    }

    /** The server that is listening now, or null. */
    public static VendorServer running() {
        return running;
    }

    public synchronized boolean holds(String username) {
        return accounts.containsKey(username);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** the last verification code sent (sign-up or password reset) */
    public synchronized String lastCode() {
        return lastCode;
    }

    /** query strings of the LogApi track calls received */
    public synchronized List<String> tracks() {
        return new ArrayList<>(tracks);
    }

    /** "METHOD path body" of the log uploads received */
    public synchronized List<String> uploads() {
        return new ArrayList<>(uploads);
    }

    private void api(HttpExchange ex) throws IOException {
        if (ex.getRequestMethod().equals("GET")) {
            Shared.send(ex, "image/png", Shared.qrPng(Shared.query(ex.getRequestURI().getRawQuery(), "qrcode")));
            return;
        }
        JsonObject req = JsonParser.parseString(
                new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject res;
        synchronized (this) {
            try {
                res = dispatch(req);
            } catch (Exception e) {
                e.printStackTrace();
                res = fail("SERVER ERROR", String.valueOf(e));
            }
        }
        Shared.sendJson(ex, res.toString());
    }

    private JsonObject dispatch(JsonObject r) throws Exception {
        if (!signed(r)) return fail("SIGN ERROR", "invalid sign");
        String action = str(r, "action");
        System.out.println("[VendorServer] " + action + " " + str(r, "username"));
        switch (String.valueOf(action)) {
            case "signup_sendcode": return signupSendCode(str(r, "phone") + "@" + str(r, "groupname"));
            case "signup_checkcode": return signupCheckCode(str(r, "phone") + "@" + str(r, "groupname"), str(r, "code"));
            case "signup": return signup(r);
            case "login": return login(r);
            case "reset_sendcode": return resetSendCode(str(r, "username"));
            case "resetPassword": return resetCheckCode(str(r, "username"), str(r, "code"));
            case "setNewPassword": return setNewPassword(str(r, "username"), str(r, "newPassword"));
            case "initConnectSession": return initCon(r);
            case "checkConnection": return checkCon(r);
            case "settotp": return setTotp(str(r, "username"), str(r, "totp"));
            case "setu2f": return setU2f(str(r, "username"), str(r, "newu2f"));
            case "getAppList": return getAppList(r);
            case "requestAppAuth": return requestAppAuth(r);
            case "getAuthList": return getAuthList(r);
            case "processRequest": return processRequest(r);
            default: return fail("UNKNOWN ACTION", "unknown action " + action);
        }
    }

    // --- sign-up, reset ---

    private JsonObject signupSendCode(String username) {
        String group = username.substring(username.indexOf('@') + 1);
        if (accounts.values().stream().noneMatch(a -> a.group.equals(group))) return fail("NO GROUP", "group " + group + " does not exist");
        if (accounts.containsKey(username)) return fail("EXISTS", "account " + username + " already exists");
        sendCode("signup:" + username);
        return ok("verification code sent");
    }

    private JsonObject signupCheckCode(String username, String code) {
        if (code == null || !code.equals(codes.get("signup:" + username))) return fail("WRONG CODE", "wrong verification code");
        codes.remove("signup:" + username);
        signupVerified.add(username);
        return ok("code verified");
    }

    private JsonObject signup(JsonObject r) {
        String username = str(r, "username");
        if (!signupVerified.remove(username)) return fail("NOT VERIFIED", "verify the phone number first");
        Account a = account(username, str(r, "nickname"));
        a.comment = str(r, "comment");
        a.password = str(r, "password");
        return ok("account " + username + " created");
    }

    private JsonObject resetSendCode(String username) {
        if (!accounts.containsKey(username)) return fail("NO USER", "account " + username + " does not exist");
        sendCode("reset:" + username);
        return ok("verification code sent");
    }

    private JsonObject resetCheckCode(String username, String code) {
        if (code == null || !code.equals(codes.get("reset:" + username))) return fail("WRONG CODE", "wrong verification code");
        codes.remove("reset:" + username);
        accounts.get(username).resetAllowed = true;
        return ok("code verified");
    }

    private JsonObject setNewPassword(String username, String password) {
        Account a = accounts.get(username);
        if (a == null || !a.resetAllowed) return fail("NOT VERIFIED", "verify the code first");
        a.password = password;
        a.resetAllowed = false;
        a.mustSetPassword = false;
        a.secret = null;
        return ok("password changed");
    }

    private void sendCode(String key) {
        lastCode = String.format("%06d", random.nextInt(1000000));
        codes.put(key, lastCode);
        System.out.println("[VendorServer] code for " + key + ": " + lastCode);
    }

    // --- login, second factors ---

    private JsonObject login(JsonObject r) {
        Account a = accounts.get(str(r, "username"));
        if (a == null) return fail("NO USER", "account does not exist");
        String secret = str(r, "secret");
        if (secret != null) {
            if (!secret.equals(a.secret) || !a.udid.equals(str(r, "udid"))) return user(a, fail("LOGIN AGAIN", loginAgain(r)));
            return loggedIn(a, r);
        }
        if (!a.password.equals(str(r, "password"))) return user(a, fail("WRONG PASSWORD", "wrong username or password"));
        if (a.mustSetPassword) {
            a.resetAllowed = true;
            return user(a, fail("SET NEW PASSWORD", "please set a new password"));
        }
        if (a.mustSetTotp) {
            a.pendingTotp = new Base32().encodeAsString(bytes(10));
            JsonObject res = user(a, fail("SET NEW TOTP TOKEN", "please bind an authenticator app"));
            res.addProperty("qrcode", a.pendingTotp);
            return res;
        }
        if (a.mustSetU2f) return user(a, fail("SET NEW U2F TOKEN", "please bind a security key"));
        String totp = str(r, "totp");
        if (a.totpSecret != null && !Shared.totpMatches(a.totpSecret, totp)) {
            return user(a, fail("NEED TOTP", empty(totp) ? "please enter the TOTP code" : "wrong TOTP code"));
        }
        String u2f = str(r, "u2f");
        if (a.u2fKeyId != null && !(Shared.keyOtpWellFormed(u2f) && u2f.startsWith(a.u2fKeyId))) {
            return user(a, fail("NEED U2F TOKEN", empty(u2f) ? "please touch your security key" : "wrong security key"));
        }
        a.secret = hex(16);
        return loggedIn(a, r);
    }

    private JsonObject loggedIn(Account a, JsonObject r) {
        a.udid = str(r, "udid");
        a.token = hex(16);
        JsonObject res = user(a, ok("login success"));
        res.addProperty("next", true);
        res.addProperty("approver", a.approver);
        res.addProperty("secret", a.secret);
        res.addProperty("token", a.token);
        res.addProperty("info", a.nickname);
        res.addProperty("dns", dns());
        res.add("ipinfo", Shared.ipinfo());
        return res;
    }

    private JsonObject setTotp(String username, String totp) {
        Account a = accounts.get(username);
        if (a == null || a.pendingTotp == null) return fail("NO TOTP", "no authenticator app to bind");
        if (!Shared.totpMatches(a.pendingTotp, totp)) return fail("WRONG TOTP", "wrong TOTP code");
        a.totpSecret = a.pendingTotp;
        a.pendingTotp = null;
        a.mustSetTotp = false;
        return ok("authenticator app bound");
    }

    private JsonObject setU2f(String username, String otp) {
        Account a = accounts.get(username);
        if (a == null || !a.mustSetU2f) return fail("NO U2F", "no security key to bind");
        if (!Shared.keyOtpWellFormed(otp)) return fail("WRONG U2F", "invalid security key");
        a.u2fKeyId = otp.substring(0, 12);
        a.mustSetU2f = false;
        return ok("security key bound");
    }

    // --- connection ---

    private Account session(JsonObject r) {
        Account a = accounts.get(str(r, "username"));
        if (a == null || a.secret == null || !a.secret.equals(str(r, "secret")) || !a.udid.equals(str(r, "udid"))) return null;
        return a;
    }

    private JsonObject initCon(JsonObject r) throws Exception {
        Account a = session(r);
        if (a == null || !a.token.equals(str(r, "token"))) return fail("LOGIN AGAIN", loginAgain(r));
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(str(r, "mtls"))));
        long session = random.nextLong() & 0xFFFFFFFFFFFFL;
        String tkey = hex(32);
        String nonce = hex(12);
        PopGateway.register(session, ALGORITHM, tkey, nonce);
        System.out.println("[VendorServer] session " + session + " for " + a.username + " tkey " + tkey + " nonce " + nonce);
        JsonObject res = ok(null);
        res.addProperty("algorithm", ALGORITHM);
        res.addProperty("tkey", rsa(key, tkey));
        res.addProperty("nonce", nonce);
        res.addProperty("sessionid", rsa(key, Long.toString(session)));
        res.addProperty("session", hex(8));
        res.add("ipinfo", Shared.ipinfo());
        JsonObject dhcp = new JsonObject();
        dhcp.addProperty("ip", "10.20.0." + (2 + ipSeq++ % 250));
        dhcp.addProperty("cidr", "10.20.0.0/16");
        dhcp.addProperty("gateway", "10.20.0.1");
        res.add("dhcp", dhcp);
        JsonObject pop = new JsonObject();
        for (String isp : new String[]{"CMN", "CTN", "CUN", "NODE"}) pop.addProperty(isp, "127.0.0.1");
        res.add("pop", pop);
        res.add("routes", Shared.array("10.20.0.0/16", "192.168.50.0/24"));
        res.add("disableroutes", Shared.array());
        res.add("exclude_routes", Shared.array());
        res.addProperty("dns", dns());
        return res;
    }

    private JsonObject checkCon(JsonObject r) {
        Account a = session(r);
        if (a == null) return fail("LOGIN AGAIN", loginAgain(r));
        JsonObject res = user(a, ok(null));
        res.addProperty("dns", dns());
        return res;
    }

    private static String rsa(PublicKey key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static String dns() {
        return "10.20.0.53";
    }

    // --- apps and access requests ---

    private JsonObject getAppList(JsonObject r) {
        Account a = session(r);
        if (a == null) return fail("LOGIN AGAIN", loginAgain(r));
        JsonArray apps = new JsonArray();
        for (String[] app : APPS) {
            long[] grant = a.grants.get(app[0]);
            JsonObject p = new JsonObject();
            p.addProperty("app", app[0]);
            p.addProperty("name", app[1]);
            p.addProperty("comment", app[2]);
            p.addProperty("remaining", grant == null ? 0 : grant[1] >= FOR_GOOD ? grant[1] : Math.max(0, grant[0] - now()));
            p.addProperty("times", grant == null ? 0 : grant[1]);
            apps.add(p);
        }
        JsonObject res = ok(null);
        res.add("apps", apps);
        return res;
    }

    private JsonObject requestAppAuth(JsonObject r) {
        Account a = session(r);
        if (a == null) return fail("LOGIN AGAIN", loginAgain(r));
        String app = str(r, "app");
        if (appInfo(app) == null) return fail("NO APP", "application " + app + " does not exist");
        for (AccessRequest q : requests) {
            if (q.username.equals(a.username) && q.app.equals(app) && q.status.equals("pending")) {
                return fail("PENDING", "a request for " + appInfo(app)[1] + " is already waiting for approval");
            }
        }
        addRequest(a, app, Long.parseLong(str(r, "times")));
        return ok("request sent to the approver");
    }

    private void addRequest(Account a, String app, long times) {
        AccessRequest q = new AccessRequest();
        q.id = "req" + (++requestSeq);
        q.username = a.username;
        q.app = app;
        q.times = times;
        q.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        requests.add(q);
        System.out.println("[VendorServer] access request " + q.id + ": " + a.username + " " + app + " " + times + "s");
    }

    private JsonObject getAuthList(JsonObject r) {
        Account a = session(r);
        if (a == null) return fail("LOGIN AGAIN", loginAgain(r));
        if (!a.approver) return fail("NOT APPROVER", "you are not an approver");
        JsonArray list = new JsonArray();
        for (AccessRequest q : requests) {
            Account u = accounts.get(q.username);
            if (!q.status.equals("pending") || !u.group.equals(a.group)) continue;
            JsonObject p = new JsonObject();
            p.addProperty("request_id", q.id);
            p.addProperty("request_username", u.username);
            p.addProperty("request_nickname", u.nickname);
            p.addProperty("department", u.group);
            p.addProperty("name", appInfo(q.app)[1]);
            p.addProperty("comment", appInfo(q.app)[2]);
            p.addProperty("request_time", q.time);
            p.addProperty("times", q.times);
            list.add(p);
        }
        JsonObject res = ok(null);
        res.add("list", list);
        return res;
    }

    private JsonObject processRequest(JsonObject r) {
        Account a = session(r);
        if (a == null) return fail("LOGIN AGAIN", loginAgain(r));
        if (!a.approver) return fail("NOT APPROVER", "you are not an approver");
        AccessRequest q = requests.stream().filter(x -> x.id.equals(str(r, "request_id"))).findFirst().orElse(null);
        if (q == null || !accounts.get(q.username).group.equals(a.group)) return fail("NO REQUEST", "request does not exist");
        if (!q.status.equals("pending")) return fail("PROCESSED", "request has already been processed (" + q.status + ")");
        String authorize = str(r, "authorize");
        if (authorize.equals("approve")) {
            q.status = "approved";
            accounts.get(q.username).grants.put(q.app, new long[]{now() + q.times, q.times});
        } else {
            q.status = "denied";
        }
        System.out.println("[VendorServer] access request " + q.id + " " + q.status + " by " + a.username);
        return ok("request " + q.status);
    }

    private static String[] appInfo(String app) {
        for (String[] a : APPS) if (a[0].equals(app)) return a;
        return null;
    }

    // --- helpers ---

    /** checks "sign": SHA-256 hex of the key-sorted single-line JSON of the other fields, '/' written as '\/' */
    private static boolean signed(JsonObject r) throws Exception {
        JsonElement sign = r.remove("sign");
        if (sign == null) return false;
        String raw = new GsonBuilder().disableHtmlEscaping().create().toJson(sorted(r)).replace("/", "\\/");
        return DigestUtils.sha256Hex(raw).equals(sign.getAsString());
    }

    private static JsonElement sorted(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(sorted(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        TreeMap<String, JsonElement> map = new TreeMap<>();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) map.put(en.getKey(), en.getValue());
        JsonObject o = new JsonObject();
        map.forEach((k, v) -> o.add(k, sorted(v)));
        return o;
    }

    /** the message that makes the app send the user back to login (contains R.string.login_again) */
    private static String loginAgain(JsonObject r) {
        return "Session expired. Please log in again";
    }

    private static JsonObject user(Account a, JsonObject res) {
        res.addProperty("username", a.username);
        return res;
    }

    private static JsonObject ok(String msg) {
        return Shared.reply(true, null, msg);
    }

    private static JsonObject fail(String code, String msg) {
        return Shared.reply(false, code, msg);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    private String hex(int n) {
        return Hex.encodeHexString(bytes(n));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
