/*
 * Builds and launches Android share intents for text and images, renders a trophy card layout into
 * a bitmap, and opens WhatsApp with text. shareContent runs createShareIntent on an io thread,
 * because that path may block while Glide loads an image and the bitmap is written as a JPEG into
 * a "sharing" cache folder and turned into a content Uri. The intent then goes to a chooser, to
 * one installed app, or to its Play Store page, depending on the recipient, and is started on the
 * main thread. createTrophyBitmap also blocks on Glide, then measures and draws the inflated
 * layout at screen width.
 */
package com.galvimex.andmaraphon.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.api.ProjectApi

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream

const val TYPE_TEXT = "text/plain"
const val TYPE_IMAGE = "image/*"

const val PACKAGE_NAME_TWITTER = "com.twitter.android"
const val PACKAGE_NAME_TWITTER_LITE = "com.twitter.android.lite"
const val PACKAGE_NAME_FACEBOOK = "com.facebook.katana"
const val PACKAGE_NAME_FACEBOOK_LITE = "com.facebook.lite"
const val PACKAGE_NAME_MESSENGER = "com.facebook.orca"
const val PACKAGE_NAME_WHATS_APP = "com.whatsapp"

const val PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id="
const val WHATSAPP_WEB = "https://api.whatsapp.com/send?text="

/**
 * A null receiver returns without doing anything, and build errors are dropped in onError, so a
 * failed share gives the caller no signal.
 */
fun Context?.shareContent(shareData: ShareData) {
    val context = this ?: return

    var subscription: Disposable? = null
    subscription = Single.fromCallable {
        createShareIntent(context, shareData)
    }.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeWith(object : DisposableSingleObserver<Intent>() {
            override fun onSuccess(intent: Intent) {
                shareContent(context, intent)

                subscription?.dispose()
                subscription = null
            }

            override fun onError(e: Throwable) {
                subscription?.dispose()
                subscription = null
            }
        })
}

/**
 * The JvmName is needed because this function and the nullable-receiver extension above compile to
 * the same JVM signature, shareContent(Context, ShareData).
 */
@JvmName("shareContentWith") fun shareContent(context: Context?, shareData: ShareData) = context.shareContent(shareData)

/**
 * Five arguments resolve to the top-level createTrophyBitmap, not to this four-argument extension,
 * so the background stays at its white default.
 */
fun Context.createTrophyBitmap(trophyImage: String?, trophyTitle: String?, trophyDescription: String?, isTrophySuccess: Boolean) =
    createTrophyBitmap(this, trophyImage, trophyTitle, trophyDescription, isTrophySuccess)

/**
 * If no activity can handle the intent, the exception is swallowed and nothing is shown.
 */
private fun shareContent(context: Context, intent: Intent) {
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}

private fun createShareIntent(context: Context, shareData: ShareData): Intent {
    return Intent(Intent.ACTION_SEND).apply {
        if (shareData.hasImage()) {
            // The !! assumes hasImage() is true only when image is non-null.
            saveBitmapToDiskCache(context, shareData.image!!)?.let { uri ->
                putExtra(Intent.EXTRA_STREAM, uri)
            }
        }
        type = if (shareData.text.isNullOrEmpty() && shareData.hasImage()) {
            TYPE_IMAGE
        } else {
            TYPE_TEXT
        }
        putExtra(Intent.EXTRA_TEXT, shareData.text)
    }.let {
        val title = shareData.title.orEmpty()
        // Each branch below except ALL passes the title, or an empty string, with a platform label
        // before building an intent aimed at that one app.
        when (shareData.shareRecipient) {
            ShareRecipient.ALL -> createChooserIntent(context, it)
            ShareRecipient.TWITTER -> {
                XitiTracker.hitClick(
                    "2020::challenge::<<%s>>::partage::twitter",
                    title
                )
                createPackageIntent(context, it, PACKAGE_NAME_TWITTER)
            }

            ShareRecipient.FACEBOOK -> {
                XitiTracker.hitClick(
                    "2020::challenge::<<%s>>::partage::fb",
                    title
                )
                createPackageIntent(context, it, PACKAGE_NAME_FACEBOOK)
            }

            ShareRecipient.MESSENGER -> {
                XitiTracker.hitClick(
                    "2020::challenge::<<%s>>::partage::messenger",
                    title
                )
                createPackageIntent(context, it, PACKAGE_NAME_MESSENGER)
            }

        }
    }.apply {
        // The flag is added to whichever intent the branch returned, including a chooser or a Play
        // Store intent.
        addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
    }
}

/**
 * If the package is installed, the same intent object is narrowed to it. Otherwise the share is
 * dropped and a view intent is returned: for example, com.facebook.katana becomes PLAY_STORE_LINK
 * followed by com.facebook.katana. Only the main package names are checked here, not the lite
 * ones.
 */
