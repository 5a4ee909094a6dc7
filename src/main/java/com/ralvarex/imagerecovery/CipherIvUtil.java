/*
 * Derives an initialization vector for a cipher from text.
 */
package com.ralvarex.imagerecovery;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

public final class CipherIvUtil {

    /** The IV text's bytes, cut or zero-padded to the cipher's block size. */
    public static byte[] buildIv(Cipher cipher, String iv) {
        // For a 16-byte block, a 20-byte text keeps its first 16 bytes and a 3-byte text gets 13
        // zero bytes after it.
        return Arrays.copyOf(iv.getBytes(StandardCharsets.UTF_8), cipher.getBlockSize());
    }
}
