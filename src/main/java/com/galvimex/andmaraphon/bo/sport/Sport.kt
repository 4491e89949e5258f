/*
 * Pairs a sport type with a flag marking whether it is the default.
 */
package com.galvimex.andmaraphon.bo.sport

data class Sport(val type: SportType, val isDefault: Boolean)
