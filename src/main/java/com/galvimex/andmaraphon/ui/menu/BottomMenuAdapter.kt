/*
 * Recycler adapter that binds each BottomMenuItem into the item_menu layout. Selection and badge
 * state live as mutable fields on the items themselves. Each mutator rewrites those fields and
 * then refreshes the whole list.
 */
package com.galvimex.andmaraphon.ui.menu

import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.adapters.BaseBindingAdapter
import com.galvimex.andmaraphon.abstracts.adapters.BindableViewHolder
import com.galvimex.andmaraphon.databinding.ItemMenuBinding

class BottomMenuAdapter : BaseBindingAdapter() {

    var data: List<BottomMenuItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun getItem(position: Int): BottomMenuItem {
        // Throws if data is null, so it is only meant for positions from a populated list.
        return data!![position]
    }

    override fun onBind(holder: BindableViewHolder<*>, position: Int) {
        (holder.bindings as ItemMenuBinding).run {
            // getItemCount returns 0 while data is null, so this only runs once data is set.
            menuItem = data!![position]
            holder.bindings.executePendingBindings()
        }
    }

    fun setSelectedItem(menuItemId: Int?) {
        for (item in data ?: emptyList<BottomMenuItem>()) {
            // A null id clears every item; otherwise only items whose menuId equals the id end up
            // selected.
            item.isSelected = menuItemId?.let {
                item.menuId == it
            } ?: false
        }
        notifyDataSetChanged()
    }

    fun setMenuNotification(number: Int?) {
        for (item in data ?: emptyList()) {
            if (item.menuId == R.id.action_more) {
                // Only the "more" item carries the badge; a null count resets it to 0.
                item.notificationNumber = number ?: 0
            }
        }
        notifyDataSetChanged()
    }

    fun getSelectedItem(): BottomMenuItem? {
        // Returns the first selected item, or null if none is selected or data is null.
        for (item in data ?: emptyList<BottomMenuItem>()) {
            if (item.isSelected) {
                return item
            }
        }
        return null
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun getLayoutResId(viewType: Int): Int {
        return R.layout.item_menu
    }
}
