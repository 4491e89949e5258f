/*
 * Shared constants: external web addresses for registration and the partner portal, challenge type
 * strings, and the bounds and step of a selectable distance.
 */
package com.galvimex.andmaraphon.utils

const val REGISTER_TRIAL_LINK = "https://endurancecui.pelvivio.com/new/events/82278932/select-race?e4p=c3b963b9-9797-4772-89c5-fd95b0992930&e4ts=1659515664&e4q=077b18fa-bc64-4d72-acb4-d80acb991fea&e4c=active&e4e=snawe00000000&e4h=0df0ee93cf3df7c70a06b42aebf06bb6&e4rt=Safetynet&error=login_required&state=a3ae1ba5-6e0e-4f4d-a9b3-acd0ced741b0&_p=2007743605121033"
const val TIME_TO_LINK = "https://www.race-portal.example/home"
const val TIME_TO_POLICY_LINK = "https://www.race-portal.example/gestion-des-demandes"
const val TIME_TO_SIGNUP_LINK = "https://www.race-portal.example/signin?mode=join"
const val TIME_TO_SIGNUP_SUCCESS_REDIRECT_LINK = "https://passport.pelvivio.com/oauth2/authorize?response_type=code&client_id"

const val TYPE_CHALLENGE = "challenge"
const val TYPE_CARITATIVE_CHALLENGE = "charity_challenge"
const val TYPE_DUO_CHALLENGE = "duo_challenge"

/**
 * 10.5 lies 19 steps of 0.5 above the minimum and 20.0 lies 38 steps above it, so stepping from
 * the minimum lands on both exactly.
 */
const val MIN_DISTANCE = 1.0
const val INITIAL_DISTANCE = 10.5
const val MAX_DISTANCE = 20.0
const val DISTANCE_STEP = 0.5
