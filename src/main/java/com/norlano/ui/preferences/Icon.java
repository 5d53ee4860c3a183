package com.norlano.ui.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

/**
 * A promoted app in the settings: its icon, name and summary, as the XML gives them.
 */
public class Icon extends Preference {
    public Icon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
