/*
 * Tests ColorScheme with two palettes, red and blue, over one particle slot. beginTransition picks
 * a palette at once, while transitionTo fades to another over two seconds of tick time. tick tells
 * whether the fade is still running, and commit makes the target the current palette.
 */
package com.norlano.lw.newyearscountdown.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorSchemeTest {
    enum Row { FIRST, SECOND }
    enum Slot { SPARKS }

    private static final float[] RED = {1, 0, 0, 1};
    private static final float[] BLUE = {0, 0, 1, 1};

    private ColorScheme scheme() {
        // Sized from the enum counts, so the row and slot enums index the table by ordinal.
        ColorScheme scheme = new ColorScheme(Row.values().length, Slot.values().length);
        scheme.setParticleColors(Row.FIRST, Slot.SPARKS, RED, RED);
        scheme.setParticleColors(Row.SECOND, Slot.SPARKS, BLUE, BLUE);
        scheme.beginTransition(Row.FIRST);
        return scheme;
    }

    @Test
    public void transitionFadesToTheNextPaletteOverTwoSeconds() {
        ColorScheme scheme = scheme();
        assertArrayEquals(RED, scheme.getColor(Slot.SPARKS), 1e-6f);

        // Time ticked before transitionTo does not count toward the fade.
        scheme.tick(1.0f);
        scheme.transitionTo(Row.SECOND);
        assertArrayEquals(RED, scheme.getColor(Slot.SPARKS), 1e-6f);

        assertTrue(scheme.tick(1.0f));
        // Halfway through the two-second fade, red (1, 0, 0) and blue (0, 0, 1) mix to (0.5, 0,
        // 0.5), and alpha, 1 in both, stays 1.
        assertArrayEquals(new float[] {0.5f, 0, 0.5f, 1}, scheme.getColor(Slot.SPARKS), 1e-6f);

        scheme.tick(1.5f);
        // After 2.5 s in total the fade is over, so the next tick reports false.
        assertFalse(scheme.tick(0.1f));
        scheme.commit();
        assertArrayEquals(BLUE, scheme.getColor(Slot.SPARKS), 1e-6f);
    }

    @Test
    public void beginTransitionSelectsAPaletteAtOnce() {
        ColorScheme scheme = scheme();
        scheme.beginTransition(Row.SECOND);
        assertArrayEquals(BLUE, scheme.getColorB(Slot.SPARKS), 1e-6f);
    }

    @Test
    public void loadColorScalesTheResourceColour() {
        Context context = RuntimeEnvironment.getApplication();
        float[] rgba = ColorScheme.loadColor(context, android.R.color.white, 0.5f);
        // Scaling white by 0.5 halves red, green and blue but leaves alpha at 1.
        assertArrayEquals(new float[] {0.5f, 0.5f, 0.5f, 1}, rgba, 1e-6f);
    }
}
