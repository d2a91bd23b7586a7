/*
 * Adapts a View click to a single callback, calling callback.a() whenever the view is clicked.
 */
package app.ui;

import android.view.View;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final c2.a_2 callback;

    public ClickAction(c2.a_2 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Every branch makes the same call, so kind has no effect on the result.
        switch (kind) {
            case 0:
                callback.a();
                return;
            case 1:
                callback.a();
                return;
            case 2:
                callback.a();
                return;
            default:
                callback.a();
        }
    }

}
