/*
 * Small working replacement for the maker's recycler-adapter library (not served by any
 * registry), written from the app's calls: a ListAdapter whose rows are data-binding layouts.
 * Each row's "item" variable gets the list item; a click on a row reaches the listener set with
 * setItemClickListener.
 */
package com.galvimex.components.adapter.recycler

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.galvimex.components.adapter.recycler.holder.BindableViewHolder
import com.galvimex.components.adapter.recycler.holder.ClickItem

abstract class BaseBindingAdapter<T>(config: AsyncDifferConfig<T>) : ListAdapter<T, BindableViewHolder>(config) {

    private var itemClickListener: ((ClickItem<T>) -> Unit)? = null

    fun setItemClickListener(listener: (ClickItem<T>) -> Unit) {
        itemClickListener = listener
    }

    @LayoutRes
    abstract fun getLayoutResId(viewType: Int): Int

    public override fun getItem(position: Int): T = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindableViewHolder {
        val holder = BindableViewHolder.create(parent, getLayoutResId(viewType))
        holder.itemView.setOnClickListener { view ->
            val position = holder.adapterPosition
            if (position >= 0) itemClickListener?.invoke(ClickItem(getItem(position), position, view))
        }
        return holder
    }

    override fun onBindViewHolder(holder: BindableViewHolder, position: Int) {
        onBind(holder, position)
        holder.bindings.executePendingBindings()
    }

    open fun onBind(holder: BindableViewHolder, position: Int) {
        holder.bindings.setVariable(itemVariableId, getItem(position))
    }

    companion object {
        /** The id of the row layouts' "item" binding variable, looked up once by name. */
        val itemVariableId: Int by lazy {
            (0 until 1000).firstOrNull { DataBindingUtil.convertBrIdToString(it) == "item" } ?: 0
        }

        fun <T> getDefaultAsyncDifferConfig(callback: DiffUtil.ItemCallback<T>): AsyncDifferConfig<T> =
            AsyncDifferConfig.Builder(callback).build()

        fun <T> defaultAsyncDifferConfig(callback: DiffUtil.ItemCallback<T>): AsyncDifferConfig<T> =
            getDefaultAsyncDifferConfig(callback)
    }
}
