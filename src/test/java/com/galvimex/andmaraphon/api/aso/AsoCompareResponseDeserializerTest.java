/*
 * Checks how AsoCompareResponseDeserializer fills an ASOStatsResponse from the different
 * comparison shapes, including unknown shapes, for which both sides are null.
 */
package com.galvimex.andmaraphon.api.aso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvimex.andmaraphon.bo.statistic.ASOStatsResponse;
import com.galvimex.andmaraphon.bo.statistic.AsoCompareResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;

public class AsoCompareResponseDeserializerTest {

    // registered as in ProjectApi.GSON
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(AsoCompareResponse.class, new AsoCompareResponseDeserializer())
            .create();

    /**
     * Parses the JSON as an AsoCompareResponse and returns its stats response.
     */
    private ASOStatsResponse read(String json) {
        return gson.fromJson(json, AsoCompareResponse.class).getAsoStatsResponse();
    }

    @Test
    public void comparisonIsReadFromTheTopOrFromTheFirstKnownWrapper() {
        // Here the me and other objects sit at the top level. The stats for me come from stats,
        // and the stats for other come from completion.
        ASOStatsResponse mine = read("{\"me\":{\"firstname\":\"Ann\",\"stats\":{\"total_distance\":12.5}},"
                + "\"other\":{\"firstname\":\"Avg\",\"completion\":{\"total_distance\":10}}}");
        assertEquals("Ann", mine.getMyStats().getUser().getFirstName());
        assertEquals(12.5f, mine.getMyStats().getStats().getDistanceTravelledKm(), 0f);
        assertEquals(10f, mine.getOtherStats().getStats().getDistanceTravelledKm(), 0f);

        // With both compare_subgroup and compare_group present, both sides come from
        // compare_group: 5 runs for group and 9 for other_group.
        ASOStatsResponse groups = read("{\"compare_subgroup\":{\"group\":{\"stats\":{\"total_run\":3}}},"
                + "\"compare_group\":{\"group\":{\"stats\":{\"total_run\":5}},\"other_group\":{\"stats\":{\"total_run\":9}}}}");
        assertEquals(5, groups.getMyStats().getStats().getNumberOfActivities());
        assertEquals(9, groups.getOtherStats().getStats().getNumberOfActivities());
    }

    @Test
    public void unknownShapesGiveEmptyStats() {
        ASOStatsResponse none = read("{\"something\":{}}");
        assertNull(none.getMyStats());
        assertNull(none.getOtherStats());
        // A top-level JSON array also yields no stats instead of throwing.
        assertNull(read("[]").getMyStats());
    }
}
