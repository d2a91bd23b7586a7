/*
 * Fills its bounds with a linear gradient built from (position, color) pairs. onBoundsChange
 * rebuilds the shader, spreading the stops from top to bottom of the bounds, or left to right when
 * not vertical. draw only paints the bounds with the current paint, so the gradient appears only
 * once bounds have been set. Outside the first and last positions the end colors are held because
 * of CLAMP.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class GradientFadeDrawable extends Drawable {
    // Each stop pairs a position with a color.
    public final Pair[] colorStops;
    /**
     * Set to true in the constructor; selects which axis the stops are spread along.
     */
    public final boolean vertical;
    public final Paint paint;

    public GradientFadeDrawable(Pair[] colorStops) {
        this.vertical = true;
        this.paint = new Paint();
        this.colorStops = colorStops;
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        canvas.drawRect(getBounds(), this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, since the gradient colors may carry alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect bounds) {
        Intrinsics.checkNotNullParameter(bounds, "b");
        Pair[] stops = this.colorStops;
        LinearGradient linearGradient;
        if (this.vertical) {
            float top = bounds.top;
            float bottom = bounds.bottom;
            // Colors and positions go into parallel arrays in stop order, and LinearGradient
            // requires equal lengths and at least two colors. For example, stops (0.0, c1) and
            // (1.0, c2) give colors [c1, c2] and positions [0.0, 1.0].
            ArrayList colors = new ArrayList<>(stops.length);
            for (Pair stop : stops) {
                colors.add(Integer.valueOf(((Number) stop.getSecond()).intValue()));
            }
            int[] colorArray = CollectionsKt.toIntArray(colors);
            ArrayList positions = new ArrayList<>(stops.length);
            for (Pair stop : stops) {
                positions.add(Float.valueOf(((Number) stop.getFirst()).floatValue()));
            }
            float[] positionArray = CollectionsKt.toFloatArray(positions);
            // x is 0 at both ends, so the color changes only along y, from bounds.top to
            // bounds.bottom.
            linearGradient = new LinearGradient(0.0f, top, 0.0f, bottom, colorArray, positionArray, Shader.TileMode.CLAMP);
        } else {
            float left = bounds.left;
            float right = bounds.right;
            ArrayList colors = new ArrayList<>(stops.length);
            for (Pair stop : stops) {
                colors.add(Integer.valueOf(((Number) stop.getSecond()).intValue()));
            }
            int[] colorArray = CollectionsKt.toIntArray(colors);
            ArrayList positions = new ArrayList<>(stops.length);
            for (Pair stop : stops) {
                positions.add(Float.valueOf(((Number) stop.getFirst()).floatValue()));
            }
            float[] positionArray = CollectionsKt.toFloatArray(positions);
            // y is 0 at both ends, so the color changes only along x, from bounds.left to
            // bounds.right.
            linearGradient = new LinearGradient(left, 0.0f, right, 0.0f, colorArray, positionArray, Shader.TileMode.CLAMP);
        }
        this.paint.setShader(linearGradient);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
