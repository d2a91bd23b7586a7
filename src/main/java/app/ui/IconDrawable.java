/*
 * Draws an IconData at any size. Path strings are parsed once in the constructor. Each draw then
 * scales them from the 24-unit grid to the bounds, strokes every entry with its own width and
 * fills the optional fill path. One Paint, Matrix and scratch Path are reused on every draw, so
 * draw allocates nothing and the parsed paths never change.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class IconDrawable extends Drawable {

    public final IconData icon;
    public final ArrayList paths;
    public final Path fillPath;
    public final Paint paint;
    public final Matrix matrix;
    public final Path scratchPath;

    public IconDrawable(IconData icon, int color) {
        super();
        this.icon = icon;

        Iterable paths;
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(paths = icon.paths, 10));
        // Each entry's first is parsed into a Path and kept with its unscaled width, second.
        for (Pair pair : (Iterable<Pair>) paths) {
            Path path = PathParser.createPathFromPathData((String) pair.getFirst());
            list.add(new Pair(path, pair.getSecond()));
        }
        this.paths = list;

        String fill = this.icon.fillPath;
        fillPath = fill != null ? PathParser.createPathFromPathData(fill) : null;

        // Flag 1 is Paint.ANTI_ALIAS_FLAG; round caps and joins soften line ends and corners.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeJoin(Paint.Join.ROUND);
        paint = p;

        matrix = new Matrix();
        scratchPath = new Path();
    }

    @Override
    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Rect bounds = getBounds();
        Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");

        // Icon paths are drawn on a 24x24 grid
        float scale = Math.min((float) bounds.width(), (float) bounds.height()) / 24F;
        // Scale first, then translate, so the offset stays in pixels: bounds (10, 20, 58, 56) give
        // scale min(48, 36)/24 = 1.5 and the icon starts at (10, 20).
        Matrix matrix = this.matrix;
        matrix.setScale(scale, scale);
        matrix.postTranslate((float) bounds.left, (float) bounds.top);

        Paint paint = this.paint;
        paint.setStyle(Paint.Style.STROKE);

        Iterator iterator = paths.iterator();
        Path scratch;
        while (true) {
            boolean hasNext = iterator.hasNext();
            scratch = this.scratchPath;
            if (!hasNext) {
                break;
            }
            Pair pair = (Pair) iterator.next();
            Object pathObject = pair.getFirst();
            Intrinsics.checkNotNullExpressionValue(pathObject, "component1(...)");
            Path path = (Path) pathObject;

            // Widths scale with the icon: width 2 at scale 1.5 strokes 3 pixels.
            paint.setStrokeWidth(((Number) pair.getSecond()).floatValue() * scale);
            // Transforming into the scratch path leaves the parsed path in grid coordinates for
            // the next draw.
            path.transform(matrix, scratch);
            canvas.drawPath(scratch, paint);
        }

        // The fill is drawn after all strokes, in the same color.
        Path fill = this.fillPath;
        if (fill != null) {
            paint.setStyle(Paint.Style.FILL);
            fill.transform(matrix, scratch);
            canvas.drawPath(scratch, paint);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter filter) {
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return PixelFormat.TRANSLUCENT;
    }
}
