/*
 * What the stand-ins on this machine share: the replies they send ({ok, code, msg} JSON, lists, the client's
 * ipinfo, an HTTP answer), the second factors they check (RFC 6238 TOTP codes of a base32 secret; security-key
 * OTPs: 44 modhex characters, the first 12 being the key's public id) and QR code pictures (PNG, drawn with zxing).
 */
package com.bridaro.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import org.apache.commons.codec.binary.Base32;

public final class Shared {
    public static final String MODHEX = "cbdefghijklnrtuv";

    private Shared() {
    }

    /** A reply {ok, code, msg}; a null code or msg is left out. */
    public static JsonObject reply(boolean ok, String code, String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("ok", ok);
        if (code != null) {
            json.addProperty("code", code);
        }
        if (msg != null) {
            json.addProperty("msg", msg);
        }
        return json;
    }

    public static JsonArray array(String... items) {
        JsonArray array = new JsonArray();
        for (String item : items) {
            array.add(item);
        }
        return array;
    }

    /** Where the client is, as the servers see it: this machine. */
    public static JsonObject ipinfo() {
        // In this stub the answer is always the same, CN with ISP CTN, whatever address the client
        // calls from. A real IP lookup answers by the caller's address.
        JsonObject json = new JsonObject();
        json.addProperty("Country", "CN");
        json.addProperty("IP", "127.0.0.1");
        json.addProperty("ISP", "CTN");
        json.addProperty("Province", "Zhejiang");
        json.addProperty("Region", "Hangzhou");
        return json;
    }

    /** The decoded value of a query parameter (empty without '='), or null when it is not there. */
    public static String query(String rawQuery, String name) {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    public static void sendJson(HttpExchange exchange, String json) throws IOException {
        send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The TOTP code (HMAC-SHA1, 30 s steps, 6 digits) of a base32 secret at this step. */
    private static String totp(String secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(new Base32().decode(secret), "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
            int offset = hash[hash.length - 1] & 0xf;
            return String.format("%06d", (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1000000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** What an authenticator app with this secret shows now. */
    public static String totpNow(String secret) {
        return totp(secret, System.currentTimeMillis() / 30000);
    }

    /** Whether the code is the secret's, one step either side of now allowed. */
    public static boolean totpMatches(String secret, String code) {
        long step = System.currentTimeMillis() / 30000;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(secret, s).equals(code)) {
                return true;
            }
        }
        return false;
    }

    public static boolean keyOtpWellFormed(String otp) {
        // This stub checks only length and alphabet, so any 44 modhex characters pass. A real OTP
        // validation server also decrypts the OTP and rejects replays.
        return otp != null && otp.length() == 44 && otp.chars().allMatch(c -> MODHEX.indexOf(c) >= 0);
    }

    /** A PNG of the QR code of this text. */
    public static byte[] qrPng(String text) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
