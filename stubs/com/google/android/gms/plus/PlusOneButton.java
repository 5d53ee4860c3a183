package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Stand-in for the +1 button of a discontinued sign-in service: a plain button that, when
 * clicked, hands its listener an intent that views the given address.
 */
public class PlusOneButton extends Button {
    public interface OnPlusOneClickListener {
        void onPlusOneClick(Intent intent);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("+1");
    }

    public void initialize(final String url, final OnPlusOneClickListener listener) {
        setOnClickListener(v -> listener.onPlusOneClick(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }
}
