/*
 * One Function0 class serving three unrelated callbacks chosen by kind. The meaning of the three
 * Object fields changes with each case.
 */
package app.ui;

import android.widget.EditText;

import com.talvorix.jackdin.tv.data.MResult;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.text.StringsKt;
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
				// kind 0: source is the SearchScreen, dialog a StyledDialog and owner the MResult,
				// handed to the screen's download flow.
				SearchScreen screen = (SearchScreen) this.source;
				StartDownloadActionKt.startDownload(screen, (StyledDialog) this.dialog, (MResult) this.owner);
				return Unit.INSTANCE;
			}
			case 1:{
				// kind 1: source is an EditText. Text shorter than 16 characters after trimming
				// does nothing and leaves the dialog open.
				String token = StringsKt.trim(((EditText) this.source).getText().toString()).toString();
				if(token.length() >= 16){
					((StyledDialog) dialog).dismiss();
					PairingController controller = (PairingController) this.owner;
					BuildersKt.launch(controller.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TokenSignIn(controller, token, null));
				}
				return Unit.INSTANCE;
			}
			default:{
				// Default: source and dialog are both strings, and owner is called with source
				// only when they differ. For example, "a" against "a" does nothing.
				String chosen = (String) this.source;
				if(!Intrinsics.areEqual(chosen, (String) dialog))
					((Function1) this.owner).invoke(chosen);
				return Unit.INSTANCE;
			}
		}
	}

}
