/*
 * Adapts a View click to a single callback, calling callback.invoke() whenever the view is clicked.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickAction implements View.OnClickListener {
    public final int kind;
    public final Function0 callback;

    public ClickAction(Function0 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // Every branch makes the same call, so kind has no effect on the result.
        switch (kind) {
            case 0:
                callback.invoke();
                return;
            case 1:
                callback.invoke();
                return;
            case 2:
                callback.invoke();
                return;
            default:
                callback.invoke();
        }
    }

}
