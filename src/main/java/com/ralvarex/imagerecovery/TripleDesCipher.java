/*
 * Encrypts and decrypts with Triple DES in CBC mode with PKCS5 padding. The key is taken from a
 * string's bytes, and CipherIvUtil builds the IV from the iv string. The string variants wrap the
 * byte methods, Base64-encoding ciphertext on the way out and decoding it on the way in. Every
 * method returns null instead of throwing when anything fails.
 */
package com.ralvarex.imagerecovery;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesCipher {

    /**
     * The field is public and mutable, so changing it alters every later call.
     */
    public static String transformation = "DESede/CBC/PKCS5Padding";

    public static byte[] encrypt(String key, byte[] data, String iv) {
        try {
            // key.getBytes() uses the platform default charset. A key of the wrong length makes
            // init fail, and that failure is returned as null.
            SecretKey desKey = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher c = Cipher.getInstance(transformation);
            c.init(Cipher.ENCRYPT_MODE, desKey, new IvParameterSpec(CipherIvUtil.buildIv(c, iv)));
            return c.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decryptToString(String key, String data, String iv) {
        try {
            // A failed decrypt returns null, which makes new String throw; the catch turns that
            // into null too.
            byte[] output = decrypt(key, Base64Codec.decode(data), iv);
            return new String(output);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decrypt(String key, byte[] data, String iv) {
        try {
            SecretKey desKey = new SecretKeySpec(key.getBytes(), "DESede");
            Cipher c = Cipher.getInstance(transformation);
            c.init(Cipher.DECRYPT_MODE, desKey, new IvParameterSpec(CipherIvUtil.buildIv(c, iv)));
            return c.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encryptToString(String key, String data, String iv) {
        try {
            byte[] encrypted = encrypt(key, data.getBytes(), iv);
            return Base64Codec.encode(encrypted);
        } catch (Exception e) {
            return null;
        }
    }
}
