/*
 * The sport an activity belongs to: running, cycling or swimming.
 */
package com.galvimex.andmaraphon.bo.sport

enum class SportType {
    RUNNING,
    CYCLING,
    SWIMMING
}
