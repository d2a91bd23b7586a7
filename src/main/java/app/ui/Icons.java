/*
 * Shared icon definitions: each public constant wraps one or more Pair entries. IconDrawable
 * reads each entry's first as an SVG-style path string on a 24-unit grid and its second as a stroke width
 * in the same units. IconDrawable parses these strings once per drawable, strokes every entry and
 * then fills fillPath if one is set. Fields and static blocks run in textual order during class
 * initialization, so every constant exists before any caller reads Icons.
 */
package app.ui;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public abstract class Icons {

    /**
     * A single entry with width 2: drawn in a 48-pixel box the scale is 2, so the stroke comes out
     * 4 pixels wide.
     */
    public static final IconData home = new IconData(CollectionsKt.listOf(new Pair("M4 11L12 4L20 11V20H14V14H10V20H4Z", 2F)));

    static {
        CollectionsKt.listOf(new Pair("M4 4H20V20H4ZM8 4V20M16 4V20M4 8H8M4 12H8M4 16H8M16 8H20M16 12H20M16 16H20", 2F));
        CollectionsKt.listOf(new Pair("M3 7H21V18H3ZM8 3L12 7L16 3M8 21H16", 2F));
    }

    /**
     * Passed to ViewFactory.labeledButton for the Get it button in the result dialog that
     * ActionClickListener builds.
     */
    public static final IconData download =
        new IconData(CollectionsKt.listOf(new Pair("M12 4V15M7 10L12 15L17 10M5 20H19", 2F)));
    public static final IconData compass =
        new IconData(
            CollectionsKt.listOf(
                new Pair(
                    "M12 3A9 9 0 1 1 12 21A9 9 0 1 1 12 3ZM15.5 8.5L13.4 13.4L8.5 15.5L10.6 10.6Z",
                    2F
                )
            )
        );
    public static final IconData search =
        new IconData(CollectionsKt.listOf(new Pair("M10.5 4A6.5 6.5 0 1 1 10.5 17A6.5 6.5 0 1 1 10.5 4ZM15.5 15.5L20 20", 2F)));
    /**
     * Uses the two-argument IconData constructor, so IconDrawable also fills this outline with the
     * paint color; pause and favoriteFilled are built the same way.
     */
    public static final IconData play = new IconData(EmptyList.INSTANCE, "M7 4L20 12L7 20Z");
    public static final IconData pause = new IconData(EmptyList.INSTANCE, "M6 4H10V20H6ZM14 4H18V20H14Z");
    public static final IconData chevronDown = new IconData(CollectionsKt.listOf(new Pair("M5 9L12 16L19 9", 2F)));
    /**
     * A width of 3 draws this mark heavier than the width-2 icons; at scale 1.5 it becomes 4.5
     * pixels.
     */
    public static final IconData check = new IconData(CollectionsKt.listOf(new Pair("M4 12L10 18L20 6", 3F)));
    public static final IconData replay = new IconData(CollectionsKt.listOf(new Pair("M4 4V10H10M5 15A8 8 0 1 0 6 8L4 10", 2F)));

    static {
        CollectionsKt.listOf(
            new Pair("M4 4V10H10M5 15A8 8 0 1 0 6 8L4 10", 2F),
            new Pair("M10.5 11V17M13.5 11H16V17H13.5Z", 1.6F)
        );
        CollectionsKt.listOf(
            new Pair("M20 4V10H14M19 15A8 8 0 1 1 18 8L20 10", 2F),
            new Pair("M8 11V17M11 11H13.5V17H11Z", 1.6F)
        );
        CollectionsKt.listOf(new Pair("M3 6H21V18H3ZM7 10V14M17 10V14", 2F));
        CollectionsKt.listOf(new Pair("M4 5H20V16H11L6 20V16H4ZM8 9V12M11 8V13M14 9.5V11.5M17 9V12", 2F));
        CollectionsKt.listOf(new Pair("M3 5H21V19H3ZM10.5 10H7.5V14H10.5M16.5 10H13.5V14H16.5", 2F));
    }

    public static final IconData brightness =
        new IconData(
            CollectionsKt.listOf(
                new Pair(
                    "M12 9A3 3 0 1 1 12 15A3 3 0 1 1 12 9M12 2V5M12 19V22M2 12H5M19 12H22M5 5L7 7M17 17L19 19M5 19L7 17M17 7L19 5",
                    2F
                )
            )
        );
    public static final IconData skipNext = new IconData(CollectionsKt.listOf(new Pair("M5 5L15 12L5 19ZM19 5V19", 2F)));

    static {
        CollectionsKt.listOf(new Pair("M9 3H15V13H9ZM5 11A7 7 0 0 0 19 11M12 18V21M8 21H16", 2F));
    }

    public static final IconData album =
        new IconData(
            CollectionsKt.listOf(
                new Pair(
                    "M12 3A9 9 0 1 1 12 21A9 9 0 1 1 12 3ZM12 9.5A2.5 2.5 0 1 1 12 14.5A2.5 2.5 0 1 1 12 9.5Z",
                    2F
                )
            )
        );

    static {
        CollectionsKt.listOf(
            new Pair(
                "M12 4A4 4 0 1 1 12 12A4 4 0 1 1 12 4ZM4 21C4 16.5 7.5 14.5 12 14.5C16.5 14.5 20 16.5 20 21",
                2F
            )
        );
    }

    public static final IconData playlist =
        new IconData(CollectionsKt.listOf(new Pair("M4 6H15M4 11H15M4 16H10M18 5V16M18 16A2.5 2.5 0 1 1 13 16A2.5 2.5 0 1 1 18 16", 2F)));
    /**
     * Width 2.4 gives the bars a thicker stroke than the usual 2.
     */
    public static final IconData equalizer =
        new IconData(CollectionsKt.listOf(new Pair("M5 20V12M10 20V5M15 20V9M20 20V14", 2.4F)));
    public static final IconData skipPrevious =
        new IconData(CollectionsKt.listOf(new Pair("M19 5L9 12L19 19ZM5 5V19", 2F)));
    public static final IconData shuffle =
        new IconData(
            CollectionsKt.listOf(
                new Pair("M3 7H7L16 17H20M17 14L20 17L17 20M3 17H7L9.5 14M13.5 10L16 7H20M17 4L20 7L17 10", 2F)
            )
        );
    public static final IconData repeat =
        new IconData(CollectionsKt.listOf(new Pair("M4 11V8H18M15 5L18 8L15 11M20 13V16H6M9 13L6 16L9 19", 2F)));
    /**
     * Reuses the repeat icon's path string exactly and adds a second entry at width 1.6, so the
     * extra mark is drawn thinner than the arrows.
     */
    public static final IconData repeatOne =
        new IconData(
            CollectionsKt.listOf(
                new Pair("M4 11V8H18M15 5L18 8L15 11M20 13V16H6M9 13L6 16L9 19", 2F),
                new Pair("M11.5 10.5L12.5 10V14", 1.6F)
            )
        );
    /**
     * favoriteFilled fills the same outline string that favorite strokes, so switching between
     * them keeps the shape identical.
     */
    public static final IconData favorite =
        new IconData(CollectionsKt.listOf(new Pair("M12 20L4.6 12.6A4.6 4.6 0 0 1 12 6.6A4.6 4.6 0 0 1 19.4 12.6Z", 2F)));
    public static final IconData favoriteFilled =
        new IconData(
            EmptyList.INSTANCE,
            "M12 20L4.6 12.6A4.6 4.6 0 0 1 12 6.6A4.6 4.6 0 0 1 19.4 12.6Z"
        );
}
