/*
 * Encrypts and decrypts UTF-8 text with AES, using the UTF-8 bytes of the caller's string as the
 * raw key, so both calls need the same key.
 */
package io.wellazo.licence.licence.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密: a 16-character key, the encrypted text as Base64.
 */
public class AesUtil {

    /**
     * ECB needs no IV, so the key alone undoes the encryption; PKCS5 padding fills the text out to
     * whole 16-byte blocks.
     */
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /**
     * 加密
     */
    public static String encrypt(String key, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // A key whose UTF-8 form is not 16, 24 or 32 bytes fails here with InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        // For example, 5 bytes of text pad to one 16-byte block, which Base64 writes as 24
        // characters.
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 解密
     */
    public static String decrypt(String key, String text) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
