/*
 * Plain Cell, not a SectionCell, for a friend row keyed by userId. It is therefore left out of the
 * section background height.
 */
package com.galvimex.andmaraphon.ui.profile.fragment.statistics.cells

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.bo.user.User
import com.galvimex.andmaraphon.databinding.ListItemStatisticsProfileFriendBinding
import com.galvimex.components.adapter.recycler.data.Cell
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

class FriendCell(friend: User, private val compareClick: (User) -> Unit) : Cell<User>(
        friend.userId,
        friend,
        R.layout.list_item_statistics_profile_friend
) {

    /**
     * Hard cast, so a holder bound to another layout throws. The click passes this cell's User to
     * compareClick.
     */
    override fun onBind(holder: BindableViewHolder, position: Int) {
        (holder.bindings as ListItemStatisticsProfileFriendBinding).compareButton.setOnClickListener {
            compareClick(data)
        }
    }
}
