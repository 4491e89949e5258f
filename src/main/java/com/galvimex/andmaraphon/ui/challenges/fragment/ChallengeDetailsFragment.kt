package com.galvimex.andmaraphon.ui.challenges.fragment

/**
 * File-level and private; must differ from any other request code whose result this file handles.
 */
private const val REGISTER_TRIAL_REQUEST_CODE = 112
