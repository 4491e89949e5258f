/*
 * Shows one challenge's description: its HTML text, a winner gift block, a finisher gift block and
 * a media block that opens a viewer chosen by media type. The challenge travels in the fragment
 * arguments through newInstance and is read back lazily the first time onViewCreated needs it.
 * onCreateView must inflate the binding before onViewCreated fills it. setupGift and setMedia only
 * set visibility and click listeners. The gift and media screens they open are started only when
 * the user taps.
 */
package com.galvimex.andmaraphon.ui.challenges.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.fragments.BaseFragment
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails
import com.galvimex.andmaraphon.bo.challenges.Gift
import com.galvimex.andmaraphon.bo.challenges.MediaType
import com.galvimex.andmaraphon.databinding.FragmentChallengeDescriptionBinding
import com.galvimex.andmaraphon.databinding.IncludeSponsorItemBinding
import com.galvimex.andmaraphon.ui.image.ImageActivity
import com.galvimex.andmaraphon.ui.players.DMPlayerActivity
import com.galvimex.andmaraphon.ui.players.YouTubePlayerActivity
import com.galvimex.andmaraphon.ui.web.WebActivity
import com.galvimex.andmaraphon.utils.HtmlUtils
import com.galvimex.andmaraphon.utils.XitiTracker

class ChallengeDescriptionFragment : BaseFragment() {

    companion object {
        private const val ARG_CHALLENGE_DETAILS = "challenge_details"

        /**
         * Puts the details in the arguments Bundle rather than a field, so the system can rebuild
         * the fragment with the same challenge after recreation.
         */
        fun newInstance(challengeDetails: ChallengeDetails): ChallengeDescriptionFragment {
            return ChallengeDescriptionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CHALLENGE_DETAILS, challengeDetails)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(
            inflater, getLayoutId(),
            container, false
        )
        return binding.root
    }

    /**
     * Resolved once, on first access in onViewCreated. The cast expects the arguments set by
     * newInstance to be present.
     */
    private val challengeDetails by lazy { arguments?.getSerializable(ARG_CHALLENGE_DETAILS) as ChallengeDetails }
    private lateinit var binding: FragmentChallengeDescriptionBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.item = challengeDetails
        binding.description.text = HtmlUtils.fromHtml(challengeDetails.description)
        // The title hides whenever the parsed description has no text, for example when the HTML
        // holds only markup. A null text also counts as empty.
        binding.descriptionTitle.visibility = if (binding.description.text?.isNotEmpty() == true) View.VISIBLE else View.GONE

        setupGift(binding.winnerGift, challengeDetails.winnerGift)
        setupGift(binding.finisherGift, challengeDetails.finisherGift)
        setMedia(challengeDetails)
    }


    /**
     * The whole include hides when the gift is null. A click opens the gift's page in WebActivity
     * only if it has a url, but the tracking hit is sent on every click, with or without a url.
     */
    private fun setupGift(
        binding: IncludeSponsorItemBinding,
        gift: Gift?
    ) {
        binding.root.visibility = if (gift == null) View.GONE else View.VISIBLE
        binding.sponsorItemImage.setOnClickListener {
            gift?.url?.let {
                startActivity(WebActivity.getLaunchIntent(requireContext(), it))
            }
            XitiTracker.hitClick("2020::challenge::<<%s>>::lien::dotation", challengeDetails.title)
        }
    }

    /**
     * Visibility is decided in two steps: the include is hidden when there is no media url, and
     * the play icon shows for every type except IMAGE. The when below then attaches the click
     * action that matches the type.
     */
    private fun setMedia(details: ChallengeDetails) {

        val mediaType = details.mediaType

        requireView().findViewById<View>(R.id.media_include).visibility = if (details.mediaUrl == null) View.GONE else View.VISIBLE
        binding.mediaInclude.play.visibility = if (mediaType == MediaType.IMAGE) View.GONE else View.VISIBLE

        when (mediaType) {
            MediaType.IMAGE -> {
                // The placeholder drawable shows until Glide has loaded the image, and stays if
                // loading fails.
                Glide.with(requireContext()).load(details.mediaUrl)
                    .apply(RequestOptions().placeholder(R.drawable.placeholder_media))
                    .into(binding.mediaInclude.image)
                binding.mediaInclude.mediaContainer?.setOnClickListener {
                    startActivity(
                        ImageActivity.getLaunchIntent(
                            requireContext(),
                            details.mediaUrl ?: ""
                        )
                    )
                }
            }
            MediaType.YOUTUBE -> {
                // YouTube and Dailymotion media are not loaded inline; only the click launches the
                // matching player activity with the url.
                binding.mediaInclude.mediaContainer?.setOnClickListener {
                    startActivity(
                        YouTubePlayerActivity.getLaunchIntent(
                            requireContext(),
                            details.mediaUrl
                        )
                    )
                }
            }
            MediaType.DAILYMOTION -> {
                binding.mediaInclude.mediaContainer?.setOnClickListener {
                    startActivity(
                        DMPlayerActivity.getLaunchIntent(
                            requireContext(),
                            details.mediaUrl
                        )
                    )
                }
            }
            // NONE hides the include even when a media url exists, which overrides the visibility
            // set from mediaUrl above.
            MediaType.NONE -> binding.mediaInclude.root.visibility = View.GONE
        }

    }

    override fun getLayoutId() = R.layout.fragment_challenge_description
}
