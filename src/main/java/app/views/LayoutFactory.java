/*
 * Round icon-only buttons (the player controls) and their retinting.
 */
package app.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.ClickAction;
import app.ui.FocusListener;
import app.ui.IconData;
import app.ui.IconDrawable;
import app.ui.RoundedBackgroundDrawable;

import kotlin.jvm.functions.Function0;

public final class LayoutFactory {
    private LayoutFactory() {
    }

    /**
     * A focusable round button showing icon and running callback on click. primary is larger,
     * filled with the accent and draws its icon dark; the others are dark with a light icon.
     */
    public static FrameLayout iconButton(Context context, IconData icon, boolean primary, Function0 callback) {
        FrameLayout button = new FrameLayout(context);
        int size = ViewFactory.dp(primary ? 72 : 56);
        button.addView(ViewFactory.iconView(context, icon, primary ? -14020096 : -594718, 0), ViewFactory.frameParams(ViewFactory.dp(primary ? 32 : 26), ViewFactory.dp(primary ? 32 : 26), Gravity.CENTER, 0, 0, 0, 0, 120));
        button.setBackground(new RoundedBackgroundDrawable(size / 2.0f, ViewFactory.dpFloat(1), primary ? -2527220 : -15857146, primary ? 0 : -11651560, 16));
        button.setMinimumWidth(size);
        button.setMinimumHeight(size);
        button.setFocusable(true);
        button.setClickable(true);
        button.setOnClickListener(new ClickAction(callback, 0));
        button.setOnFocusChangeListener(new FocusListener(0));
        return button;
    }

    /** Swaps the icon of a button made by iconButton, drawn in color. */
    public static void tintIcon(FrameLayout button, IconData icon, int color) {
        ((ImageView) button.getChildAt(0)).setImageDrawable(new IconDrawable(icon, color));
    }
}
