package com.galvimex.andmaraphon.ui.challenges.fragment

/**
 * Distinct request codes let returned activity results be told apart.
 */
const val CHALLENGE_DETAILS_REQUEST_CODE = 111
private const val REGISTER_TRIAL_REQUEST_CODE = 112
