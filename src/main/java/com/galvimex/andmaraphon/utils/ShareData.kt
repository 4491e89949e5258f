/*
 * Holds a share's title, text, optional image and recipient, where hasImage means a non-empty URL,
 * positive resource id or bitmap.
 */
package com.galvimex.andmaraphon.utils

class ShareData(
        val title: String? = "",
        val text: String? = "",
        val image: Image? = null,
        var shareRecipient: ShareRecipient = ShareRecipient.ALL

) {
    fun hasImage(): Boolean {
        return image?.url?.isNotEmpty() == true ||
                image?.resId ?: 0 > 0 ||
                image?.bitmap != null
    }
}
