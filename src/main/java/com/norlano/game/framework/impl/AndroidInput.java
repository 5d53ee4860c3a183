package com.norlano.game.framework.impl;

import android.content.Context;
import android.view.View;

import com.norlano.game.framework.Input;

/**
 * Touch input of a view, its coordinates scaled by scaleX and scaleY.
 */
public class AndroidInput implements Input {
    final View view;
    final float scaleX;
    final float scaleY;

    public AndroidInput(Context context, View view, float scaleX, float scaleY) {
        this.view = view;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }
}
