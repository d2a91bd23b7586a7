/*
 * The settings section card: a rounded panel with a small mono title over the given views,
 * stacked in order.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.theme.Fonts;
import app.views.ViewFactory;

/**
 * Stacks an upper-cased title label and then each given view in argument order into one vertical
 * card, pads it and gives it a rounded, bordered background.
 */
public final class SettingsCard {
    private SettingsCard() {
    }

    public static View build(Context context, String title, View... views) {
        LinearLayout card = ViewFactory.verticalStack(context, ViewFactory.spacedLabel(0.16f, -30177, 1, context, Fonts.monoBold, title.toUpperCase(), 13));
        // Child 0 is the title label; its bottom padding spaces it from the first given view.
        card.getChildAt(0).setPadding(0, 0, 0, ViewFactory.dp(12));
        for (View view : views) {
            ViewFactory.addChild(card, view);
        }
        card.setPadding(ViewFactory.dp(22), ViewFactory.dp(18), ViewFactory.dp(22), ViewFactory.dp(20));
        card.setBackground(new RoundedBackgroundDrawable(ViewFactory.cornerRadius(), ViewFactory.dpFloat(1), -14674163, -11651560, 16));
        // Lets the children draw outside the card's bounds.
        card.setClipChildren(false);
        return card;
    }
}
