/*
 * Runs one of two account actions, chosen by kind, when a() is invoked. Kind 0 asks the
 * PairingController to refresh. Any other value opens a dialog with a text field for a session
 * token. In that dialog, Sign in gives the field, the dialog and the owner to an InputAction, and
 * Cancel goes to a DialogAction built with code 2.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.views.ViewFactory;
import com.talvorix.jackdin.tv.MainActivity;

public final class AccountAction implements c2.a_2 {
   public final int kind;
   public final PairingController owner;

   public AccountAction(PairingController owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final Object a() {
      Q1.w_2 unit = Q1.w_2.a;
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
               PromptDialog dialog = new PromptDialog(act, "enter a token");
               PromptDialog.addNote(dialog, "A hub_session token from a browser that is signed in to streamhub.example.");
               View field = MediaItemUtilsKt.newTextField(act, "token");
               LinearLayout body = dialog.body;
               ViewFactory.addChild(body, field, ViewFactory.makeLinearParams(-1, ViewFactory.dp(54), 0.0F, 0, 0, 0, 0, 252));
               InputAction submit = new InputAction(field, dialog, owner, 1);
               MainActivity buttonsActivity = owner.activity;
               LinearLayout signIn = ViewFactory.newButton(buttonsActivity, "Sign in", null, true, false, 0, submit, 26);
               DialogAction cancel = new DialogAction(dialog, 2);
               ViewGroup buttons = ViewFactory.newGroup(buttonsActivity, new View[]{signIn, ViewFactory.newButton(owner.activity, "Cancel", null, false, false, 0, cancel, 30)}, ViewFactory.dp(12));
               buttons.setClipChildren(false);
               ViewFactory.addChild(body, buttons, ViewFactory.makeLinearParams(0, 0, 0.0F, 0, ViewFactory.dp(16), 0, 0, 239));
               dialog.show();
               // Focus is requested after show so that the text field, not a button, holds focus
               // when the dialog appears.
               field.requestFocus();
               return unit;
            }
      }
   }
}
