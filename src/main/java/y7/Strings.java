/*
 * Hashes text with SHA-256 over its UTF-8 bytes and returns the lowercase hex, 64 characters long.
 * Equal inputs always give equal results, so a key can be computed again whenever it is needed.
 */
package y7;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** One-way key encoder: SHA-256 hex of the text. Encodes the store's keys and the PIN sent to the server. */
public final class Strings {
    public static String get(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The %02x format keeps leading zeros, so byte 0x0a becomes "0a" and every byte
                // takes exactly two characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
