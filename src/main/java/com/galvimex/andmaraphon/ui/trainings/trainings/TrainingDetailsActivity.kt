/*
 * Shows one training. It reads the training from the launching intent, puts its name in the
 * header, hosts a details fragment for it and reports the page view. The toolbar's navigation
 * button closes the screen.
 */
package com.galvimex.andmaraphon.ui.trainings.trainings

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.ui.trainings.TrainingDetailsFragment
import com.galvimex.andmaraphon.ui.trainings.UserTraining
import com.galvimex.andmaraphon.utils.XitiTracker

class TrainingDetailsActivity : BaseActivity() {

    companion object {
        const val TRAINING_DETAILS_EXTRA = "training_details"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets the layout extend under the system bars while keeping the insets stable.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_details)

        // If the extra is missing or is not a UserTraining, the method returns here, leaving the
        // inflated layout empty and the toolbar with no listener.
        val training = intent.getSerializableExtra(TRAINING_DETAILS_EXTRA) as? UserTraining ?: return

        findViewById<TextView>(R.id.topText).text = training.name
        supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, TrainingDetailsFragment.newInstance(training))
                .commit()

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        XitiTracker.hitPage("2020::entrainement::<<%s>>", training.name)
    }
}
