package com.galvimex.andmaraphon.bo.user

import com.google.gson.annotations.SerializedName

/**
 * One page of a runner search.
 */
class ASOFindContactsList(
    @SerializedName("runners") val runners: List<ASOUser>
)
