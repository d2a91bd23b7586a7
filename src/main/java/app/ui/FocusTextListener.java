/*
 * Highlights a labelled row by focus: a rounded 10dp background appears while the row is focused
 * and is removed on blur, and the label color follows.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import app.views.ViewFactory;

public final class FocusTextListener implements View.OnFocusChangeListener {
    /**
     * A selected row keeps the bright label color after losing focus, though its background is
     * still cleared.
     */
    public final boolean selected;
    public final TextView label;

    public FocusTextListener(TextView label, boolean selected) {
        this.label = label;
        this.selected = selected;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        view.setBackground(hasFocus ? new RoundedBackgroundDrawable(ViewFactory.dpFloat(10), 0.0f, -14674163, 0, 28) : null);
        // Bright text while focused or selected, dimmed otherwise.
        this.label.setTextColor((hasFocus || this.selected) ? -594718 : -5399928);
    }
}
