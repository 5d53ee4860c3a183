package com.norlano.engine.gl;

import com.norlano.game.framework.impl.GLGraphics;

/**
 * A scene drawn on a GL surface: the host advances it with update and draws it with render, once
 * a frame, on the GL thread.
 */
public abstract class BaseRenderer {
    protected final GLGraphics graphics;

    public BaseRenderer(GLGraphics graphics) {
        this.graphics = graphics;
    }

    public abstract void update(float deltaSeconds);

    public abstract void render(float deltaSeconds, float dateIndex);

    public abstract void onPause();

    public abstract void onResume();

    /**
     * Called after the surface's size has changed.
     */
    public abstract void onSurfaceChanged();
}
