/*
 * Binds users into friend rows and sends row and invite clicks to a FriendsCallback. The invite
 * button appears only when a real challenge id was supplied. A shield icon marks users whose
 * profile is not public.
 */
package com.galvimex.andmaraphon.ui.friends

import android.content.Context
import androidx.core.view.isVisible
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.databinding.ItemFriendBinding
import com.galvimex.andmaraphon.utils.getCompatColor
import com.galvimex.andmaraphon.utils.setClickWithDebounce

class FriendsAdapter(private val friendsCallback: FriendsListFragment.FriendsCallback,
                     private val challengeId: Long?) : BaseBindingArrayAdapter<User>() {

    /**
     * Reads the user from the row's binding instead of the position, and ignores rows that have no
     * bound friend.
     */
    override var itemClickListener: (Context, BindableViewHolder<*>, Int) -> Unit =
        { _, holder, _ ->
            (holder.bindings as ItemFriendBinding).friend?.let {
                friendsCallback.onFriendClicked(it)
            }
        }

    override fun onBind(holder: BindableViewHolder<*>, position: Int) {
        (holder.bindings as ItemFriendBinding).apply {
            val user = getItem(position)
            friend = user
            // A click handler is attached whenever challengeId is non-null, but the button is
            // shown only if the id differs from DEFAULT_CHALLENGE_ID. For example, an id of -1
            // hides the button, an id of 7 shows it, and a null id hides it.
            inviteFriendButton.isVisible = challengeId?.let {
                inviteFriendButton.setClickWithDebounce {
                    friendsCallback.onAddClicked(user)
                }
                it != FriendsActivity.DEFAULT_CHALLENGE_ID
            } ?: false
            shieldIcon.isVisible = !user.isProfilePublic
            shieldIcon.setColorFilter(holder.context.getCompatColor(R.color.colorPrimary))
            // Applies the binding changes at once, so a recycled row never shows the previous
            // user's data.
            executePendingBindings()
        }
    }

    override fun getLayoutResId(viewType: Int) = R.layout.item_friend

}
