/*
 * Encrypts text with AES under a string key and exchanges the result as hex. encrypt turns UTF-8
 * text into cipher bytes and then into uppercase hex; decrypt reverses this by parsing the hex,
 * deciphering and decoding UTF-8. Every key passes through createKey, which fits it to 16 bytes,
 * so any string works as a key. getFactor makes a random 32-character key, and the DynamicKey
 * methods use such a factor directly as the key through getKey.
 */
package com.my.adpoymer.parse.encryption;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 *  描述本类作用: AES 加解密类
 * <p>
 */
public class AESUtils {

    public static final String FACTOR_BASE = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-*._";
    public static final int MESSAGE_FACTOR_BYTE_LENGTH = 32; // 加密因子长度
    public final static String AES_KEY = "YOUR_AES_KEY_HERE";

    /**
     * Each byte gives two hex digits: 0x0A gives "a", padded to "0a", and -1 is masked to 255,
     * giving "ff". The result is uppercased, for example "0AFF".
     */
    public static String byte2hex(byte[] data) {
        StringBuffer sb = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(data[i] & 0xFF);
            if (hex.length() == 1) {
                sb.append("0");
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    private static SecretKeySpec createKey(String key) throws UnsupportedEncodingException {
        // A null key is treated like an empty string.
        if (key == null) {
            key = "";
        }

        byte[] data;
        // Shorter keys leave the rest of the 16 bytes zero and longer ones are cut. So "abc" fills
        // 3 bytes, and keys that share their first 16 bytes act as the same key.
        byte[] temp = key.getBytes("UTF-8");
        int length = temp.length;
        data = new byte[16];
        if (length < 16) {
            System.arraycopy(temp, 0, data, 0, length);
        }
        if (length >= 16) {
            System.arraycopy(temp, 0, data, 0, 16);
        }
        return new SecretKeySpec(data, "AES");
    }


    /**
     * Both directions must use this same transformation. PKCS5 padding rounds ciphertext up to
     * whole 16-byte blocks, so 5 bytes of text give 16 and 16 bytes give 32.
     */
    private static final String CipherMode = "AES/ECB/PKCS5Padding"; //AES是加密方式，ECB是工作模式，PKCS5Padding是填充模式

    private static byte[] decrypt(byte[] src, String key) throws Exception {
        SecretKeySpec keySpec = createKey(key);
        Cipher cipher = Cipher.getInstance(CipherMode);
        cipher.init(Cipher.DECRYPT_MODE, keySpec);
        return cipher.doFinal(src);
    }

    private static byte[] encrypt(byte[] src, String key) throws Exception {
        SecretKeySpec keySpec = createKey(key);
        Cipher cipher = Cipher.getInstance(CipherMode);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        return cipher.doFinal(src);
    }

    /**
     * Returns the factor unchanged.
     */
    public static String getKey(String md5Key) {
        return md5Key;
    }


    /*
     * 动态密码解密
     */
    public static String getDecryptByDynamicKey(String input, String factor) throws Exception {
        // 因子直接作为密钥，AES解密
        String mdKey = getKey(factor);
        return decrypt(input, mdKey);
    }


    public static String getEncryptByDynamicKey(String input, String factor) throws Exception {
        // 因子直接作为密钥，AES加密
        String mdKey = getKey(factor);
        return encrypt(input, mdKey);
    }

    private static byte[] hex2byte(String hex) {
        if (hex == null || hex.length() < 2) {
            return new byte[0];
        }
        // Lowercasing lets decrypt accept byte2hex's uppercase output. An odd trailing digit is
        // dropped because length/2 rounds down, and a non-hex pair throws NumberFormatException.
        hex = hex.toLowerCase(); //转成小写16进制以兼容Java
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; ++i) {
            result[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16) & 0xff);
        }
        return result;
    }

    public static String getFactor() {
        SecureRandom random = new SecureRandom();
        String key = null;
        StringBuffer buffer = new StringBuffer();
        // Makes 32 draws from the 66-character FACTOR_BASE. All of them are ASCII, so createKey
        // later keeps only the first 16 characters.
        for (int i = 0; i < MESSAGE_FACTOR_BYTE_LENGTH; i++) {
            int number = random.nextInt(FACTOR_BASE.length());
            buffer.append(FACTOR_BASE.charAt(number));
        }
        key = buffer.toString();
        return key;
    }


    public static String decrypt(String src, String key) throws Exception {
        // A wrong key or damaged input can fail the padding check in doFinal and throw rather than
        // return text.
        byte[] result = decrypt(hex2byte(src), key);
        if (result == null) {
            return null;
        }
        return new String(result, "UTF-8");
    }

    public static String encrypt(String src, String key) throws Exception {
        // src must not be null; the hex output is twice the padded ciphertext length.
        return byte2hex(encrypt(src.getBytes("UTF-8"), key));
    }
}
