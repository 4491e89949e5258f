/*
 * Binding adapter base with a nullable click listener and an abstract onBind. It attaches the
 * click listener and the holder tag before the subclass binds the row, then flushes pending
 * bindings.
 */
package com.galvimex.andmaraphon.abstracts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseDataBindingAdapter : RecyclerView.Adapter<BindableViewHolder<*>>() {
    var itemClickListener : ((Context, BindableViewHolder<*>, Int) -> Unit)? = null

    /**
     * Reads the holder from the tag and passes its current adapter position, not the position the
     * row was bound at.
     */
    protected val innerClickListener = View.OnClickListener { view ->
        itemClickListener ?: return@OnClickListener
        val holder = view.tag as BindableViewHolder<*>
        itemClickListener?.invoke(holder.itemView.context, holder, holder.adapterPosition)
    }

    @LayoutRes
    protected abstract fun getLayoutResId(viewType: Int) : Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BindableViewHolder<*> =
        BindableViewHolder.create(LayoutInflater.from(parent.context), getLayoutResId(viewType), parent)

    override fun onBindViewHolder(holder: BindableViewHolder<*>, position: Int) {
        holder.itemView.setOnClickListener(innerClickListener)
        holder.itemView.tag = holder

        onBind(holder, position)
        holder.bindings.executePendingBindings()
    }

    protected abstract fun onBind(holder: BindableViewHolder<*>, position: Int)
}
