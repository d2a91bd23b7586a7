/*
 * Paints a rounded-rectangle background in up to three layers: a fill, nested translucent strokes
 * taken from the static segments table, and an outline stroke. onBoundsChange builds every path
 * for the new bounds, and draw paints them in fill, segment, outline order, so later layers sit on
 * top. Before the first bounds change the paths are empty.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class RoundedBackgroundDrawable extends Drawable {
    /**
     * segmentPaths holds one path per entry here, in the same order, and the constructor,
     * onBoundsChange and draw all link the two by index i.
     */
    public static final List segments;
    public final ArrayList segmentPaths;
    public final int fillColor;
    public final int strokeColor;
    public final float radius;
    public final float strokeWidth;
    public final boolean showSegments;
    public final Path fillPath;
    public final Path strokePath;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint segmentPaint;
    public final RectF bounds;

    static {
        // Pairs of (stroke width in dp, alpha)
        segments = CollectionsKt.listOf(new Pair [] {
            new Pair(16, 34),
            new Pair(9, 51),
            new Pair(4, 85)
        });
    }

    public RoundedBackgroundDrawable(float radius, float strokeWidth, int fillColor, int strokeColor, int mask) {
        // When mask has the 4 bit set, the stroke width is forced to 0, and the 8 bit forces stroke
        // colour 0; segments are always off. With mask = 12 both apply, so draw skips the outline
        // because its width is 0.
        this(radius, fillColor, (mask & 4) != 0 ? 0.0f : strokeWidth, (mask & 8) != 0 ? 0 : strokeColor, false);
    }

    public RoundedBackgroundDrawable(float radius, int fillColor, float strokeWidth, int strokeColor, boolean showSegments) {
        this.radius = radius;
        this.fillColor = fillColor;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        this.showSegments = showSegments;
        this.fillPath = new Path();
        this.strokePath = new Path();
        this.bounds = new RectF();
        Iterable iterable = segments;
        ArrayList paths = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Iterator it = iterable.iterator(); it.hasNext(); it = it) {
            Pair pair = (Pair) it.next();
            paths.add(new Path());
        }
        this.segmentPaths = paths;
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setColor(this.fillColor);
        fill.setStyle(Paint.Style.FILL);
        this.fillPaint = fill;
        Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        stroke.setColor(this.strokeColor);
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(this.strokeWidth);
        this.strokePaint = stroke;
        Paint segment = new Paint(Paint.ANTI_ALIAS_FLAG);
        segment.setStyle(Paint.Style.STROKE);
        this.segmentPaint = segment;
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        // Skips the fill when the top byte of fillColor, its alpha, is zero, so a fully
        // transparent colour costs no draw call.
        if ((this.fillColor >>> 24) != 0) {
            canvas.drawPath(this.fillPath, this.fillPaint);
        }
        if (this.showSegments) {
            Iterator it = segments.iterator();
            int i = 0;
            while (it.hasNext()) {
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Pair pair = (Pair) it.next();
                int segmentWidth = ((Number) pair.getFirst()).intValue();
                int alpha = ((Number) pair.getSecond()).intValue();
                Paint paint = this.segmentPaint;
                paint.setStrokeWidth(ShapeUtils.dpToPx(segmentWidth));
                // One Paint serves all segments, so its width and colour are set again for each
                // path. The alpha goes into the top byte over a fixed colour, so segments differ
                // only in width and opacity.
                paint.setColor((alpha << 24) | 14249996);
                canvas.drawPath((Path) this.segmentPaths.get(i), paint);
                i++;
            }
        }
        if (this.strokeWidth > 0.0f) {
            canvas.drawPath(this.strokePath, this.strokePaint);
        }
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public void onBoundsChange(Rect rect) {
        Intrinsics.checkNotNullParameter(rect, "b");
        RectF rectF = this.bounds;
        // bounds is reused as scratch: it first holds the full rectangle for the fill, then is
        // reset and inset for the outline below.
        rectF.set(rect);
        ShapeUtils.roundRectPath(rectF, this.radius, this.fillPath);
        Iterator it = segments.iterator();
        int i = 0;
        while (it.hasNext()) {
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int segmentWidth = ((Number) ((Pair) it.next()).getFirst()).intValue();
            RectF segmentRect = new RectF(rect);
            float insetX = ShapeUtils.dpToPx(segmentWidth) / 2;
            float insetY = ShapeUtils.dpToPx(segmentWidth) / 2;
            // Insetting by half the stroke width keeps the whole stroke inside the bounds; if
            // dpToPx(16) gave 32, bounds 0,0,200,100 would become 16,16,184,84.
            segmentRect.inset(insetX, insetY);
            ShapeUtils.roundRectPath(segmentRect, this.radius, (Path) this.segmentPaths.get(i));
            i++;
        }
        rectF.set(rect);
        float halfStroke = this.strokeWidth / 2;
        // Same half-width inset for the outline, so a width of 4 moves each edge in by 2.
        rectF.inset(halfStroke, halfStroke);
        ShapeUtils.roundRectPath(rectF, this.radius, this.strokePath);
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
