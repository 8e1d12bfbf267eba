package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import c.b.b.a.a.d_2;

/**
 * Stand-in for the mobile ads library, which no registry here serves (see README): a plain view that
 * holds the banner's place and loads nothing.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Accepts an ad request. */
    public void a(d_2 request) {
    }
}
