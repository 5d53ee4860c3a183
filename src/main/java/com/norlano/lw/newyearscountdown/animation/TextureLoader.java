/*
 * Creates GL textures from assets and returns their handles. One method decodes an image into
 * level 0 and builds mipmaps from it; the other loads a numbered series of ETC1 (PKM) files as
 * successive mip levels. Both leave the new texture bound to GL_TEXTURE_2D and need a current GL
 * context.
 */
package com.norlano.lw.newyearscountdown.animation;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.ETC1Util;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

public class TextureLoader {
    /**
     * Any exception during opening, decoding or upload zeroes the handle, which the check below
     * turns into a RuntimeException.
     */
    public static int load(AssetManager assetManager, String file) {
        int[] handle = new int[1];

        // Texture generation
        {
            GLES20.glGenTextures(1, handle, 0);

            if (handle[0] != 0) {
                InputStream inputStream = null;

                try {
                    inputStream = new com.norlano.game.framework.impl.AndroidAssetLoader(assetManager).open(file);

                    // Decoding must finish before the stream is closed; the upload below uses only
                    // the bitmap.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);

                    inputStream.close();

                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handle[0]);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR); // Scale down
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR); // Scale up

                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                    GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

                    // The pixels were already copied to GL by texImage2D, so the bitmap memory can
                    // be released here.
                    bitmap.recycle();
                } catch (Exception e) {
                    handle[0] = 0;
                }
            }
        }

        if (handle[0] == 0) {
            throw new RuntimeException("Error loading texture.");
        }

        return handle[0];
    }

    /**
     * `textureFormat` is a file-name pattern that contains `first` as text; every occurrence of
     * that text is replaced by each index in turn. With pattern "tex_0.pkm", first 0 and number 3,
     * the files tex_0.pkm, tex_1.pkm and tex_2.pkm become levels 0, 1 and 2. With number 0 no
     * level is loaded, yet the handle is still returned.
     */
    public static int load(Context context, String textureFormat, int first, int number) {
        int[] handles = new int[1];

        GLES20.glGenTextures(1, handles, 0);

        if (handles[0] != 0) {
            try {
                // Texture generation
                {
                    // Filters are set before any data is uploaded; nearest sampling reads only
                    // texels, without blending between them.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, handles[0]);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
                }

                // Loading PKM files
                {
                    for (int index = first; index < first + number; ++index) {
                        // Load the texture
                        //
                        // Target: GLES20.GL_TEXTURE_2D
                        // Level: index - first
                        // Border: 0
                        // Fallback format: GL_RGB
                        // Fallback type: GL_UNSIGNED_SHORT_5_6_5
                        // Data: InputStream
                        InputStream level = context.getAssets().open(
                                textureFormat.replace(String.valueOf(first), String.valueOf(index)));
                        // The finally block closes each level's stream even when the upload
                        // throws.
                        try {
                            ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D,
                                    index - first,
                                    0,
                                    GLES20.GL_RGB,
                                    GLES20.GL_UNSIGNED_SHORT_5_6_5,
                                    level);
                        } finally {
                            level.close();
                        }
                    }
                }
            } catch (IOException e) {
                // Remaining levels are left unloaded
            }
        }

        if (handles[0] == 0) {
            throw new RuntimeException("Error loading texture.");
        }

        return handles[0];
    }
}
