/*
 * Wraps a subclass's layout in a three-state switcher that shows a loader, a no-data message with
 * an optional retry button, or the content. onCreateView inflates the frame and attaches the
 * layout from getLayoutId under its root. onViewCreated then fills the empty view and starts on
 * content. The show methods and handleStatus only change the switcher's displayed child, and all
 * of them need binding, so they work only after onCreateView has run.
 */
package com.galvimex.andmaraphon.abstracts.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvimex.andmaraphon.R
import com.galvimex.andmaraphon.abstracts.LoadingStatus
import com.galvimex.andmaraphon.databinding.FragmentContentBaseBinding

abstract class BaseContentFragment: BaseFragment() {

    private lateinit var binding: FragmentContentBaseBinding

    protected fun getNoDataImage(): Int = 0

    protected open fun getNoDataText(): String = getString(R.string.no_data_title)

    /**
     * Read at view creation to decide the retry button's visibility, and again on each click;
     * setting it after onViewCreated makes clicks work but leaves the visibility as it was.
     */
    open val onRetryClick: (() -> Unit)? = null

    protected open fun showLoader() {
        // Child indices 0, 1 and 2 are the loader, the no-data view and the content;
        // getProgressView and getEmptyView rely on the same order.
        binding.contentSwitcher.displayedChild = 0
    }

    protected open fun showNoContent() {
        binding.contentSwitcher.displayedChild = 1
    }

    /**
     * This overload is not open and sets the child directly, so subclass overrides of
     * showNoContent, such as the data check in BaseRecyclerFragment, are bypassed.
     */
    protected fun showNoContent(text: Int) {
        binding.noContent.empty.setText(text)
        binding.contentSwitcher.displayedChild = 1
    }

    protected open fun showContent() {
        binding.contentSwitcher.displayedChild = 2
    }

    protected fun setNoContentText(resId: Int) {
        binding.noContent.empty.setText(resId)
    }

    protected fun setNoContentText(text: CharSequence) {
        binding.noContent.empty.text = text
    }

    /**
     * A null status matches no branch, so the current child stays displayed.
     */
    protected open fun handleStatus(loadingStatus: LoadingStatus?) {
        when (loadingStatus) {
            LoadingStatus.LOADING -> showLoader()
            LoadingStatus.FAILURE -> showNoContent()
            LoadingStatus.SUCCESS -> showContent()
        }
    }

    fun getProgressView(): View = binding.contentSwitcher.getChildAt(0)

    fun getEmptyView(): View = binding.contentSwitcher.getChildAt(1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentContentBaseBinding.inflate(inflater, container, false)
        val layoutId = getLayoutId()
        // The subclass layout is attached under binding.root, so the returned root holds both the
        // switcher frame and that layout.
        inflateRootView(inflater, layoutId, binding.root, true)
        return binding.root
    }

    // The inflated layout is always attached to [vg], regardless of [attachToRoot].
    @Suppress("UNUSED_PARAMETER")
    open fun inflateRootView(inflater: LayoutInflater, layoutId: Int, vg: ViewGroup, attachToRoot: Boolean) {
        inflater.inflate(layoutId, vg, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.noContent.empty.text = getNoDataText()
        binding.noContent.btnRetry.visibility = if (onRetryClick != null) View.VISIBLE else View.GONE
        binding.noContent.btnRetry.setOnClickListener {
            onRetryClick?.invoke()
        }
        // Calls the possibly overridden showContent, so subclasses decide which state appears
        // first.
        showContent()
    }

}
