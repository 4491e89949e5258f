/*
 * Adds a list of items to BaseBindingAdapter and keeps RecyclerView in step with it. Each mutator
 * changes the list before it sends the matching notify call. Appends, inserts and removals send
 * range events, while setItems and clear send a full refresh.
 */
package com.galvimex.andmaraphon.abstracts.adapters

abstract class BaseBindingArrayAdapter<T> : BaseBindingAdapter() {
    protected val data = mutableListOf<T>()

    // Same backing list as data, exposed read-only to callers
    val adapterData: List<T> = data

    fun setItems(items : Collection<T>) {
        data.clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    open fun addItems(items : Collection<T>) {
        // The size is read before adding. With 3 items and 2 new ones, the insert is reported at
        // positions 3 and 4.
        val size = itemCount
        data.addAll(items)
        notifyItemRangeInserted(size, items.size)
    }

    fun addItems(position: Int, items: Collection<T>) {
        data.addAll(position, items)
        notifyItemRangeInserted(position, items.size)
    }

    fun addItem(item: T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    fun removeItem(item: T) {
        val idx = data.indexOf(item)
        if (idx >= 0) {
            data.removeAt(idx)
            notifyItemRemoved(idx)
        }
    }

    fun setItem(position: Int, item: T) {
        data[position] = item
        notifyItemChanged(position)
    }

    val items get() = data

    fun removeRange(startIndex: Int, count: Int) {
        if (count > 0) {
            repeat(count) {
                // Removing at the same index every time works because later items shift down into
                // it.
                data.removeAt(startIndex)
            }
        }
        notifyItemRangeRemoved(startIndex, count)
    }

    fun clear() {
        data.clear()
        notifyDataSetChanged()
    }

    fun getItem(position: Int) = data[position]

    override fun getItemCount() = data.size
}
