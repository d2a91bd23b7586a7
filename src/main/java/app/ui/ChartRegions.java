/*
 * Holds two static lookup tables for chart regions built from the same nine short codes.
 * chartLabels pairs each code with a display label in a fixed order. The descriptions array pairs
 * each code with a one-sentence description, and those pairs are loaded into chartDescriptions.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class ChartRegions {
    /**
     * Any code added here needs a matching entry in the descriptions array below, since the two
     * tables are built separately.
     */
    public final static List chartLabels = CollectionsKt.listOf(new Pair []
    {
        new Pair("billboard", "Billboard"),
            new Pair("us", "US"),
            new Pair("gb", "UK"),
            new Pair("fr", "France"),
            new Pair("it", "Italy"),
            new Pair("es", "Spain"),
            new Pair("gr", "Greece"),
            new Pair("downloaded", "Most downloaded"),
            new Pair("new", "New")
    });

    public final static Map chartDescriptions;

    static {
        Pair[] descriptions = new Pair[]
        {
            new Pair(
                    "billboard",
                    "The Billboard Hot 100 for songs, the Billboard 200 for albums. Billboard has no genres."),
                new Pair("us", "Most played on Apple Music in the US this week."),
                new Pair("gb", "Most played on Apple Music in the UK this week."),
                new Pair("fr", "Most played on Apple Music in France this week."),
                new Pair("it", "Most played on Apple Music in Italy this week."),
                new Pair("es", "Most played on Apple Music in Spain this week."),
                new Pair("gr", "Most played on Apple Music in Greece this week."),
                new Pair("downloaded", "Best sellers on the iTunes Store."),
                new Pair("new", "Out in the last two months, from the US charts.")
        };
        // A LinkedHashMap keeps entries in insertion order; the 9 equals the number of entries in
        // descriptions.
        LinkedHashMap map = new LinkedHashMap<>(MapsKt.mapCapacity(9));
        MapsKt.putAll(map, descriptions);
        chartDescriptions = map;
    }
}
