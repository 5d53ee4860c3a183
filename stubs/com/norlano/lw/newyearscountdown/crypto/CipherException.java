package com.norlano.lw.newyearscountdown.crypto;

/**
 * Stand-in: thrown by the stand-in TextCipher for a line it cannot decode.
 */
public class CipherException extends Exception {
    public CipherException(String message) {
        super(message);
    }
}
