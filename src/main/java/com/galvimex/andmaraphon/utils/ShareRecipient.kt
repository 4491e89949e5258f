package com.galvimex.andmaraphon.utils

/**
 * Where a share goes: the system chooser (ALL) or one app's package.
 */
enum class ShareRecipient {
    ALL,
    TWITTER,
    FACEBOOK,
    MESSENGER
}
