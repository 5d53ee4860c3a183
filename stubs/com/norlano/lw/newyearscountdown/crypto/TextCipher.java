package com.norlano.lw.newyearscountdown.crypto;

/**
 * Stand-in for the cipher that reads the encrypted shader resources. The key and the
 * algorithm are not in this source, so it decodes nothing: every line is refused.
 */
public class TextCipher {
    public TextCipher(byte[] keyBytes, String alt, String enc) {
    }

    public String decrypt(String line, String key) throws CipherException {
        throw new CipherException("No cipher in this build");
    }
}
