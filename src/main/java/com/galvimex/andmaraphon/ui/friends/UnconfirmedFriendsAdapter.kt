/*
 * Shows unconfirmed friends as rows that display only data, with one row per PendingUser bound
 * into an ItemUnconfirmedFriendBinding. The only action is a click on the whole row, which is
 * passed to the AcceptFriendsCallback.
 */
package com.galvimex.andmaraphon.ui.friends

import android.content.Context
import android.view.View
import androidx.annotation.LayoutRes
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingArrayAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.bo.user.PendingUser
import com.galvimex.andmaraphon.databinding.ItemUnconfirmedFriendBinding
import com.galvimex.andmaraphon.utils.getCompatColor

class UnconfirmedFriendsAdapter(
    private val friendsCallback: FriendsListFragment.AcceptFriendsCallback,
    private val challengeId: Long?
) : BaseBindingArrayAdapter<PendingUser>() {

    override fun onBind(holder: BindableViewHolder<*>, position: Int) {
        // The cast depends on getLayoutResId returning item_unconfirmed_friend for every view
        // type.
        val bindings = holder.bindings as ItemUnconfirmedFriendBinding
        val user = getItem(position)
        bindings.friend = user

        // The invite button is always hidden, and no other row button gets a listener here.
        bindings.inviteFriendButton.visibility = View.GONE

        // The shield is visible only when the profile is not public, and it is tinted with
        // colorPrimary.
        bindings.shieldIcon.visibility = if (user.isProfilePublic) View.GONE else View.VISIBLE
        bindings.shieldIcon.setColorFilter(holder.context.getCompatColor(R.color.colorPrimary))

        bindings.executePendingBindings()
    }

    @LayoutRes
    override fun getLayoutResId(viewType: Int) = R.layout.item_unconfirmed_friend

    override var itemClickListener: (Context, BindableViewHolder<*>, Int) -> Unit = { _: Context, bindableViewHolder: BindableViewHolder<*>, _: Int ->
        (bindableViewHolder.bindings as ItemUnconfirmedFriendBinding).friend?.let {
            friendsCallback.onFriendClicked(it)
        }
    }
}
