/*
 * Shows a list of pending friend requests, with one row per PendingUser. Each row binds its user
 * into an ItemPendingFriendBinding and sends add, reject and row clicks to the AddFriendsCallback.
 * Every view type inflates the same layout.
 */
package com.galvimex.andmaraphon.ui.friends

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.bo.user.PendingUser
import com.galvimex.andmaraphon.databinding.ItemPendingFriendBinding
import com.galvimex.andmaraphon.utils.getCompatColor

class PendingFriendsAdapter(
    private val pendingFriendsCallback: FriendsListFragment.AddFriendsCallback,
    private val challengeId: Long?
) : BaseBindingArrayAdapter<PendingUser>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BindableViewHolder.create(LayoutInflater.from(parent.context), getLayoutResId(viewType), parent)

    override fun onBind(holder: BindableViewHolder<*>, position: Int) {
        // The cast holds because getLayoutResId always returns item_pending_friend, which creates
        // this binding.
        val bindings = holder.bindings as ItemPendingFriendBinding
        val user = getItem(position)
        bindings.friend = user
        bindings.addFriendButton.setOnClickListener {
            // The lambda captures the user for this position, and the listener is reset on every
            // bind, so a recycled row never acts on an old user.
            pendingFriendsCallback.onFriendAdded(user)
        }
        bindings.rejectFriendButton.setOnClickListener {
            pendingFriendsCallback.onFriendRejected(user)
        }

        bindings.inviteFriendButton.visibility = View.GONE

        // The shield shows only for non-public profiles. For example, isProfilePublic = false
        // makes it VISIBLE.
        bindings.shieldIcon.visibility = if (user.isProfilePublic) View.GONE else View.VISIBLE
        bindings.shieldIcon.setColorFilter(holder.context.getCompatColor(R.color.colorPrimary))

        // Applies the new friend binding immediately rather than on the next frame, so a recycled
        // row does not briefly show the previous user.
        bindings.executePendingBindings()
    }

    @LayoutRes
    override fun getLayoutResId(viewType: Int) = R.layout.item_pending_friend

    override var itemClickListener: (Context, BindableViewHolder<*>, Int) -> Unit = { _: Context, bindableViewHolder: BindableViewHolder<*>, _: Int ->
        (bindableViewHolder.bindings as ItemPendingFriendBinding).friend?.let {
            pendingFriendsCallback.onFriendClicked(it)
        }
    }
}
