/*
 * Small float helpers for random ranges and in-place vector scaling, length and normalisation.
 */
package com.norlano.lw.newyearscountdown.animation;

// Basic math

public class MathUtil {
    /**
     * Math.random is in [0,1), so the result can equal `to` but never `from`; for from=2, to=5, a
     * draw of 0.5 gives -3*0.5+5 = 3.5.
     */
    public static float randomRange(float from, float to) {
        return (float)((from - to) * Math.random()) + to;
    }

    /**
     * Works in place; a zero-length vector gives 1/0 = infinity, and 0 × infinity leaves NaN in
     * every entry.
     */
    public static void normalize(float[] vector) {
        scale(vector, 1.0f / length(vector));
    }

    public static void scale(float[] vector, float factor) {
        for (int i = 0; i < vector.length; ++i) {
            vector[i] *= factor;
        }
    }

    public static float length(float[] vector) {
        float sum = 0.0f;

        for (int i = 0; i < vector.length; ++i) {
            sum += (vector[i] * vector[i]);
        }

        return (float)Math.sqrt(sum);
    }
}
