/*
 * Lets the user pick a target distance for a challenge and then go on to invite friends. The
 * fragment reads the challenge id, title and description from its arguments and hands title and
 * description to TargetDistanceViewModel. It turns plus/minus taps into view model calls and
 * renders the view model's LiveData. Continue opens FriendsActivity for a result, and an OK result
 * pops this fragment off the back stack. The host activity's header is hidden while this view
 * exists and shown again when it is destroyed.
 */
package com.galvimex.andmaraphon.ui.distance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.activities.BaseActivity
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.databinding.FragmentTargetDistanceBinding
import com.galvimex.andmaraphon.ui.friends.FriendsActivity
import com.galvimex.andmaraphon.utils.HtmlUtils
import com.galvimex.andmaraphon.utils.setClickWithDebounce
import com.galvimex.andmaraphon.utils.toAppFormat

class TargetDistanceFragment : BaseFragment() {

  /**
   * Null only when there are no arguments; a bundle without the key yields 0 from getLong, not
   * null.
   */
  private val challengeId: Long? by lazy {
    arguments?.getLong(EXTRAS_CHALLENGE_ID)
  }

  private val challengeTitle: String? by lazy {
    arguments?.getString(EXTRAS_CHALLENGE_TITLE)
  }

  private val challengeDescription: String? by lazy {
    arguments?.getString(EXTRAS_CHALLENGE_DESCRIPTION)
  }

  private lateinit var binding: FragmentTargetDistanceBinding
  private lateinit var viewModel: TargetDistanceViewModel

  override fun getLayoutId(): Int
    = R.layout.fragment_target_distance

  /**
   * The view model is fetched here, before any view exists, so title and description are already
   * set when onViewCreated observes them.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
    viewModel = ViewModelProviders.of(this).get(TargetDistanceViewModel::class.java)
    viewModel.initTitleAndDescription(challengeTitle, challengeDescription)
  }

  /**
   * Hiding the host header here is paired with showing it in onDestroyView, so the two calls must
   * stay balanced.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View = DataBindingUtil.inflate<FragmentTargetDistanceBinding>(
      inflater, getLayoutId(), container, false).also { binding = it }.run {
    hideActivityHeader()
    root
  }!!

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.imagePlusDistance.setOnClickListener {
      viewModel.onPlusDistanceClicked()
    }

    binding.imageMinusDistance.setOnClickListener {
      viewModel.onMinusDistanceClicked()
    }

    binding.header.toolbar.setNavigationOnClickListener {
      parentFragmentManager.popBackStack()
    }

    // Does nothing when challengeId is null. The intent carries distanceKm, always in kilometres,
    // not the converted value shown on screen.
    binding.buttonContinue.setClickWithDebounce {
      challengeId?.let { challengeId ->
        startActivityForResult(
            FriendsActivity.getFriendInvitationIntent(requireContext(), challengeId,
                viewModel.distanceKm.value), FRIEND_REQUEST_CODE)
      }
    }

    // The displayed number is distanceConverted, so switching units changes the text without
    // changing the stored kilometres.
    viewModel.distanceConverted.observe(viewLifecycleOwner) { distance ->
      binding.textDistanceValue.text = distance.toAppFormat()
    }

    viewModel.challengeTitle.observe(viewLifecycleOwner) { title ->
      binding.textChallengeTitle.text = title
    }

    viewModel.challengeDescription.observe(viewLifecycleOwner) { description ->
      binding.textChallengeDescription.text = HtmlUtils.fromHtml(description)
    }

    viewModel.metric.observe(viewLifecycleOwner) { metric ->
      binding.textDistanceUnit.text = metric
    }
  }

  /**
   * Lets the view model re-read the unit preference, which may have changed while this screen was
   * in the background.
   */
  override fun onResume() {
    super.onResume()
    viewModel.onResume()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Any other result, such as a cancel, leaves the user on this screen.
    if (requestCode == FRIEND_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
      parentFragmentManager.popBackStack()
    }
  }

  /**
   * Throws ClassCastException if the host activity is not a BaseActivity.
   */
  private fun hideActivityHeader() = (activity as BaseActivity).run { hideHeader() }

  private fun showActivityHeader() = (activity as BaseActivity).run { showHeader() }

  override fun onDestroyView() {
    showActivityHeader()
    super.onDestroyView()
  }

  companion object {
    private const val EXTRAS_CHALLENGE_ID = "target_distance_challenge_id"
    private const val EXTRAS_CHALLENGE_TITLE = "target_distance_challenge_title"
    private const val EXTRAS_CHALLENGE_DESCRIPTION = "target_distance_challenge_description"
    private const val FRIEND_REQUEST_CODE = 1

    /**
     * The only path that fills the argument bundle this fragment reads.
     */
    fun newInstance(challengeId: Long, challengeTitle: String,
        challengeDescription: String): TargetDistanceFragment {
      return TargetDistanceFragment().apply {
        arguments = bundleOf(
            EXTRAS_CHALLENGE_ID to challengeId,
            EXTRAS_CHALLENGE_TITLE to challengeTitle,
            EXTRAS_CHALLENGE_DESCRIPTION to challengeDescription
        )
      }
    }
  }
}
