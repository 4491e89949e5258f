/*
 * Wraps a data-binding object so that its root view becomes the holder's item view. Offers a
 * factory that inflates a layout by resource id into a new holder.
 */
package com.galvimex.andmaraphon.abstracts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindableViewHolder<T : ViewDataBinding>(val bindings:T) : RecyclerView.ViewHolder(bindings.root) {
    val context: Context get() = itemView.context

    companion object {
        fun create(inflater: LayoutInflater, layoutResId:Int, parent: ViewGroup) : BindableViewHolder<ViewDataBinding> {
            // The last argument is false because RecyclerView adds the view itself.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutResId, parent, false)
            return BindableViewHolder(binding)
        }
    }
}
