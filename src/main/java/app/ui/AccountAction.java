/*
 * Runs one of two account actions, chosen by kind, when invoked. Kind 0 asks the
 * PairingController to refresh. Any other value opens a dialog with a text field for a session
 * token. In that dialog, Sign in gives the field, the dialog and the owner to a SearchSubmitAction
 * of kind 1, and Cancel goes to a DismissAction built with code 2.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.views.ViewFactory;
import com.talvorix.jackdin.tv.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountAction implements Function0 {
   public final int kind;
   public final PairingController owner;

   public AccountAction(PairingController owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      PairingController owner = this.owner;
      // Only 0 is matched here, so every other kind value, not just 1, opens the token dialog.
      switch (this.kind) {
         case 0:
            owner.refresh();
            return unit;
         default:
            {
               // Dialog that asks for a session token
               MainActivity act = owner.activity;
               StyledDialog dialog = new StyledDialog(act, "enter a token");
               StyledDialog.showText(dialog, "A hub_session token from a browser that is signed in to streamhub.example.");
               View field = MediaItemUtilsKt.createSearchField(act, "token");
               LinearLayout body = dialog.content;
               ViewFactory.addChild(body, field, ViewFactory.linearParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewFactory.dp(54), 0.0F, 0, 0, 0, 0, 252));
               SearchSubmitAction submit = new SearchSubmitAction(field, dialog, owner, 1);
               MainActivity buttonsActivity = owner.activity;
               LinearLayout signIn = ViewFactory.labeledButton(buttonsActivity, "Sign in", null, true, false, 0, submit, 26);
               DismissAction cancel = new DismissAction(dialog, 2);
               ViewGroup buttons = ViewFactory.horizontalRow(buttonsActivity, new View[]{signIn, ViewFactory.labeledButton(owner.activity, "Cancel", null, false, false, 0, cancel, 30)}, ViewFactory.dp(12));
               buttons.setClipChildren(false);
               ViewFactory.addChild(body, buttons, ViewFactory.linearParams(0, 0, 0.0F, 0, ViewFactory.dp(16), 0, 0, 239));
               dialog.show();
               // Focus is requested after show so that the text field, not a button, holds focus
               // when the dialog appears.
               field.requestFocus();
               return unit;
            }
      }
   }
}
