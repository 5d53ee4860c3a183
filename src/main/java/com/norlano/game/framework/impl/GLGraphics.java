package com.norlano.game.framework.impl;

import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface a renderer draws on: its size in pixels and its GL handle.
 */
public class GLGraphics {
    private int width;
    private int height;
    private GL10 gl;

    public GLGraphics(int width, int height) {
        setSize(width, height);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setGL(GL10 gl) {
        this.gl = gl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
