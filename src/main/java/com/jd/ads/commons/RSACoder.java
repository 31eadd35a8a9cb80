/*
 * Encrypts a text string with an RSA public key and returns the ciphertext as Base64 text. The
 * string overload Base64-decodes the key and passes the bytes to the byte overload. The byte
 * overload encodes the text as UTF-8, builds an RSAPublicKey from the X.509 key bytes, encrypts,
 * and Base64-encodes the result. Encryption splits the plaintext into chunks and joins each
 * chunk's ciphertext, so the output grows with the number of chunks.
 */
package com.jd.ads.commons;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import lombok.SneakyThrows;

public class RSACoder {
    private static final String CHARSET_UTF8 = "UTF-8";

    //非对称密钥算法
    private static final String RSA_KEY_ALGORITHM = "RSA";
    //加解密算法
    private static final String RSA_ENCODE_ALGORITHM = "RSA/ECB/PKCS1Padding";
    // RSA 最大加密明文大小：1024 位密钥为 128 字节，减去 PKCS1 填充的 11 字节
    private static final int ENCRYPT_BLOCK_SIZE = 117;

    public final static String PUBLIC_KEY ="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCp9YXFxmU43Uo3rij9Y84VriXt\r" +
            "CAvpjbFxx56V2mw674cIC6vrbWT0qCT1uETtvlLQND+5cSWSOPnfGuXM8Z+cIH0A\r" +
            "zKphZZoQ/YtzwGrDBebZzW/N+uPZ3ZWKs+rbBdjUOBi6btblPugjUHp5iRXicK+9\r" +
            "t9C+kbYOhUjzxMW5qwIDAQAB\r";

    public static String encryptByPublicKey(String source, String pub_key) {
        return encryptByPublicKey(source, Base64.decode(pub_key));
    }

    /**
     * Checked exceptions from encoding, key parsing or the cipher propagate unchecked, so callers
     * see no throws clause.
     */
    @SneakyThrows
    public static String encryptByPublicKey(String source, byte[] pk_bytes) {
        byte[] data = source.getBytes(CHARSET_UTF8);
        RSAPublicKey publicKey = loadPublicKey(pk_bytes);
        byte[] data_encoded = encrypt(publicKey, data);
        return Base64.encode(data_encoded);
    }

    @SneakyThrows
    private static byte[] encrypt(RSAPublicKey publicKey, byte[] data) {
        Cipher cipher = Cipher.getInstance(RSA_ENCODE_ALGORITHM);
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, publicKey);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int blockSize = 117;
        // Empty input skips the loop and yields an empty byte array.
        int length = 0;

        // 按块分段加密
        while (length < data.length) {
            // Example: 300 bytes gives chunks of 117, 117 and 66; with a 1024-bit key each doFinal
            // returns 128 bytes, giving 384 bytes in total.
            int deta = data.length - length;
            if(deta > blockSize) {
                deta = blockSize;
            }

            // doFinal resets the cipher, so each chunk is padded and encrypted on its own with the
            // same key.
            byte[] cache = cipher.doFinal(data, length, deta);
            bos.write(cache, 0, cache.length);
            bos.flush();
            length += deta;
        }

        byte[] encryptedData = bos.toByteArray();
        bos.close();
        return encryptedData;
    }

    @SneakyThrows
    private static RSAPublicKey loadPublicKey(byte[] pb_bytes) {
        X509EncodedKeySpec sks = new X509EncodedKeySpec(pb_bytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(sks);
        return (RSAPublicKey)publicKey;
    }

    /**
     * Encrypts a sample two-line text and prints the Base64 result.
     */
    public static void main(String[] args) {
        String str="device_type: 8 \ndevice_id: \"860000000000001\"";
        String pub_key="MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCp9YXFxmU43Uo3rij9Y84VriXt\r" +
                "CAvpjbFxx56V2mw674cIC6vrbWT0qCT1uETtvlLQND+5cSWSOPnfGuXM8Z+cIH0A\r" +
                "zKphZZoQ/YtzwGrDBebZzW/N+uPZ3ZWKs+rbBdjUOBi6btblPugjUHp5iRXicK+9\r" +
                "t9C+kbYOhUjzxMW5qwIDAQAB\r";
        String result=RSACoder.encryptByPublicKey(str,pub_key);
        System.out.println(result);
    }

}
