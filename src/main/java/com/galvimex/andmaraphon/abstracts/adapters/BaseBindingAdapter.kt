/*
 * Base RecyclerView adapter that inflates each row as a data-binding layout picked by view type
 * and lets a subclass fill it in. It then flushes the binding and sends row clicks to one listener
 * that can be replaced. onBindViewHolder stores the holder in the row view's tag so that the
 * shared click listener can read it back.
 */
package com.galvimex.andmaraphon.abstracts.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBindingAdapter : RecyclerView.Adapter<BindableViewHolder<*>>() {
    open var itemClickListener : (Context, BindableViewHolder<*>, Int) -> Unit = { _, _, _ -> }

    @JvmName("setOnItemClickListener")
    fun setItemClickListener(listener: (Context, BindableViewHolder<*>, Int) -> Unit) { itemClickListener = listener }

    /**
     * Shared by all rows. It reads the holder from the view tag and ignores clicks on a holder
     * with no adapter position, such as a row that is being removed.
     */
    protected val innerClickListener = View.OnClickListener { view ->
        itemClickListener ?: return@OnClickListener
        val holder = view.tag as BindableViewHolder<*>
        val position = holder.adapterPosition
        if (position >= 0) itemClickListener?.invoke(holder.itemView.context, holder, position)
    }

    @LayoutRes
    protected abstract fun getLayoutResId(viewType: Int) : Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BindableViewHolder<*> =
        BindableViewHolder.create(LayoutInflater.from(parent.context), getLayoutResId(viewType), parent)

    override fun onBindViewHolder(holder: BindableViewHolder<*>, position: Int) {
        onBind(holder, position)
        // Runs pending binding expressions now instead of on a later frame.
        holder.bindings.executePendingBindings()

        if (hasInnerClickListener) holder.itemView.setOnClickListener(innerClickListener)
        holder.itemView.tag = holder
    }

    abstract fun onBind(holder: BindableViewHolder<*>, position: Int)

    /**
     * Subclasses can return false to handle row clicks themselves.
     */
    open val hasInnerClickListener: Boolean get() = true
}