@Suppress("SameParameterValue")
private fun createPackageIntent(context: Context, intent: Intent, packageName: String): Intent {
    val packageManager = context.packageManager
    return if (isPackageInstalled(packageName, packageManager)) {
        intent.apply {
            setPackage(packageName)
        }
    } else {
        val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(generateStoreLink(packageName)))
        playStoreIntent
    }
}

/**
 * Each activity that can handle the intent gets its own copy pinned to its package and class. With
 * three matches, the first becomes the chooser's target and the other two become
 * EXTRA_INITIAL_INTENTS. With no matches, the original intent is returned unchanged.
 */
private fun createChooserIntent(context: Context, intent: Intent): Intent {
    val labeledIntents: MutableList<Intent> = ArrayList()
    val packageManager = context.packageManager
    val resolveInfos = packageManager.queryIntentActivities(intent, 0)
    for (resolveInfo in resolveInfos) {
        val packageName = resolveInfo.activityInfo.packageName
        val targetIntent = Intent(intent)
        targetIntent.setPackage(packageName)
        if (AppUtils.isRiyadFlavor()) {
            // this flavor only offers the Twitter and Facebook apps
            when (packageName) {
                PACKAGE_NAME_TWITTER,
                PACKAGE_NAME_TWITTER_LITE,
                PACKAGE_NAME_FACEBOOK,
                PACKAGE_NAME_FACEBOOK_LITE -> {
                    labeledIntents.add(getLabeledIntent(targetIntent, packageName, resolveInfo))
                }
            }
        } else {
            // Only Messenger gets an empty Uri as its stream extra, and only when the share is
            // plain text.
            if (packageName == PACKAGE_NAME_MESSENGER && intent.type == TYPE_TEXT) {
                targetIntent.putExtra(Intent.EXTRA_STREAM, Uri.EMPTY)
            }
            labeledIntents.add(getLabeledIntent(targetIntent, packageName, resolveInfo))
        }
    }

    var result = intent
    if (labeledIntents.isNotEmpty()) {
        // removeAt(0) takes the first intent out of the list, so it does not also show up among
        // the initial intents.
        result = Intent.createChooser(labeledIntents.removeAt(0), context.getString(R.string.app_name))
        if (labeledIntents.isNotEmpty()) {
            result.putExtra(Intent.EXTRA_INITIAL_INTENTS, labeledIntents.toTypedArray())
        }
    }
    return result
}

/**
 * This mutates targetIntent into an explicit component intent. The label and icon are resource ids
 * that are looked up in packageName.
 */
private fun getLabeledIntent(
    targetIntent: Intent,
    packageName: String,
    resolveInfo: ResolveInfo
): LabeledIntent {
    targetIntent.setClassName(packageName, resolveInfo.activityInfo.name)
    return LabeledIntent(targetIntent, packageName, resolveInfo.labelRes, resolveInfo.icon)
}

/**
 * Plain concatenation; the package name is not encoded.
 */
fun generateStoreLink(packageName: String): String {
    return PLAY_STORE_LINK + packageName
}

/**
 * Names depend only on the current millisecond, so two saves in the same millisecond write to the
 * same file.
 */
private fun getFileName() = "share_${System.currentTimeMillis()}"

/**
 * Returns an empty string if any level of the config chain is null.
 */
fun getStoreLink(): String {
    return ProjectApi.config.appUrls?.shareTheApp?.android.orEmpty()
}

/**
 * A null input gives "". Otherwise, with newLine true, "Hi" becomes "Hi\n\n".
 */
@Suppress("SameParameterValue")
private fun convertText(
    share: String?,
    newLine: Boolean = true
): String {
    return if (share == null) {
        ""
    } else {
        val text = if (newLine) {
            "$share\n\n"
        } else {
            share
        }
        return text ?: ""
    }
}

/**
 * Makes sure cacheDir/sharing is a directory, then creates name.jpeg inside it. Any exception
 * gives null. A null name yields "null.jpeg" through the string template.
 */
@Suppress("SameParameterValue")
private fun getFilePath(context: Context, name: String?): File? {
    return try {
        val directory = File(context.cacheDir, "sharing")
        // If a plain file holds the folder name it is deleted first. If nothing is there, delete
        // does nothing and mkdirs creates the folder.
        if (!directory.exists() || directory.isFile) {
            directory.delete()
            directory.mkdirs()
        }
        File(directory, "$name.jpeg").apply {
            createNewFile()
        }
    } catch (ex: Exception) {
        null
    }
}

/**
 * Picks the source in this order: a positive resId, then an in-memory bitmap, then the url. The
 * Glide calls block until the load ends. Any load failure returns null before a file is made.
 */
