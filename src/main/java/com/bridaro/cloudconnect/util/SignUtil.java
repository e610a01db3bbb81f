/*
 * Hashes the raw string as UTF-8 bytes, so equal strings always give equal signatures.
 */
package com.bridaro.cloudconnect.util;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 请求签名：SHA-256 摘要的小写十六进制
 */
public class SignUtil {

    public static String sign(String raw) {
        return DigestUtils.sha256Hex(raw);
    }
}
