/*
 * Shows the details of one earned trophy. The init block inflates view_badge_detail into this
 * layout, and setData must then fill it: title and description parsed from HTML and trimmed, the
 * obtained date, the icon loaded through Glide from its URL, and the share and OK button
 * listeners. The showShare constructor flag hides the share button.
 */
package com.galvimex.andmaraphon.ui.profile.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.badges.Trophy
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class BadgeDetailView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        val showShare: Boolean = true
) : FrameLayout(context, attrs, defStyleAttr) {

    val inflater: LayoutInflater
            = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init {
        inflater.inflate(R.layout.view_badge_detail, this, true)
        // FrameLayout skips onDraw by default, and this call turns drawing back on.
        setWillNotDraw(false)
    }

    fun setData(item: Trophy, closeListener: View.OnClickListener, shareClickListener: View.OnClickListener) {
        findViewById<TextView>(R.id.title).text = Html.fromHtml(item.title).trim()
        findViewById<TextView>(R.id.description).text = Html.fromHtml(item.description).trim()

        // Any exception from reading the mask or formatting leaves the date text empty instead of
        // crashing.
        val obtentionDate = try {
            val formatMask = context.getString(R.string.profile_badge_details_obtained_date_android)
            // obtentionDate is read as epoch milliseconds and printed in UTC, so 0 shows as
            // "01/01/70" in any device time zone.
            String.format(formatMask, DATE_FORMAT.format(Date().apply { this.time = item.obtentionDate }))
        } catch (e: Exception) {
            ""
        }
        findViewById<TextView>(R.id.obtentionDate).text = obtentionDate

        Glide.with(context).load(item.iconUrl).into(findViewById<ImageView>(R.id.badgeImage))
        findViewById<Button>(R.id.shareBtn).setOnClickListener {
            // The share listener receives the share button as its view.
            shareClickListener.onClick(findViewById<Button>(R.id.shareBtn))
        }
        findViewById<Button>(R.id.shareBtn).visibility = if (showShare) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.okBtn).setOnClickListener(closeListener)
    }

    companion object {
        /**
         * One instance is shared by every BadgeDetailView, and SimpleDateFormat is not
         * thread-safe, so concurrent calls could corrupt results.
         */
        val DATE_FORMAT = SimpleDateFormat("dd/MM/yy", Locale.ENGLISH)
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
    }
}
