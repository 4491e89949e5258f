/*
 * Shows one image on a black status bar, loaded either from a URL with Glide or from a drawable
 * resource id. Each launch-intent builder sets only one of the two extras. onCreate uses the URL
 * when it is non-empty and falls back to the resource id otherwise; the toolbar's navigation icon
 * acts as back.
 */
package com.galvimex.andmaraphon.ui.image

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar

import com.bumptech.glide.Glide
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity

class ImageActivity : BaseActivity() {
    private val image by lazy { findViewById<ImageView>(R.id.image) }
    private val toolbar by lazy { findViewById<Toolbar>(com.aso.semimarathon2021.R.id.toolbar) }

    companion object {
        const val EXTRA_IMAGE_RES = "extra_image_res"
        const val EXTRA_IMAGE_URL = "extra_image_url"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an ImageActivity already in the task and finishes any
         * activities above it, so images do not stack up.
         */
        fun getLaunchIntent(context: Context, imageRes: Int): Intent {
            return Intent(context, ImageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(EXTRA_IMAGE_RES, imageRes)
        }

        fun getLaunchIntent(context: Context, imageUrl: String): Intent {
            return Intent(context, ImageActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(EXTRA_IMAGE_URL, imageUrl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        window.statusBarColor = Color.BLACK
        toolbar.setNavigationOnClickListener { onBackPressed() }

        // 0 is the default when no resource extra was passed, which the check below treats as
        // nothing to show.
        val imageRes = intent.getIntExtra(EXTRA_IMAGE_RES, 0)
        val imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL)

        // With an empty URL and resource 0, neither branch sets an image and the view stays empty.
        if (imageUrl.isNullOrEmpty()) {
            if (imageRes > 0) {
                image.setImageResource(imageRes)
            }
        } else {
            Glide.with(this).load(imageUrl).into(image)
        }
    }

    override fun setOrientation() {
        // Ignore fixed orientation
    }
}
