package com.norlano.game.framework;

/**
 * The touch input of a view.
 */
public interface Input {
}
