package com.galvimex.andmaraphon.ui.challenges.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model scoped to ChallengesActivity; the screen's data lives in ChallengesListViewModel.
 */
class ChallengesViewModel : ViewModel()
