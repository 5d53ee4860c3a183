package com.norlano.game.framework;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the files that ship with the program.
 */
public interface AssetLoader {
    InputStream open(String fileName) throws IOException;
}
