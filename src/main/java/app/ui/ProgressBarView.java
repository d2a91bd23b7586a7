/*
 * Thin rounded bar that draws a track, a loaded layer and a played layer, all sharing the same
 * left edge. Callers set the loaded and played fractions, and a repaint is requested only when a
 * value changes. The constructor picks the track colour from the mount flag and builds the three
 * paints.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

import kotlin.ranges.RangesKt;

import app.views.ViewFactory;

public final class ProgressBarView extends View {
    public final int trackColor;
    public final Paint loadedPaint, playedPaint, trackPaint;
    public float loaded;
    public float played;

    /**
     * Bit 2 of mask forces bottomMount to false, so mask 6 always picks the non-bottom track
     * colour whatever flag is passed.
     */
    public ProgressBarView(Context ctx, boolean bottomMount, int mask) {
        super(ctx);
        if ((mask & 2) != 0) {
            bottomMount = false;
        }

        if (bottomMount) {
            trackColor = 620756991;
        } else {
            trackColor = 452984831;
        }

        int[] heights;
        if (bottomMount) {
            heights = new int[]{9, 2, 3, 2, 15, 2, 5, 2};
        } else {
            heights = new int[]{18, 3, 7, 3, 30, 3, 11, 3};
        }

        ArrayList<Float> sizes = new ArrayList<>(heights.length);
        for (int height : heights) {
            sizes.add(ViewFactory.dpFloat(height));
        }

        Paint playedPaint = new Paint();
        playedPaint.setColor(-419460577);
        this.playedPaint = playedPaint;
        Paint loadedPaint = new Paint();
        loadedPaint.setColor(1392478751);
        this.loadedPaint = loadedPaint;
        Paint trackPaint = new Paint();
        trackPaint.setColor(this.trackColor);
        this.trackPaint = trackPaint;
    }

    public final float getLoaded() {
        return this.loaded;
    }

    public final float getPlayed() {
        return this.played;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Each fraction is clamped to 0..1 and then scaled by the view width. Because r is half
        // the height, every rectangle gets fully rounded ends.
        float w = (float) this.getWidth();
        float h = (float) this.getHeight();
        float r = h / 2.0f;
        float pxPlayed = RangesKt.coerceIn(this.played, 0.0f, 1.0f) * w;
        float pxLoaded = RangesKt.coerceIn(this.loaded, 0.0f, 1.0f) * w;
        // The loaded layer extends to whichever edge is further, so it is never shorter than the
        // played layer drawn over it.
        float edge = Math.max(pxPlayed, pxLoaded);
        canvas.drawRoundRect(0.0f, 0.0f, w, h, r, r, this.trackPaint);
        if (edge > 0.0f) {
            canvas.drawRoundRect(0.0f, 0.0f, edge, h, r, r, this.loadedPaint);
        }

        if (pxPlayed > 0.0f) {
            // Played is drawn at least h wide, so a tiny nonzero progress still shows a full round
            // dot. With w=300, h=6 and played 0.01, the raw 3px becomes 6px.
            canvas.drawRoundRect(0.0f, 0.0f, Math.max(pxPlayed, h), h, r, r, this.playedPaint);
        }

    }

    /**
     * Redraws only when the value changes, so repeated updates with the same value cost nothing.
     */
    public final void setLoaded(float v) {
        if (this.loaded != v) {
            this.loaded = v;
            this.invalidate();
        }

    }

    public final void setPlayed(float v) {
        if (this.played != v) {
            this.played = v;
            this.invalidate();
        }

    }

}
