/*
 * Reads a raw text resource line by line and returns it with a newline after each line, optionally
 * passing each line through a cipher first. The cipher is built on the first decrypting load and
 * then kept in the static `cache` field for every later call. A read error returns null.
 */
package com.norlano.lw.newyearscountdown.animation;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ShaderText {
    public static com.norlano.lw.newyearscountdown.crypto.TextCipher cache = null;

    // XORs the given bytes in place with the key
    private static byte[] xor(byte[] bytes) {
        byte[] key = {};

        for (int i = 0; i < bytes.length; ++i) {
            // The modulo makes the key repeat over inputs longer than the key.
            bytes[i] ^= key[i % key.length];
        }

        return bytes;
    }

    /**
     * Builds the cipher from three byte arrays run through xor; the key text is cut to its first
     * 20 characters before being turned back into bytes.
     */
    static com.norlano.lw.newyearscountdown.crypto.TextCipher buildCache() {

        byte[] keyBytes = xor(new byte[] {});
        keyBytes = new String(keyBytes).substring(0, 20).getBytes();

        String alt = new String(xor(new byte[] {}));

        String enc = new String(xor(new byte[] {}));

        return new com.norlano.lw.newyearscountdown.crypto.TextCipher(keyBytes, alt, enc);
    }

    public static String load(Context context, int idRes, boolean decrypt) {
        // One decrypt key string is built per load and passed with every line.
        final String decryptKey = new String(xor(new byte[] {}));
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        StringBuilder string = null;
        String line = null;

        try {
            inputStream = context.getResources().openRawResource(idRes);
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            string = new StringBuilder();

            // readLine returning null marks the end of the resource and is the loop's only normal
            // exit.
            do {
                line = bufferedReader.readLine();

                if (line != null) {
                    if (decrypt) {
                        if (cache == null) {
                            cache = buildCache();
                        }
                        try {
                            string.append(cache.decrypt(line, decryptKey));
                        } catch (com.norlano.lw.newyearscountdown.crypto.CipherException e) {
                            // Lines that fail to decrypt are skipped
                        }
                    } else string.append(line);

                    // The newline is appended even when a line failed to decrypt, so the output
                    // keeps one line per input line.
                    string.append('\n');
                } else break;

            } while (true);
        } catch (IOException e) {
            // The finally block still runs and closes the stream before null is returned.
            return null;
        } finally {
            // Closing the resource stream also releases the readers built on it.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return string.toString();
    }
}
