/*
 * Launches the welcome screen under Robolectric and prints its action-bar title, its visible text
 * as an indented tree and the support fragments it holds, without asserting anything.
 */
package com.norlano.lw.newyearscountdown;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host here, Robolectric: launches WelcomeActivity as the launcher does,
 * lets its loading finish and prints what the screen holds.
 * Run with: mvn -B -q test -Dtest=WelcomeHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeHost {
    @Test
    public void run() throws InterruptedException {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        // Waits up to 100 rounds of 30 ms, about three seconds, for the install dialog; if it
        // never appears the loop simply ends and the screen is printed anyway.
        for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentByTag("installdialog") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        System.out.println("title: " + activity.getSupportActionBar().getTitle());
        print(activity.findViewById(android.R.id.content), "");
        // The support fragment list includes dialog fragments such as the install dialog once
        // shown.
        System.out.println("dialogs: " + activity.getSupportFragmentManager().getFragments());
    }

    /**
     * Walks the tree depth first, one space deeper per level. A view that is not visible hides its
     * whole subtree; a TextView with text is printed, a button in brackets, and one without text
     * prints nothing because it is not a ViewGroup.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view instanceof Button ? "[" + ((TextView) view).getText() + "]"
                    : ((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + " ");
            }
        }
    }
}
