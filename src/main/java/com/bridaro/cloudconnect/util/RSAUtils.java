/*
 * Creates RSA key pairs as Base64 strings and decrypts Base64 ciphertext. createKeys returns a map
 * with publicKey and privateKey entries. The privateKey string goes through getPrivateKey to
 * rebuild the key object. privateDecrypt then uses that key with PKCS#1 v1.5 padding and reads the
 * plaintext as UTF-8.
 */
package com.bridaro.cloudconnect.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA 密钥对与私钥解密，密钥和密文均为 Base64
 */
public class RSAUtils {

    private static final String RSA_ALGORITHM = "RSA";
    private static final String CIPHER = "RSA/ECB/PKCS1Padding";

    /**
     * 生成密钥对：publicKey (X.509)、privateKey (PKCS#8)
     */
    public static Map<String, String> createKeys(int keySize) {
        KeyPairGenerator kpg;
        try {
            kpg = KeyPairGenerator.getInstance(RSA_ALGORITHM);
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new IllegalArgumentException("No such algorithm-->[" + RSA_ALGORITHM + "]");
        }
        // keySize is in bits; a size the provider does not support makes initialize throw
        // InvalidParameterException.
        kpg.initialize(keySize);
        KeyPair keyPair = kpg.generateKeyPair();
        Map<String, String> keyPairMap = new HashMap<>();
        // NO_WRAP keeps each key on one line, matching the NO_WRAP decode in getPrivateKey.
        keyPairMap.put("publicKey", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP));
        keyPairMap.put("privateKey", Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.NO_WRAP));
        return keyPairMap;
    }

    public static RSAPrivateKey getPrivateKey(String privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        KeyFactory keyFactory = KeyFactory.getInstance(RSA_ALGORITHM);
        // Expects PKCS#8 bytes, the format createKeys produces for privateKey.
        PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.NO_WRAP));
        return (RSAPrivateKey) keyFactory.generatePrivate(pkcs8KeySpec);
    }

    public static String privateDecrypt(String data, RSAPrivateKey privateKey) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            // Wrong key, bad padding or oversized input raises a GeneralSecurityException, which
            // is rethrown below with the ciphertext in the message.
            return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("解密字符串[" + data + "]时遇到异常", e);
        }
    }
}
