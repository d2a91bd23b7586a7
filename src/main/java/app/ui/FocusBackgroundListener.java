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
		int focusedStroke = -2527220;
		int focusedFill = -15331319;
		int idleStroke = -13753836;
		int widthDp = 1;
		int idleFill = -15857146;
		color = hasFocus ? focusedFill : idleFill;
		RoundedBackgroundDrawable background = new RoundedBackgroundDrawable(0.0F,ViewFactory.dpFloat(hasFocus ? 2 : widthDp),color,hasFocus ? focusedStroke : idleStroke,16);
		container.setBackground(background);
	}
}
