/*
 * Geometry helpers for the code-drawn backgrounds.
 */
package app.layout;

import android.graphics.Path;
import android.graphics.RectF;

import app.views.ViewFactory;

public final class ShapeUtils {
    private ShapeUtils() {
    }

    /** Replaces whatever path held with a rounded rectangle over rect. */
    public static void roundRectPath(RectF rect, float radius, Path path) {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    public static float dpToPx(int dp) {
        return ViewFactory.dpFloat(dp);
    }
}
