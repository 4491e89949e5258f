/*
 * Wraps a single ASOStatsResponse carrying both sides of a comparison.
 */
package com.galvimex.andmaraphon.bo.statistic

class AsoCompareResponse(
    val asoStatsResponse: ASOStatsResponse
)
