/*
 * Reacts to focus changes by marking the target view activated while focused. It animates the
 * target's scale to the given factor over 120 ms, back to 1.0 on blur, and then passes the new
 * focus state to the callback. Only target is changed, never the view the event came from.
 */
package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;

import kotlin.jvm.functions.Function1;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    public final Function1 callback;
    public final float scale;
    public final View target;

    public FocusScaleListener(View target, float scale, Function1 callback) {
        this.target = target;
        this.scale = scale;
        this.callback = callback;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        this.target.setActivated(hasFocus);
        ViewPropertyAnimator animate = this.target.animate();
        float scale = this.scale;
        animate.scaleX(hasFocus ? scale : 1.0f).scaleY(hasFocus ? scale : 1.0f).setDuration(120L).start();
        this.callback.invoke(Boolean.valueOf(hasFocus));
    }
}
