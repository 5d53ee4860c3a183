/*
 * Declares another checked exception type that only forwards an optional message to Exception.
 */
package com.norlano.lw.newyearscountdown.exceptions;

public class WallpaperException extends Exception {
    public WallpaperException() {
        super();
    }

    public WallpaperException(String msg) {
        super(msg);
    }
}
