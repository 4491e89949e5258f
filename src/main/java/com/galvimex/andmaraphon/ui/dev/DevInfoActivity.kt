/*
 * Shows a developer info screen with the account repository's user id and the OneTrust subject id,
 * each read once when the activity is created.
 */
package com.galvimex.andmaraphon.ui.dev

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.utils.OneTrustUtils

class DevInfoActivity : BaseActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_dev_info)
    // Tapping the toolbar's navigation icon closes this activity.
    findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }

    findViewById<TextView>(R.id.userId).text = ProjectApi.accountRepository.userId
    findViewById<TextView>(R.id.onetrustSubjectId).text = OneTrustUtils.getSubjectId()
  }
}
