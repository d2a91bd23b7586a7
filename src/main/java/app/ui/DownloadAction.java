/*
 * Callback for the two buttons of a DownloadRow. kind 0 toggles the download: it sends a
 * DownloadControl with "resume" or "pause", chosen from the row's current paused state, to
 * launch on the screen's scope. Other kinds open a StyledDialog naming the download, with "Keep
 * the files" and "Delete the files too" buttons. Those buttons' RemoveDownloadAction kinds, 1 and
 * 0, decide DownloadControl's files flag.
 */
package app.ui;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talvorix.jackdin.tv.data.MDownload;

import app.theme.Fonts;
import app.views.ViewFactory;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadAction implements Function0 {



	public final SearchScreen screen;
	public final DownloadRow row;
	public final int kind;

	public DownloadAction(SearchScreen screen,DownloadRow row, int kind){
		this.kind = kind;
		this.screen = screen;
		this.row = row;
	}

	@Override
	public final Object invoke(){
		Unit unit = Unit.INSTANCE;
		DownloadRow row = this.row;
		switch(kind){
			case 0:{
				// row.download is read at click time, so it reflects the last bind, not the
				// download the row was built with.
				String action = row.isPaused() ? "resume" : "pause";
				MDownload item = row.download;
				SearchScreen screen = this.screen;
				screen.getClass();
				BuildersKt.launch(screen.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadControl(screen, action, false, item, null));
				return unit;
			}
			default:{
				final MDownload item = row.download;
				SearchScreen screen = this.screen;
				screen.getClass();
				StyledDialog dialog = new StyledDialog(screen.activity, "remove download");
				String name = item.name;
				Typeface font = Fonts.sairaSemi;
				// Fonts.sairaSemi must be loaded before this dialog opens, or an
				// uninitialized-property exception is thrown.
				if(font == null){
					Intrinsics.throwUninitializedPropertyAccessException("sairaSemi");
					throw null;
				}
				dialog.addTextRow(name, -594718, font);
				View keepButton = ViewFactory.labeledButton(screen.activity, "Keep the files", null, false, false, 0,new RemoveDownloadAction(dialog,screen,item,1), 30);
				LinearLayout body = dialog.content;
				final ViewGroup buttons = ViewFactory.horizontalRow(screen.activity,new View[]{keepButton,ViewFactory.labeledButton(screen.activity, "Delete the files too", null, false, false, -50340,new RemoveDownloadAction(dialog,screen,item,0), 14)},ViewFactory.dp(12));
				buttons.setClipChildren(false);
				ViewFactory.addChild(body, buttons);
				dialog.show();
				// Focus goes to the button that keeps the files, and only after the dialog is
				// shown.
				keepButton.requestFocus();
				return unit;
			}
		}
	}

}
