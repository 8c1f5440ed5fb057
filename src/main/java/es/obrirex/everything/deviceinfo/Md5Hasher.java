/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex digits, through the single
 * shared INSTANCE.
 */
package es.obrirex.everything.deviceinfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Hasher {
    public static final Md5Hasher INSTANCE;

    static {
        INSTANCE = new Md5Hasher();
    }

    private Md5Hasher() {
    }

    public final String md5(final String plaintext) {
        String hash;
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(plaintext.getBytes(StandardCharsets.UTF_8));
            final byte[] digest = messageDigest.digest();
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0F gives 31
            // digits. The loop pads it back to 32.
            hash = new BigInteger(1, digest).toString(16);
            while (hash.length() < 32) {
                hash = "0" + hash;
            }
        }
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Callers get an empty string when MD5 is unavailable. A null plaintext throws from
            // getBytes, and that is not caught.
            hash = "";
        }
        return hash;
    }
}
