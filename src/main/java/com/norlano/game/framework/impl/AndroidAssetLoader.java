/*
 * Implements AssetLoader by opening the named file through the AssetManager given at construction;
 * an IOException the asset manager throws, for a missing file for example, reaches the caller.
 */
package com.norlano.game.framework.impl;

import android.content.res.AssetManager;

import com.norlano.game.framework.AssetLoader;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens files from the APK's assets folder.
 */
public class AndroidAssetLoader implements AssetLoader {
    private final AssetManager assets;

    public AndroidAssetLoader(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public InputStream open(String fileName) throws IOException {
        return assets.open(fileName);
    }
}
