/*
 * Abstract binding for the list_item_loader layout, exposing its ContentLoadingProgressBar and
 * offering static inflate and bind factories. Each overload without a component forwards to the
 * matching overload with DataBindingUtil's default component. Those pass the list_item_loader
 * layout id to ViewDataBinding.inflateInternal or to the base bind lookup, and the data binding
 * library builds the concrete instance from that id.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class ListItemLoaderBinding extends ViewDataBinding {

    /**
     * Filled once by the constructor and never reassigned, so callers can keep the reference for
     * the life of the binding.
     */
    @NonNull
    public final ContentLoadingProgressBar loaderViewProgress;

    protected ListItemLoaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ContentLoadingProgressBar loaderViewProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loaderViewProgress = loaderViewProgress;
    }

    @NonNull
    public static ListItemLoaderBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root, so root must then be
        // non-null; when it is false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemLoaderBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable Object component) {
        // Uses the same layout id as both bind overloads, so an instance from either path wraps
        // the same view tree.
        return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_loader, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemLoaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemLoaderBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        // Inflates with no parent and never attaches, so the root gets no layout parameters from a
        // container.
        return ViewDataBinding.<ListItemLoaderBinding>inflateInternal(inflater, R.layout.list_item_loader, null, false, component);
    }

    @NonNull
    public static ListItemLoaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemLoaderBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from list_item_loader; the cast relies on the library returning this
        // layout's binding type for that id.
        return (ListItemLoaderBinding)bind(component, view, R.layout.list_item_loader);
    }
}
