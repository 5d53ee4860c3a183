/*
 * Declares a checked exception type that adds nothing beyond Exception's optional message.
 */
package com.norlano.lw.newyearscountdown.exceptions;

public class RenderException extends Exception {
    public RenderException() {
        super();
    }

    public RenderException(String msg) {
        super(msg);
    }
}
