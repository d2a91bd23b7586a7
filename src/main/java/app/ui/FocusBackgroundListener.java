/*
 * On every focus change the container gets a freshly built RoundedBackgroundDrawable. A focused view
 * uses width 2 and one pair of colour values; an unfocused view uses width 1 and a different pair.
 */
package app.ui;

import android.view.View;
import android.widget.LinearLayout;

import app.views.ViewFactory;

public final class FocusBackgroundListener implements View.OnFocusChangeListener {

	public final LinearLayout container;

	public FocusBackgroundListener(LinearLayout container){
		this.container = container;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus){
		int color;
		int accentText = -2527220;
		int panel = -15331319;
		int sillString = -13753836;
		int widthDp = 1;
		int quietText = -15857146;
		color = hasFocus ? panel : quietText;
		RoundedBackgroundDrawable background = new RoundedBackgroundDrawable(0.0F,ViewFactory.dpFloat(Integer.valueOf(hasFocus ? 2 : widthDp)),color,hasFocus ? accentText : sillString,16);
		container.setBackground(background);
	}
}
