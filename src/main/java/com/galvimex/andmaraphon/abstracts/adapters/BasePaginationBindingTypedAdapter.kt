/*
 * Keeps the pagination adapter's items in a private list and uses the size of each loaded page to
 * decide whether more pages are expected.
 */
package com.galvimex.andmaraphon.abstracts.adapters

abstract class BasePaginationBindingTypedAdapter<T> : BasePaginationBindingAdapter() {
    var initialDataCount : Int = 0
        private set
    val data : List<T> get() = innerData

    private val innerData : MutableList<T> = mutableListOf()

    fun setData(value : List<T>) {
        innerData.clear()
        innerData.addAll(value)
        initialDataCount = value.size
        // A page shorter than countPerPage marks the end. With countPerPage 20 and 15 items,
        // isLoading stays true, so no further page is requested.
        isLoading = value.size < countPerPage
        notifyDataSetChanged()
    }

    fun addData(news : List<T>?) {
        news ?: return
        isLoading = news.size < countPerPage
        val start = innerData.size
        innerData.addAll(news)
        notifyItemRangeInserted(start, news.size)
    }

    fun removeItem(item: T) {
        val idx = data.indexOf(item)
        if (idx >= 0) {
            innerData.removeAt(idx)
            notifyItemRemoved(idx)
        }
    }

    fun getItem(position: Int) = data[position]

    override fun getItemCount() = data.size

    open fun getContentItemCount() = itemCount
}
