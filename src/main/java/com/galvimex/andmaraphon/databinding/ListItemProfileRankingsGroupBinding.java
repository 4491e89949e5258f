/*
 * Abstract data binding for list_item_profile_rankings_group. It exposes four TextViews (compare
 * button, name, rank and result) and holds a bindable ProfileRankingsGroupRankingsViewState item.
 * Subclasses implement setItem to store the item and schedule a rebind that copies its text into
 * the views. The static inflate and bind overloads without a component forward to the matching
 * overloads with DataBindingUtil's default component, which pass this layout's id to the library.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.profile.fragment.rankings.ProfileRankingsGroupRankingsViewState;

public abstract class ListItemProfileRankingsGroupBinding extends ViewDataBinding {

    /**
     * ListItemProfileRankingsGroupBindingImpl's executeBindings writes no text to this view, so
     * callers use it through this field directly.
     */
    @NonNull
    public final TextView compareButton;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView rank;
    @NonNull
    public final TextView result;
    /**
     * Written by the subclass's setItem; getItem returns the last value set, which is null until
     * then or after setItem(null).
     */
    @Bindable
    protected ProfileRankingsGroupRankingsViewState mItem;

    /**
     * The view arguments arrive in the order the subclass passes them; a change in this order must
     * be matched there, or views end up swapped.
     */
    protected ListItemProfileRankingsGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  TextView compareButton, TextView name, TextView rank, TextView result) {
        super(_bindingComponent, _root, _localFieldCount);
        this.compareButton = compareButton;
        this.name = name;
        this.rank = rank;
        this.result = result;
    }

    @Nullable
    public ProfileRankingsGroupRankingsViewState getItem() {
        return mItem;
    }

    /**
     * Implementations must store the item and also flag and request a rebind, or the views keep
     * showing the old text.
     */
    public abstract void setItem(@Nullable ProfileRankingsGroupRankingsViewState item);

    @NonNull
    public static ListItemProfileRankingsGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; when attachToRoot is true, root must be non-null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemProfileRankingsGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot,
                                                              @Nullable Object component) {
        // The layout id here must match the one in the bind overloads so both paths yield the same
        // binding type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.list_item_profile_rankings_group, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemProfileRankingsGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemProfileRankingsGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable Object component) {
        // Inflates with no parent and never attaches the view.
        return ViewDataBinding.<ListItemProfileRankingsGroupBinding>inflateInternal(inflater, R.layout.list_item_profile_rankings_group, null, false, component);
    }

    @NonNull
    public static ListItemProfileRankingsGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemProfileRankingsGroupBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from list_item_profile_rankings_group, or the cast on the library's
        // result fails.
        return (ListItemProfileRankingsGroupBinding)bind(component, view, R.layout.list_item_profile_rankings_group);
    }
}
