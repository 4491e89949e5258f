package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.badges.Trophy;

/**
 * The type View trophy renovation binding.
 */
public abstract class ViewTrophyRenovationBinding extends ViewDataBinding {
    public final ImageView image;

    public final FrameLayout okContainer;

    public final FrameLayout shareContainer;

    public final TextView subtitle;

    public final TextView title;

    /**
     * Exposed to the layout's binding expressions; null until a value is set.
     */
    @Bindable
    protected Trophy mTrophy;

    protected ViewTrophyRenovationBinding(final Object bindingComponent, final View root, final int localFieldCount, final ImageView image, final FrameLayout okContainer, final FrameLayout shareContainer, final TextView subtitle, final TextView title) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.okContainer = okContainer;
        this.shareContainer = shareContainer;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * Subclasses implement this; the value is held in mTrophy for getTrophy.
     */
    public abstract void setTrophy(@Nullable Trophy trophy);

    @Nullable
    public Trophy getTrophy() {
        // Returns whatever mTrophy holds, which can be null.
        return mTrophy;
    }

    /**
     * Inflate view trophy renovation binding.
     *
     * @param inflater the inflater
     * @param root     the root
     * @param attachToRoot the attach to root
     * @return the view trophy renovation binding
     */
    @NonNull
    public static ViewTrophyRenovationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the process-wide default binding component set in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate view trophy renovation binding.
     *
     * @param inflater the inflater
     * @param root     the root
     * @param attachToRoot the attach to root
     * @return the view trophy renovation binding
     */
    @Deprecated
    @NonNull
    public static ViewTrophyRenovationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        // Variant with an explicit component; a true attachToRoot adds the view to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_trophy_renovation, root, attachToRoot, component);
    }

    /**
     * Inflate view trophy renovation binding.
     *
     * @param inflater the inflater
     * @return the view trophy renovation binding
     */
    @NonNull
    public static ViewTrophyRenovationBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate view trophy renovation binding.
     *
     * @param inflater the inflater
     * @return the view trophy renovation binding
     */
    @Deprecated
    @NonNull
    public static ViewTrophyRenovationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
        // No parent, so the trophy view gets no parent layout params and stays detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_trophy_renovation, null, false, component);
    }

    /**
     * Bind view trophy renovation binding.
     *
     * @param view the view
     * @return the view trophy renovation binding
     */
    @NonNull
    public static ViewTrophyRenovationBinding bind(@NonNull final View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind view trophy renovation binding.
     *
     * @param view the view
     * @return the view trophy renovation binding
     */
    @Deprecated
    @NonNull
    public static ViewTrophyRenovationBinding bind(@NonNull final View view, @Nullable final Object component) {
        // The cast assumes the binding for this layout id is this type; anything else throws
        // ClassCastException.
        return (ViewTrophyRenovationBinding) ViewDataBinding.bind(component, view, R.layout.view_trophy_renovation);
    }

}
