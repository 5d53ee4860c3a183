package com.norlano.game.framework.gl;

/**
 * The GL state that belongs to one surface; a new surface starts with a new one.
 */
public class SurfaceState {
}
