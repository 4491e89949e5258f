/*
 * Turns the text in a TextView into social links. getTypeFeed maps a feed to a SocialType, and
 * addLinks uses that type's URL prefixes to linkify @mentions, #hashtags and web URLs in place. A
 * shared TransformFilter strips the tag sign so Linkify can join the bare word to the prefix, and
 * it cleans web URLs. On Facebook, hashtags are only coloured, not made clickable.
 */
package com.galvimex.andmaraphon.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.social.SocialFeed
import java.util.regex.Matcher
import java.util.regex.Pattern

object SocialLinks {

    private const val MENTION_SCHEME_TWITTER = "http://www.twitter.com/"
    private const val MENTION_SCHEME_INST = "https://www.instagram.com/_u/"

    private const val HASHTAG_SCHEME_TWITTER = "http://www.twitter.com/hashtag/"
    private const val HASHTAG_SCHEME_INST = "https://www.instagram.com/explore/tags/"

    private val MENTION_PATTERN = Pattern.compile("@(\\w+)")
    private val HASHTAG_PATTERN = Pattern.compile("#(\\w+)")
    private val URL_PATTERN = Patterns.WEB_URL

    private val FILTER = Linkify.TransformFilter { match, url -> filterUrl(match, url) }

    /**
     * Linkify passes the matched text as url. A leading # or @ marks a tag, so the sign is
     * dropped: "#marathon" becomes "marathon", which Linkify adds to the type's prefix. Any other
     * match is a web URL and goes through removeBadSymbols.
     */
    private fun filterUrl(match: Matcher, url: String): String {
        return if (TextUtils.equals(url.substring(0, 1), "#") ||
            TextUtils.equals(url.substring(0, 1), "@")) {
            match.group().substring(1)
        } else {
            removeBadSymbols(match.group())
        }
    }

    fun addLinks(textView: TextView, type: SocialType?) {
        if (type == null) return
        val colorLink = ContextCompat.getColor(textView.context, R.color.colorTextBlue)
        // Mentions are linked for every type, including FACEBOOK, whose mention prefix is empty.
        Linkify.addLinks(textView, MENTION_PATTERN, type.mentionSchema, null, FILTER)
        if (type != SocialType.FACEBOOK) {
            Linkify.addLinks(textView, HASHTAG_PATTERN, type.tagsSchema, null, FILTER)
        } else {
            // The copy keeps the mention spans added above. Hashtags get only a colour span, so
            // they look like links but cannot be tapped.
            val spannableText = SpannableString(textView.text)
            val matcher = HASHTAG_PATTERN.matcher(spannableText)
            while (matcher.find()) {
                spannableText.setSpan(
                    ForegroundColorSpan(colorLink),
                    matcher.start(),
                    matcher.end(),
                    0
                )
            }
            textView.text = spannableText
        }
        textView.setLinkTextColor(colorLink)
        // This runs last with no scheme, so every URL match is trimmed and given a scheme by
        // removeBadSymbols.
        Linkify.addLinks(textView, URL_PATTERN, null, null, FILTER)
    }

    private fun removeBadSymbols(link: String?): String {
        if (link == null) return ""
        var result = link

        if (link.endsWith("!")) {
            result = link.substring(0, link.length - 1)
        }
        if (link.endsWith("?")) {
            result = link.substring(0, link.length - 1)
        }
        if (link.endsWith(".")) {
            result = link.substring(0, link.length - 1)
        }
        if (link.endsWith(",")) {
            result = link.substring(0, link.length - 1)
        }
        return if (!link.startsWith("http")) "https://$result" else result
    }

    /**
     * Swaps each URLSpan for a CustomUrlSpan over the same range and with the same flags, so the
     * links still show but taps do nothing.
     */
    private fun fixTextLinks(textView: TextView): Spanned {
        val text = textView.text
        val spannable = SpannableString(text)
        val spans = spannable.getSpans(0, textView.text.length, URLSpan::class.java)

        spans.forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            spannable.removeSpan(span)
            val url = span.url
            val customSpan = CustomUrlSpan(url)
            spannable.setSpan(customSpan, start, end, flags)
        }

        return spannable
    }

    /**
     * A null feed, or any other feed type, gives null, which addLinks treats as nothing to link.
     */
    fun getTypeFeed(feed: SocialFeed?) =
        when (feed?.feedType) {
            SocialFeed.Type.FACEBOOK -> SocialType.FACEBOOK
            SocialFeed.Type.TWITTER -> SocialType.TWITTER
            SocialFeed.Type.INSTAGRAM -> SocialType.INSTAGRAM
            else -> null
        }

    private class CustomUrlSpan(url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            // Clicks on these links are intentionally ignored
        }
    }

    enum class SocialType(val mentionSchema: String, val tagsSchema: String) {
        TWITTER(MENTION_SCHEME_TWITTER, HASHTAG_SCHEME_TWITTER),
        INSTAGRAM(MENTION_SCHEME_INST, HASHTAG_SCHEME_INST),
        FACEBOOK("", "")
    }
}
