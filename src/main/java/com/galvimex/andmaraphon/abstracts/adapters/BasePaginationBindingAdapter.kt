package com.galvimex.andmaraphon.abstracts.adapters

abstract class BasePaginationBindingAdapter : BaseBindingAdapter() {
    open val enablePagination = true

    open val closeItemsCount: Int get() = 4
    val limitCount: Int get() = -1
    abstract val countPerPage: Int

    @Volatile protected var isLoading = false

    var onPaginationListener : (() -> Unit)? = null

    // True when the bound position is within closeItemsCount of the end and the limit (if any) isn't reached
    fun closeToLast(position: Int) : Boolean {
        val size = itemCount
        // limitCount is always -1 here, so only distance counts: with 20 items and closeItemsCount
        // 4, positions 17 to 19 trigger.
        return (limitCount < 0 || size < limitCount) &&
                size - position < closeItemsCount
    }

    override fun onBindViewHolder(holder: BindableViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        if (enablePagination && !isLoading && closeToLast(position)) {
            // Set before invoking, so later binds don't fire again until the flag is cleared by
            // new data.
            isLoading = true
            onPaginationListener?.invoke()
        }
    }
}
