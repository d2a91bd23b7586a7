/*
 * Holds an icon's stroked path entries and an optional fill path; fillPath is null when no fill is
 * given.
 */
package app.ui;

import java.util.List;

public final class IconData {
    public final List paths;
    public final String fillPath;

    public IconData(List paths) {
        this.paths = paths; this.fillPath = null;
    }

    public IconData(List paths, String fillPath) {
        this.paths = paths; this.fillPath = fillPath;
    }
}
