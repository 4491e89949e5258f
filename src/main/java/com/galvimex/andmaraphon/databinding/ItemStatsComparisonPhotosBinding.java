/*
 * Declares the binding type for the photos row of the statistics comparison. It holds final
 * references to the user and enemy circular photos, their captain badges, the badges' Space
 * anchors and a plain View, plus the PhotosItem being shown. The static inflate and bind methods
 * resolve R.layout.item_stats_comparison_photos through the data-binding runtime and return this
 * type, and the overloads without a component pass the default one. setItem is left to the
 * subclass, which stores mItem and schedules a rebind; getItem returns that stored value.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView;
import com.galvimex.andmaraphon.ui.statistics.PhotosItem;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ItemStatsComparisonPhotosBinding extends ViewDataBinding {
    @NonNull
    public final CaptainBadgeView enemyCaptainBadge;
    @NonNull
    public final Space enemyCaptainBadgeAnchor;
    @NonNull
    public final CircleImageView enemyImage;
    @NonNull
    public final CaptainBadgeView userCaptainBadge;
    @NonNull
    public final Space userCaptainBadgeAnchor;
    @NonNull
    public final CircleImageView userImage;
    @NonNull
    public final View view;
    @Bindable
    protected PhotosItem mItem;

    /**
     * _localFieldCount is how many observable fields the subclass tracks; the view arguments
     * arrive already cast, in the same order as the fields they fill.
     */
    protected ItemStatsComparisonPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CaptainBadgeView enemyCaptainBadge, Space enemyCaptainBadgeAnchor, CircleImageView enemyImage,
        CaptainBadgeView userCaptainBadge, Space userCaptainBadgeAnchor, CircleImageView userImage, View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enemyCaptainBadge = enemyCaptainBadge;
        this.enemyCaptainBadgeAnchor = enemyCaptainBadgeAnchor;
        this.enemyImage = enemyImage;
        this.userCaptainBadge = userCaptainBadge;
        this.userCaptainBadgeAnchor = userCaptainBadgeAnchor;
        this.userImage = userImage;
        this.view = view;
    }

    public abstract void setItem(@Nullable PhotosItem item);

    @Nullable
    public PhotosItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemStatsComparisonPhotosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload with the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStatsComparisonPhotosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout into root's context and returns the binding created
        // for it; with attachToRoot true the row is added to root at once.
        return ViewDataBinding.<ItemStatsComparisonPhotosBinding>inflateInternal(inflater, R.layout.item_stats_comparison_photos, root, attachToRoot, component);
    }
    @NonNull
    public static ItemStatsComparisonPhotosBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStatsComparisonPhotosBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent the row is neither attached nor given a parent's layout params.
        return ViewDataBinding.<ItemStatsComparisonPhotosBinding>inflateInternal(inflater, R.layout.item_stats_comparison_photos, null, false, component);
    }
    public static ItemStatsComparisonPhotosBinding bind(@NonNull View view) {
        // For a view already inflated from this layout; it uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStatsComparisonPhotosBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_stats_comparison_photos.
        return (ItemStatsComparisonPhotosBinding)bind(component, view, R.layout.item_stats_comparison_photos);
    }
}
