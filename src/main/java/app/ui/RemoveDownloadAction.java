/*
 * Callback for the two buttons of the remove-download dialog. It dismisses the dialog and hands a
 * "remove" DownloadControl to launch on the screen's scope. kind 0 passes true as its files flag
 * and any other kind passes false. DownloadAction wires 0 to "Delete the files too" and 1 to "Keep
 * the files".
 */
package app.ui;

import com.talvorix.jackdin.tv.data.MDownload;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RemoveDownloadAction implements Function0 {

	public final SearchScreen screen;
	public final MDownload download;
	public final StyledDialog dialog;
	public final int kind;

	public RemoveDownloadAction(StyledDialog dialog, SearchScreen screen, MDownload download, int kind){
		this.kind = kind;
		this.dialog = dialog;
		this.screen = screen;
		this.download = download;
	}

	@Override
	public final Object invoke(){
		switch(kind){
			case 0:{
				dialog.dismiss();
				SearchScreen screen = this.screen;
				screen.getClass();
				BuildersKt.launch(screen.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadControl(screen, "remove", true, download, null));
				return Unit.INSTANCE;
			}
			default:{
				dialog.dismiss();
				SearchScreen screen = this.screen;
				screen.getClass();
				BuildersKt.launch(screen.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DownloadControl(screen, "remove", false, download, null));
				return Unit.INSTANCE;
			}
		}
	}

}
