package com.norlano.game.framework.impl;

/**
 * Where a renderer is in its life.
 */
public class Lifecycle {
    public enum State {
        Initialized
    }
}
