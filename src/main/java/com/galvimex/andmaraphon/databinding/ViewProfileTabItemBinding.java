package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

/**
 * The type View profile tab item binding.
 */
public final class ViewProfileTabItemBinding implements ViewBinding {
    /**
     * The layout's root is itself the tab label, so rootView and txtTabItem always refer to the
     * same TextView.
     */
    private final TextView rootView;

    public final TextView txtTabItem;

    private ViewProfileTabItemBinding(final TextView rootView, final TextView txtTabItem) {
        this.rootView = rootView;
        this.txtTabItem = txtTabItem;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Inflate view profile tab item binding.
     *
     * @param inflater the inflater
     * @return the view profile tab item binding
     */
    @NonNull
    public static ViewProfileTabItemBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate view profile tab item binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the view profile tab item binding
     */
    @NonNull
    public static ViewProfileTabItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with false lets the inflater take parent's layout params without
        // attaching; attaching is done by hand below, so attachToParent true needs a non-null
        // parent.
        final View root = inflater.inflate(R.layout.view_profile_tab_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind view profile tab item binding.
     *
     * @param rootView the root view
     * @return the view profile tab item binding
     */
    @NonNull
    public static ViewProfileTabItemBinding bind(@NonNull final View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The whole layout is one TextView; any other root type throws ClassCastException here.
        final TextView txtTabItem = (TextView) rootView;

        return new ViewProfileTabItemBinding((TextView) rootView, txtTabItem);
    }
}
