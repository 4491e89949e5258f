package com.galvimex.andmaraphon.api.storage

import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.init.InitConfig

/**
 * Supplies the config StorageApiManager reads its guide addresses from: the app's init config.
 */
object StorageApiManagerConfig : () -> InitConfig {
    override fun invoke(): InitConfig = ProjectApi.config
}
