/*
 * Small working replacement for the maker's recycler-adapter library (not served by any
 * registry), written from the app's calls: one row of a CompositeAdapter. id identifies
 * the row across list updates, data is bound to the layout's "item" variable, layoutId is the
 * row layout (and its view type).
 */
package com.galvimex.components.adapter.recycler.data

import androidx.annotation.LayoutRes
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder

open class Cell<T>(val id: String, val data: T, @LayoutRes val layoutId: Int) {

    /**
     * Called after data is bound; rows override it to wire their own views.
     */
    open fun onBind(holder: BindableViewHolder, position: Int) {}

    open fun isSameItem(other: Cell<*>): Boolean = other.javaClass == javaClass && other.id == id

    open fun isSameContent(other: Cell<*>): Boolean = other.data == data
}
