/*
 * Focus-change handler whose kind picks the effect: kind 0 scales the view up while it is focused,
 * and any other kind swaps a rounded background in or out.
 */
package app.ui;

import android.view.View;

import app.views.ViewFactory;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;

    public FocusListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View v, boolean focused) {
        switch (kind) {
            case 0:
                // Both axes animate to 1.06 on focus and back to 1.0 on blur over 120ms, without
                // changing layout size.
                v.animate().scaleX(focused ? 1.06f : 1.0f).scaleY(focused ? 1.06f : 1.0f).setDuration(120L).start();
                return;
            default:
                // A new drawable is created on every gain of focus. Losing focus sets the
                // background to null, which removes any background the view had before.
                v.setBackground(focused ? new RoundedBackgroundDrawable(ViewFactory.dpFloat(10), 0.0f, -14674163, 0, 28) : null);
        }
    }

}
