/*
 * Small working replacement for the maker's recycler-adapter library (not served by any
 * registry): a view holder over a data-binding of the row layout.
 */
package com.galvimex.components.adapter.recycler.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindableViewHolder(val bindings: ViewDataBinding) : RecyclerView.ViewHolder(bindings.root) {
    val context: Context get() = itemView.context

    companion object {
        fun create(parent: ViewGroup, layoutId: Int): BindableViewHolder =
            BindableViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false))
    }
}
