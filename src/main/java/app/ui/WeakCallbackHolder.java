package app.ui;

import android.content.Context;

import b.b.q.o0;

import app.calc.Calculations;

import java.lang.ref.WeakReference;

/**
 * Keeps the listener only weakly, so holding this object does not keep the listener alive.
 */
public class WeakCallbackHolder implements o0.b_2 {

    public Context context;
    public WeakReference<Calculations.Listener> listener;

    public WeakCallbackHolder(Context context, Calculations.Listener listener) {
        this.context = context;
        this.listener = new WeakReference<>(listener);
    }
}
