/*
 * Shows a user's trophies in a RecyclerView whose rows are of three kinds: ChallengeType section
 * headers, a BadgesAdapterItem drawn as a nested four-column grid, and any other item drawn as a
 * nested vertical list of challenge trophies. BadgesListViewModel is created in onAttach for the
 * page owner and supplies the rows, the loading status and the set of obtained badge ids already
 * seen. The fragment pushes these into BadgesAdapter, which copies the seen set into each grid it
 * builds. Both nested adapters send clicks to one shared lambda: a finished automatic badge opens
 * a detail dialog that can share a generated image, and other challenge types open the challenge
 * details screen.
 */
package com.galvimex.andmaraphon.ui.profile.fragment

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.TrackPageInterface
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.abstracts.fragments.BaseRecyclerFragment
import com.galvimex.andmaraphon.api.ProjectApi
import com.galvimex.andmaraphon.bo.badges.Trophy
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails
import com.galvimex.andmaraphon.bo.challenges.ChallengeType
import com.galvimex.andmaraphon.databinding.ItemBadgeBinding
import com.galvimex.andmaraphon.databinding.ItemBadgeHeaderBinding
import com.galvimex.andmaraphon.databinding.ItemChallengeBadgesBinding
import com.galvimex.andmaraphon.databinding.ItemChallengeBinding
import com.galvimex.andmaraphon.databinding.ItemChallengeListBinding
import com.galvimex.andmaraphon.databinding.ListItemBadgeBinding
import com.galvimex.andmaraphon.ui.challenges.ChallengeDetailsActivity
import com.galvimex.andmaraphon.ui.profile.view.BadgeDetailView
import com.galvimex.andmaraphon.ui.profile.viewmodel.BadgesListViewModel
import com.galvimex.andmaraphon.utils.HtmlUtils
import com.galvimex.andmaraphon.utils.Image
import com.galvimex.andmaraphon.utils.ShareData
import com.galvimex.andmaraphon.utils.XitiTracker
import com.galvimex.andmaraphon.utils.createTrophyBitmap
import com.galvimex.andmaraphon.utils.shareContent
import com.galvimex.andmaraphon.widgets.VerticalSpaceItemDecoration
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class BadgesFragment : BaseRecyclerFragment(), TrackPageInterface {

    companion object {

        const val EXTRA_USER_ID = "extra_user_id"

        /**
         * The id may be null, and a null id is read by isMyPage as the signed-in user's own page.
         */
        fun newInstance(userId: String?) = BadgesFragment().apply {
            arguments = Bundle().apply {
                putString(EXTRA_USER_ID, userId)
            }
        }
    }

    private val userId: String? by lazy { arguments?.getString(EXTRA_USER_ID) }
    /**
     * Lazy, so it is computed from the arguments on first use. Example: newInstance(null) gives
     * true, and an id equal to the account repository's userId also gives true.
     */
    private val isMyPage: Boolean by lazy { userId == null || userId == ProjectApi.accountRepository.userId }

    /**
     * The adapter is assigned in onViewCreated and the view model in onAttach, so both must run
     * before either field is read.
     */
    private lateinit var adapter: BadgesAdapter
    private lateinit var badgesListViewModel: BadgesListViewModel

    override fun getLayoutId(): Int = R.layout.fragment_my_badges

    override fun getNoDataText(): String =
        if (isMyPage)
            getString(R.string.profile_badges_no_data)
        else
            getString(R.string.profile_user_badges_no_data)

    /**
     * Builds the trophy bitmap on the io scheduler, then passes the ShareData to shareContent on
     * the main thread. On error, a snackbar is shown only if the fragment still has a view.
     */
    private fun share(trophy: Trophy) {
        val context = this.context ?: return
        // The subscription is kept so that onStop can dispose of a share still in progress.
        shareDisposable = Single.fromCallable {
            val image = createTrophyBitmap(context, trophy.iconUrl, trophy.title, trophy.description, trophy.isFinishedByUser)
            ShareData(image = Image(bitmap = image))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                shareContent(context = this.context, shareData = it)
            }, {
                view?.let {
                    Snackbar.make(it, getString(R.string.error), Snackbar.LENGTH_SHORT).show()
                }
            })
    }

    // Badge automatique obtenu : popup de détail ; badge de challenge : page du challenge
    private val onTrophyClickListener: (Context, Trophy) -> Unit = { context, trophy ->
        when {
            // Example cases: a finished AUTO badge opens the dialog, and any non-AUTO type opens
            // its challenge page whether or not it is finished. An unfinished AUTO badge matches
            // neither branch, so a click on it does nothing.
            trophy.isFinishedByUser && trophy.challengeType == ChallengeType.AUTO -> {
                XitiTracker.trackClick("2020::badge::<<%s>>::termine", trophy.id.toString())
                val badgeDetailView = BadgeDetailView(context, showShare = isMyPage)
                val dialog: AlertDialog = AlertDialog.Builder(context)
                    .setView(badgeDetailView)
                    .create()

                // Replaces the dialog's default background with a transparent one, so only
                // BadgeDetailView's own content is drawn.
                val window = dialog.window!!
                val insetDrawable = ColorDrawable(Color.TRANSPARENT)
                window.setBackgroundDrawable(insetDrawable)

                // The first listener closes the dialog and the second starts the image share for
                // this trophy.
                badgeDetailView.setData(trophy, View.OnClickListener { dialog.dismiss() }, View.OnClickListener { share(trophy) })

                dialog.show()
                // isFinishedByUser is already true in this branch, so only isMyPage decides
                // whether the id is recorded as seen. The grids read the seen set to decide
                // whether to show the "new" label.
                if (trophy.isFinishedByUser && isMyPage) {
                    badgesListViewModel.setObtainedBadgeSeen(trophy.id.toString())
                }
            }
            trophy.challengeType != ChallengeType.AUTO -> {
                XitiTracker.trackClick("2020::badge::<<%s>>::challenge_detail", trophy.id.toString())
                startActivity(ChallengeDetailsActivity.getLaunchIntent(context, trophy.id.toString()))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The view model is created here so it exists before onViewCreated starts observing it. It
        // receives the same isMyPage and userId that come from the arguments.
        badgesListViewModel = ViewModelProviders.of(this).get(BadgesListViewModel::class.java).also {
            it.init(isMyPage, userId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = BadgesAdapter(context, isMyPage, onTrophyClickListener)

        // Casts the holder's bindings to ItemChallengeBinding and launches the details screen only
        // when the bound item is a ChallengeDetails.
        adapter.itemClickListener = { context, holder, _ ->
            (holder.bindings as ItemChallengeBinding).item.let {
                if (it is ChallengeDetails) {
                    context.startActivity(
                        ChallengeDetailsActivity.getLaunchIntent(context, it.id.toString())
                    )
                }
            }
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter
        // Each non-null list replaces all rows of the outer adapter, and a null value is ignored.
        badgesListViewModel.adapterData.observe(viewLifecycleOwner) {
            it?.let { adapter.setItems(it) }
        }
        badgesListViewModel.loadingStatus.observe(viewLifecycleOwner) {
            handleStatus(it)
        }
        // A null set is treated as empty. notifyDataSetChanged rebinds every row, and because
        // onBind builds a fresh grid adapter each time, each grid picks up the new set.
        badgesListViewModel.badgesObtainedSeen.observe(viewLifecycleOwner) {
            adapter.obtainedBadgesSeen = it ?: emptySet()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onRefresh() {
        super.onRefresh()
        // Reloading goes through the view model, and the observers above then refresh the list.
        badgesListViewModel.loadBadges()
    }
    private var shareDisposable: Disposable? = null
    override fun onStop() {
        super.onStop()
        // Cancels a share still running in the background so its result is not delivered after the
        // fragment stops.
        shareDisposable?.dispose()
    }

    override fun trackPage() {
        // The user's own page is logged with trackScreen, and another user's page with hitPage.
        if (isMyPage) XitiTracker.trackScreen("2020::profil::mes_badges")
        else XitiTracker.hitPage("2020::amis::non_ami::public::badge")
    }

    class BadgesAdapter(
        val context: Context?,
        val isMyPage: Boolean,
        val badgeClickListener: (Context, Trophy) -> Unit
    ) : BaseBindingArrayAdapter<Any>() {

        companion object {
            // Type pour les badges dans une grille
            private const val TYPE_GRID = 1
            // Type pour le titre d'un challenge ou des badges automatiques
            private const val TYPE_TITLE = 0
            // Type pour les challenges
            private const val TYPE_CHALLENGE_LIST = 2

            private const val POSITION_GRID = 1
        }

        /**
         * Holds badge ids as strings, which are matched against trophy.id.toString().
         */
        var obtainedBadgesSeen: Set<String> = emptySet()

        override val hasInnerClickListener: Boolean
            get() = false

        /**
         * Example: ChallengeType.AUTO gives TYPE_TITLE (0), a BadgesAdapterItem gives TYPE_GRID
         * (1), and a ChallengesAdapterItem or any other object gives TYPE_CHALLENGE_LIST (2).
         */
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return when {
                item is ChallengeType -> TYPE_TITLE
                item is BadgesAdapterItem -> TYPE_GRID
                else -> TYPE_CHALLENGE_LIST
            }
        }

        /**
         * Every bind creates a new nested adapter, so nested content is rebuilt on every rebind
         * rather than updated in place.
         */
        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            val item = getItem(position)
            if (holder.itemViewType == TYPE_TITLE) {
                (holder.bindings as ItemBadgeHeaderBinding).name.text = getName(item as ChallengeType)
            } else if (holder.itemViewType == TYPE_GRID) {
                val binding = holder.bindings as ItemBadgeBinding
                val adapter = BadgesGridAdapter(badgeClickListener = badgeClickListener, isMyPage = isMyPage)
                // With nested scrolling disabled, the grid scrolls with the outer list instead of
                // on its own.
                binding.autoBadgesRecycler.isNestedScrollingEnabled = false
                // With four columns, nine trophies fill three rows of 4, 4 and 1.
                binding.autoBadgesRecycler.layoutManager = GridLayoutManager(context, 4)
                adapter.obtainedBadgesSeen = obtainedBadgesSeen
                // An item of another type gives an empty grid rather than a failed cast.
                adapter.setItems((item as? BadgesAdapterItem)?.data ?: emptyList())
                binding.autoBadgesRecycler.adapter = adapter
            } else {
                val binding = holder.bindings as ItemChallengeListBinding
                val listAdapter = ChallengesBadgesAdapter(badgeClickListener)
                listAdapter.setItems((item as? ChallengesAdapterItem)?.data ?: emptyList())

                binding.recyclerView.layoutManager = LinearLayoutManager(context)
                // The spacing falls back to 0 when the adapter has no context.
                val itemDecoration = VerticalSpaceItemDecoration(context?.resources?.getDimensionPixelSize(R.dimen.recycler_space_decoration) ?: 0)
                // Row views are recycled, so the old decoration is removed before a new one is
                // added. Without this, each rebind would stack another gap.
                if (binding.recyclerView.itemDecorationCount > 0) {
                    binding.recyclerView.removeItemDecorationAt(0)
                }
                binding.recyclerView.addItemDecoration(itemDecoration)
                binding.recyclerView.adapter = listAdapter
            }
        }

        /**
         * Returns an empty string for any other type or when there is no context. The wording
         * depends on whether the page is the user's own.
         */
        private fun getName(challengeType: ChallengeType): String {
            return when (challengeType) {
                ChallengeType.AUTO -> context?.getString(if (isMyPage) R.string.profile_badges_title else R.string.profile_tabs_not_my_badges) ?: ""
                ChallengeType.CHALLENGE -> context?.getString(if (isMyPage) R.string.profile_badges_challenges_title else R.string.profile_badges_not_my_challenges_title) ?: ""
                else -> ""
            }
        }

        /**
         * Must stay in step with getItemViewType, since every type other than 0 and 1 falls
         * through to the challenge list layout.
         */
        override fun getLayoutResId(viewType: Int): Int {
            return when (viewType) {
                TYPE_TITLE -> R.layout.item_badge_header
                TYPE_GRID -> R.layout.item_badge
                else -> R.layout.item_challenge_list
            }
        }
    }

    class ChallengesBadgesAdapter(
        private val badgeClickListener: (Context, Trophy) -> Unit
    ) : BaseBindingArrayAdapter<Trophy>() {

        /**
         * Passes the trophy at the clicked position to the fragment's shared click lambda.
         */
        override var itemClickListener: (Context, BindableViewHolder<*>, Int) -> Unit = { context, _, i ->
            badgeClickListener.invoke(context, getItem(i))
        }

        override fun getLayoutResId(viewType: Int): Int = R.layout.item_challenge_badges

        override fun getItemCount(): Int = data.size

        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            val binding = (holder.bindings as ItemChallengeBadgesBinding)
            val badge = getItem(position)
            binding.title.text = badge.title
            // The description is parsed as HTML and trimmed of leading and trailing whitespace
            // before display.
            binding.description.text = HtmlUtils.fromHtml(badge.description)?.trim()
            // Glide loads the icon URL into the image view, using that view's context.
            Glide.with(binding.image.context).load(badge.iconUrl).into(binding.image)
        }
    }

    /**
     * These two wrappers let getItemViewType tell grid rows from list rows, even though both hold
     * a List<Trophy>.
     */
    class BadgesAdapterItem(val data: List<Trophy>)
    class ChallengesAdapterItem(val data: List<Trophy>)

    class BadgesGridAdapter(
        private val badgeClickListener: (Context, Trophy) -> Unit,
        private val isMyPage: Boolean
    ) : BaseBindingArrayAdapter<Trophy>() {

        companion object {
            /**
             * Unfinished badges are drawn at 0.3 opacity and finished ones at full opacity.
             */
            val INACTIVE_ALPHA = 0.3f
            val ACTIVE_ALPHA = 1f
        }

        var obtainedBadgesSeen: Set<String> = emptySet()

        override var itemClickListener: (Context, BindableViewHolder<*>, Int) -> Unit = { context, _, i ->
            badgeClickListener.invoke(context, getItem(i))
        }

        override fun getLayoutResId(viewType: Int): Int = R.layout.list_item_badge

        override fun onBind(holder: BindableViewHolder<*>, position: Int) {
            val trophy = getItem(position)
            val binding = (holder.bindings as ListItemBadgeBinding)
            // Example: a finished trophy with id 42 that is not in the seen set, on the user's own
            // page, shows the "new" label. If any one of the three conditions is false, the title
            // is empty.
            val showNew = trophy.isFinishedByUser && !obtainedBadgesSeen.contains(trophy.id.toString()) && isMyPage
            binding.trophy = trophy
            binding.title.text = if (showNew) binding.title.context.getString(R.string.profile_badge_new) else ""
            binding.badgeImage.alpha = if (trophy.isFinishedByUser) ACTIVE_ALPHA else INACTIVE_ALPHA
            // Applies binding.trophy right away instead of at the next frame, so the row has its
            // content before it is drawn.
            binding.executePendingBindings()
        }
    }
}
