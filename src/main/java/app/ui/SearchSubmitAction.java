/*
 * One Function0 class serving three unrelated callbacks chosen by kind. The meaning of the three
 * Object fields changes with each case.
 */
package app.ui;

import android.widget.EditText;

import com.talvorix.jackdin.tv.data.MResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSubmitAction implements Function0 {

	public final Object source;
	public final Object dialog;
	public final Object owner;
	public final int kind;

	public SearchSubmitAction(Object source, Object dialog, Object owner,int kind){
		this.kind = kind;
		this.source = source;
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public final Object invoke(){
		switch(kind){
			case 0: {
				// kind 0: source is the SearchScreen, dialog a StyledDialog and owner the MResult.
				// A StartDownloadAction for them goes to o2.x_2.n on the screen's scope.
				SearchScreen screen = (SearchScreen) this.source;
				o2.x_2.n(screen.scope, null, new StartDownloadAction(screen, (StyledDialog) this.dialog, (MResult) this.owner, null), 3);
				return Unit.INSTANCE;
			}
			case 1:{
				// kind 1: source is an EditText. Text shorter than 16 characters after l2.h_2.w0
				// does nothing and leaves the dialog open.
				String t = l2.h_2.w0(((EditText) this.source).getText().toString()).toString();
				if(t.length() >= 16){
					((StyledDialog) dialog).dismiss();
					PairingController controller = (PairingController) this.owner;
					o2.x_2.n(controller.scope, null, new TokenSignIn(controller, t, null), 3);
				}
				return Unit.INSTANCE;
			}
			default:{
				// Default: source and dialog are both strings, and owner is called with source
				// only when they differ. For example, "a" against "a" does nothing.
				String t = (String) this.source;
				if(!Intrinsics.areEqual(t, (String) dialog))
					((Function1) this.owner).invoke(t);
				return Unit.INSTANCE;
			}
		}
	}

}
