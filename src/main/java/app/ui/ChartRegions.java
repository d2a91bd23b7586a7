/*
 * Holds two static lookup tables for chart regions built from the same nine short codes.
 * chartLabels pairs each code with a display label in a fixed order. The descriptions array pairs
 * each code with a one-sentence description, and those pairs are loaded into chartDescriptions.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ChartRegions {
    /**
     * Any code added here needs a matching entry in the descriptions array below, since the two
     * tables are built separately.
     */
    public final static List chartLabels = R1.i_2.w0(new Q1.g_2 []
    {
        new Q1.g_2("billboard", "Billboard"),
            new Q1.g_2("us", "US"),
            new Q1.g_2("gb", "UK"),
            new Q1.g_2("fr", "France"),
            new Q1.g_2("it", "Italy"),
            new Q1.g_2("es", "Spain"),
            new Q1.g_2("gr", "Greece"),
            new Q1.g_2("downloaded", "Most downloaded"),
            new Q1.g_2("new", "New")
    });

    public final static Map chartDescriptions;

    static {
        Q1.g_2[] descriptions = new Q1.g_2[]
        {
            new Q1.g_2(
                    "billboard",
                    "The Billboard Hot 100 for songs, the Billboard 200 for albums. Billboard has no genres."),
                new Q1.g_2("us", "Most played on Apple Music in the US this week."),
                new Q1.g_2("gb", "Most played on Apple Music in the UK this week."),
                new Q1.g_2("fr", "Most played on Apple Music in France this week."),
                new Q1.g_2("it", "Most played on Apple Music in Italy this week."),
                new Q1.g_2("es", "Most played on Apple Music in Spain this week."),
                new Q1.g_2("gr", "Most played on Apple Music in Greece this week."),
                new Q1.g_2("downloaded", "Best sellers on the iTunes Store."),
                new Q1.g_2("new", "Out in the last two months, from the US charts.")
        };
        // A LinkedHashMap keeps entries in insertion order; the 9 equals the number of entries in
        // descriptions.
        LinkedHashMap map = new LinkedHashMap<>(R1.w_2.y0(9));
        R1.w_2.A0(map, descriptions);
        chartDescriptions = map;
    }
}