private fun saveBitmapToDiskCache(
    context: Context,
    image: Image,
    name: String = getFileName()
): Uri? {
    val bitmap = try {
        if (image.resId > 0) {
            Glide
                .with(context)
                .asBitmap()
                .load(image.resId)
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
        } else if (image.bitmap != null) {
            image.bitmap
        } else {
            Glide
                .with(context)
                .asBitmap()
                .load(image.url)
                .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .get()
        }
    } catch (e: Exception) {
        null
    } ?: return null

    // Returns null if the file could not be prepared or opened. Otherwise it writes a quality-100
    // JPEG and asks CacheFileProvider for a Uri built from the same name.
    val file: File? = getFilePath(context, name)
    if (file == null) {
        return null
    } else {
        val outputStream: FileOutputStream? = try {
            FileOutputStream(file)
        } catch (ex: Exception) {
            return null
        }
        return try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            CacheFileProvider.createImageUri(name)
        } catch (ex: Exception) {
            null
        } finally {
            // Flush and close run in separate try blocks, so a failed flush still lets close run.
            // Errors from either are ignored.
            try {
                outputStream?.flush()
            } catch (ignore: Exception) {
            }

            try {
                outputStream?.close()
            } catch (ignore: Exception) {
            }
        }
    }
}

/**
 * The text colour comes from the background's brightness: the default white gives 255 against the
 * limit of 230, so the text is black. The title is hidden when blank, but the description is
 * always set. The finished label shows only when isObtained is true.
 */
fun createTrophyBitmap(
    context: Context,
    logoUrl: String?,
    titleText: String?,
    descriptionText: String?,
    isObtained: Boolean,
    bgColor: Int = Color.WHITE
): Bitmap {

    val textColor: Int = if (isLightColor(bgColor)) {
        Color.BLACK
    } else {
        Color.WHITE
    }

    val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    // Inflating with no parent ignores the root's layout params; the size is set later by
    // loadBitmapFromView.
    val rootView: View = layoutInflater.inflate(R.layout.layout_share_badge, null)
    val badgeImage = rootView.findViewById<ImageView>(R.id.badgeImage)
    val title = rootView.findViewById<TextView>(R.id.title)
    val description = rootView.findViewById<TextView>(R.id.description)
    val finished = rootView.findViewById<TextView>(R.id.finished)
    val hashTag = rootView.findViewById<TextView>(R.id.hashTag)

    title.setTextColor(textColor)
    description.setTextColor(textColor)
    finished.setTextColor(textColor)
    rootView.setBackgroundColor(bgColor)

    // This blocks the calling thread. Nothing here catches a Glide failure, so it reaches the
    // caller, unlike in saveBitmapToDiskCache.
    val bitmap = Glide
        .with(context)
        .asBitmap()
        .load(logoUrl)
        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        .get()
    badgeImage.setImageBitmap(bitmap)
    title.text = HtmlUtils.fromHtml(titleText)
    title.visibility = if (!titleText.isNullOrBlank()) {
        View.VISIBLE
    } else {
        View.GONE
    }
    description.text = HtmlUtils.fromHtml(descriptionText)
    finished.isVisible = isObtained
    hashTag.text = context.getString(R.string.challenge_hashtag)
    // The width is the whole screen from the system resources, not taken from the given context.
    return loadBitmapFromView(rootView, Resources.getSystem().displayMetrics.widthPixels)
}

/**
 * The view must be measured, then laid out, then drawn. The height is unspecified, so the bitmap
 * takes the layout's natural height at the exact width given. A measured size of zero would make
 * createBitmap throw.
 */
private fun loadBitmapFromView(view: View, width: Int): Bitmap {
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
    val bitmap = Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    view.draw(canvas)
    return bitmap
}


/**
 * An installed package is detected by getPackageInfo succeeding; NameNotFoundException means it is
 * absent.
 */
private fun isPackageInstalled(packageName: String, packageManager: PackageManager) = try {
    packageManager.getPackageInfo(packageName, 0)
    true
} catch (e: PackageManager.NameNotFoundException) {
    false
}

/**
 * The weights add up to 1.0, so the score stays between 0 and 255. Yellow (255, 255, 0) scores
 * about 237.2 and counts as light, while grey 220 scores 220 and does not.
 */
fun isLightColor(color: Int): Boolean {
    val r = Color.red(color)
    val g = Color.green(color)
    val b = Color.blue(color)

    return r * 0.21 + g * 0.72 + b * 0.07 > 230
}

/**
 * This tries the WhatsApp app first. If it is missing, it opens the web link with the text
 * encoded, so "a b" becomes "a%20b". If neither can be handled, nothing happens.
 */
fun Context.openWhatsApp(text: String) {
    try {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, text)
        intent.type = TYPE_TEXT
        intent.setPackage(PACKAGE_NAME_WHATS_APP)
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(WHATSAPP_WEB + Uri.encode(text))))
        } catch (ignore: ActivityNotFoundException) {
        }
    }
}
