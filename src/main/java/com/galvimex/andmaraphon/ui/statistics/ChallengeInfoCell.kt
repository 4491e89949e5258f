/*
 * Wraps one challenge's details as a recycler cell, with the challenge id as its key and the stats
 * challenge layout.
 */
package com.galvimex.andmaraphon.ui.statistics

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails
import com.galvimex.components.adapter.recycler.data.Cell

class ChallengeInfoCell(challenge: ChallengeDetails) : Cell<ChallengeDetails>(
    challenge.id.toString(),
    challenge,
    R.layout.item_stats_challenge
)
