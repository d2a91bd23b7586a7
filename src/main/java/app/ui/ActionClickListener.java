/*
 * One click listener serves three owners, chosen by kind. Kind 0 forwards a bound item to
 * ItemAdapter's clickCallback, and kind 1 opens a confirm dialog for a SearchScreen result. Any
 * other kind hands the item from a TrackRowHolder to MusicListAdapter's onItemClick. owner and value
 * are cast according to kind, so building one with a mismatched owner or value fails with
 * ClassCastException only when clicked.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.theme.Fonts;
import app.views.ViewFactory;
import com.talvorix.jackdin.tv.MainActivity;
import com.talvorix.jackdin.tv.data.MResult;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object value;

    public ActionClickListener(Object owner, int kind, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        Object value = this.value;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                {
                    ((ItemAdapter) owner).clickCallback.invoke(value);
                    return;
                }
            case 1:
                {
                    BaseScreen screen = (SearchScreen) owner;
                    screen.getClass();
                    StyledDialog dialog = new StyledDialog(screen.activity, "get this");
                    MResult result = (MResult) value;
                    String name = result.name;
                    Typeface typeface = Fonts.sairaSemi;
                    // With no loaded font, the uninitialized-property exception stops the click
                    // before any dialog is shown.
                    if (typeface == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sairaSemi");
                        throw null;
                    }
                    dialog.addTextRow(name, -594718, typeface);
                    String message;
                    // Soulseek results name the sharing user, falling back to "someone" when user
                    // is null, e.g. "A whole album from someone on Soulseek, into your Music
                    // folder."
                    if (result.soulseek) {
                        String user = result.user;
                        message = "A whole album from " + (user == null ? "someone" : user) + " on Soulseek, into your Music folder.";
                    } else {
                        message = "Into your Music folder. The library is scanned when it finishes.";
                    }
                    StyledDialog.showText(dialog, message);
                    IconData downloadIcon = Icons.download;
                    // Get it runs SearchSubmitAction with this screen, dialog and result; Cancel
                    // runs DismissAction on the dialog.
                    SearchSubmitAction getAction = new SearchSubmitAction(screen, dialog, result, 0);
                    View getButton = ViewFactory.labeledButton(screen.activity, "Get it", downloadIcon, true, false, 0, getAction, 24);
                    LinearLayout body = dialog.content;
                    DismissAction dismiss = new DismissAction(dialog, 1);
                    MainActivity activity;
                    ViewGroup buttons = ViewFactory.horizontalRow(activity = screen.activity,
                            new View[]{getButton, ViewFactory.labeledButton(activity, "Cancel", null, false, false, 0, dismiss, 30)},
                            ViewFactory.dp(12));
                    // Lets the buttons draw past the row's bounds without being cut off.
                    buttons.setClipChildren(false);
                    ViewFactory.addChild(body, buttons);
                    dialog.show();
                    // Focus starts on Get it rather than Cancel.
                    getButton.requestFocus();
                    return;
                }
            // Every kind other than 0 and 1 lands here.
            default:
                {
                    ((MusicListAdapter) owner).onItemClick.invoke(((TrackRowHolder) value).getItem());
                    return;
                }
        }
    }
}
