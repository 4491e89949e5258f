/*
 * Keeps the rows in a public mutable list and pairs each change to it with the matching
 * RecyclerView notify call. A null collection clears the list or is ignored. Assigning data
 * directly sends no notification.
 */
package com.galvimex.andmaraphon.abstracts.adapters

abstract class BaseTypedBindingAdapter<T> : BaseDataBindingAdapter() {
    var data = mutableListOf<T>()

    fun getItem(position: Int) = data[position]
    override fun getItemCount() = data.size

    open fun setItems(newData:Collection<T>?) {
        data.clear()
        newData?.let {
            data.addAll(it)
        }
        notifyDataSetChanged()
    }

    fun addItem(item : T) {
        data.add(item)
        notifyItemInserted(data.size - 1)
    }

    fun addItem(position: Int, item : T) {
        data.add(position, item)
        notifyItemInserted(position)
    }

    fun addItems(items : Collection<T>?) {
        items?.let {
            val currentCount = itemCount
            data.addAll(items)
            // The inserted count comes from the change in size, not from items.size.
            notifyItemRangeInserted(currentCount, itemCount - currentCount)
        }
    }

    fun addItems(position: Int, items : Collection<T>?) {
        items?.let {
            data.addAll(position, it)
            notifyItemRangeInserted(position, items.size)
        }
    }

    fun removeItem(position: Int) : T? {
        if (position >= 0 && position <= itemCount - 1) {
            val item = data.removeAt(position)
            notifyItemRemoved(position)
            return item
        }
        return null
    }

    /**
     * An item that isn't found gives index -1, which the bounds check in removeItem(position)
     * turns into null.
     */
    fun removeItem(item : T) = removeItem(data.indexOf(item))

    fun setItem(position: Int, item: T) {
        data[position] = item
        notifyItemChanged(position)
    }
}
