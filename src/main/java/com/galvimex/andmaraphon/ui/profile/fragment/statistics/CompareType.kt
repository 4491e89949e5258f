package com.galvimex.andmaraphon.ui.profile.fragment.statistics

/**
 * USER_TO_GROUP compares the user with a population filter (sas, gender, age); GROUP_TO_GROUP
 * compares the user's group with another enterprise group.
 */
enum class CompareType {
    USER_TO_GROUP,
    GROUP_TO_GROUP
}
