/*
 * Small working replacement for the maker's recycler-adapter library (not served by any
 * registry), written from the app's calls: an adapter over cells of different layouts. Each
 * cell's layout is its view type; its data goes to the layout's "item" variable and then the
 * cell's own onBind runs. Rows are matched across updates by cell class and id. With
 * stableIds, each row's item id is derived from its id.
 */
package com.galvimex.components.adapter.recycler

import androidx.recyclerview.widget.DiffUtil
import com.galvimex.components.adapter.recycler.data.Cell
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

open class CompositeAdapter(stableIds: Boolean) : BaseBindingAdapter<Cell<*>>(getDefaultAsyncDifferConfig(CellDiff)) {

    init {
        setHasStableIds(stableIds)
    }

    override fun getItemViewType(position: Int): Int = getItem(position).layoutId

    override fun getItemId(position: Int): Long = getItem(position).id.hashCode().toLong()

    override fun getLayoutResId(viewType: Int): Int = viewType

    override fun onBind(holder: BindableViewHolder, position: Int) {
        val cell = getItem(position)
        holder.bindings.setVariable(itemVariableId, cell.data)
        cell.onBind(holder, position)
    }

    private object CellDiff : DiffUtil.ItemCallback<Cell<*>>() {
        override fun areItemsTheSame(oldItem: Cell<*>, newItem: Cell<*>) = oldItem.isSameItem(newItem)

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Cell<*>, newItem: Cell<*>) = oldItem.isSameContent(newItem)
    }
}
