/*
 * Masks the part of its bounds that lies outside a rounded rectangle of the given radius, painting
 * it in one fixed colour. onBoundsChange rebuilds outerPath as a slightly enlarged rectangle minus
 * the rounded shape, and draw only fills that result, so nothing is drawn until bounds have been
 * set.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.layout.ShapeUtils;
import kotlin.jvm.internal.Intrinsics;

public final class CornerMaskDrawable extends Drawable {
    public final float radius;
    public final Path outerPath;
    /**
     * Scratch path for the rounded shape; it is reset and rebuilt on every bounds change and is
     * never drawn itself.
     */
    public final Path innerPath;
    public final Paint paint;

    public CornerMaskDrawable(float radius) {
        this.radius = radius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(-16448509);
        this.paint = paint;
        this.outerPath = new Path();
        this.innerPath = new Path();
    }

    @Override// android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        canvas.drawPath(this.outerPath, this.paint);
    }

    @Override// android.graphics.drawable.Drawable
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override// android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "r");
        RectF rectF = new RectF(rect);
        Path outer = this.outerPath;
        outer.reset();
        float left = rectF.left;
        int outset = 1;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;
        // Grows the rectangle by one pixel on every side, so bounds of 0,0,100,50 give
        // -1,-1,101,51 and the mask also covers a one-pixel strip just outside the bounds.
        outer.addRect(left - outset, top - outset, right + outset, bottom + outset, Path.Direction.CW);
        Path inner = this.innerPath;
        inner.reset();
        ShapeUtils.roundRectPath(rectF, this.radius, inner);
        // Keep only the area outside the rounded rectangle
        outer.op(inner, Path.Op.DIFFERENCE);
    }

    @Override// android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override// android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
