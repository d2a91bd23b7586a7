/*
 * Opens a single-choice dialog when clicked. It builds a StyledDialog with the title and adds one
 * option row per (value, label) pair, marking the row whose value equals current. It then shows
 * the dialog with that row focused. Each row gets an ActionTask holding the dialog, its
 * value, current and onPick, so handling of the chosen option happens there.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.views.ViewFactory;

public final class OptionPickListener implements View.OnClickListener {
    public final LinearLayout container;
    public final String current;
    public final List options;
    public final Function1 onPick;
    public final String title;

    public OptionPickListener(LinearLayout container, String title, List options, String current, Function1 onPick) {
        this.container = container;
        this.title = title;
        this.options = options;
        this.current = current;
        this.onPick = onPick;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.container.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String title = this.title;
        Intrinsics.checkNotNullParameter(title, "title");
        List options = this.options;
        Intrinsics.checkNotNullParameter(options, "options");
        String current = this.current;
        Intrinsics.checkNotNullParameter(current, "current");
        Function1 onPick = this.onPick;
        Intrinsics.checkNotNullParameter(onPick, "onPick");
        StyledDialog styledDialog = new StyledDialog(context, title, 760);
        ViewGroup optionList = new SpacedLayout(context, ViewFactory.dp(10));
        optionList.setClipChildren(false);
        optionList.setClipToPadding(false);
        View focusTarget = null;
        // Each option is a pair of value and label.
        for (Pair option : (List<Pair>) options) {
            String value = (String) option.getFirst();
            View row = ViewFactory.newOption(context, (String) option.getSecond(), Intrinsics.areEqual(value, current), new ActionTask(styledDialog, value, current, onPick, 2));
            optionList.addView(row);
            // When several options share the current value, the last matching row becomes the
            // focus target.
            if (Intrinsics.areEqual(value, current)) {
                focusTarget = row;
            }
        }
        LinearLayout content = styledDialog.content;
        content.setClipChildren(false);
        ViewFactory.addChild(content, optionList, ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.0f, 0, 0, 0, 0, 252));
        // Focus is requested only after show(), so the rows are already in the dialog's window
        // when they ask for focus.
        styledDialog.show();
        // When no value matches current, focus falls back to the first row. With an empty options
        // list getChildAt(0) is null and nothing is focused.
        if (focusTarget == null) {
            focusTarget = optionList.getChildAt(0);
        }
        if (focusTarget != null) {
            focusTarget.requestFocus();
        }
    }
}
