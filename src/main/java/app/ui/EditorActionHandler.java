/*
 * Handles the keyboard editor action for two screens, chosen by kind. kind 0 runs a search on a
 * SearchScreen. Other kinds move focus to the first focusable view inside LibrarySearch's result
 * frame. The action is always reported as consumed.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
	public final int kind;
	public final Object target;

	public EditorActionHandler(int kind, Object target){
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent){
		switch(kind){
			case 0:
				((SearchScreen) this.target).runSearch();
				return true;
			default:
				View focusable = LibrarySearch.findFocusable(((LibrarySearch) target).searchFrame);
				if(focusable != null)
					focusable.requestFocus();
				return true;

		}
	}
}
