/*
 * Encrypts and decrypts request text with one fixed AES key and IV, moving between UTF-8 strings
 * and Base64 text. Both directions build a fresh Cipher through cipher() and wrap any failure in
 * an unchecked IllegalStateException.
 */
package com.zalrobex.servicestation.utils;

import java.nio.charset.Charset;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口数据加解密：AES/CBC/PKCS5Padding，结果为Base64文本。服务器使用同一密钥。
 */
public class CryptoUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "zx-service-key16".getBytes(UTF8);
    private static final byte[] IV = "zx-service-iv-16".getBytes(UTF8);

    public static String encrypt(String plain) {
        try {
            // Text becomes UTF-8 bytes, is encrypted with padding and is emitted as standard
            // Base64 with no line breaks.
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(UTF8)));
        } catch (Exception e) {
            // Checked crypto exceptions are rethrown unchecked, so callers need no try but a
            // failure is not silent.
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String encrypted) {
        try {
            // The MIME decoder ignores line breaks and other non-Base64 characters, so wrapped
            // server text still decodes; a wrong key or damaged data fails in doFinal.
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(encrypted)), UTF8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher each call, as a Cipher object keeps state between init and doFinal.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
