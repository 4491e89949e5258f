/*
 * Declares the binding type for the item_stats_comparison_names layout and exposes its eleven
 * views as final fields. One TextView, CaptainBadgeView, Space and CircleImageView group belongs
 * to the user side and a matching group to the enemy side, plus a cross image. A ProfileItem is
 * held as the bindable item, with setItem left to a subclass. The subclass passes the views into
 * the protected constructor, which stores each one once. Every inflate and bind overload resolves
 * through ViewDataBinding with R.layout.item_stats_comparison_names. The overloads without a
 * component pass DataBindingUtil's default component.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class ItemStatsComparisonNamesBinding extends ViewDataBinding {
    @NonNull
    public final ImageView cross;
    @NonNull
    public final TextView enemyBadgesCount;
    @NonNull
    public final com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView enemyCaptainBadge;
    @NonNull
    public final Space enemyCaptainBadgeAnchor;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView enemyImage;
    @NonNull
    public final TextView enemyName;
    @NonNull
    public final TextView userBadgesCount;
    @NonNull
    public final com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView userCaptainBadge;
    @NonNull
    public final Space userCaptainBadgeAnchor;
    @NonNull
    public final de.hdodenhof.circleimageview.CircleImageView userImage;
    @NonNull
    public final TextView userName;
    /**
     * Holds the item stored by the subclass's setItem; getItem returns it unchanged, including
     * null.
     */
    @Bindable
    protected com.galvimex.andmaraphon.ui.statistics.ProfileItem mItem;

    /**
     * The parameter order is positional: the subclass must pass each view into the slot of the
     * same name, or fields would point at the wrong widgets.
     */
    protected ItemStatsComparisonNamesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView cross
        , TextView enemyBadgesCount
        , com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView enemyCaptainBadge
        , Space enemyCaptainBadgeAnchor
        , de.hdodenhof.circleimageview.CircleImageView enemyImage
        , TextView enemyName
        , TextView userBadgesCount
        , com.galvimex.andmaraphon.ui.profile.view.CaptainBadgeView userCaptainBadge
        , Space userCaptainBadgeAnchor
        , de.hdodenhof.circleimageview.CircleImageView userImage
        , TextView userName
    ) {
        // The local field count passed up tells ViewDataBinding how many observable fields the
        // subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.cross = cross;
        this.enemyBadgesCount = enemyBadgesCount;
        this.enemyCaptainBadge = enemyCaptainBadge;
        this.enemyCaptainBadgeAnchor = enemyCaptainBadgeAnchor;
        this.enemyImage = enemyImage;
        this.enemyName = enemyName;
        this.userBadgesCount = userBadgesCount;
        this.userCaptainBadge = userCaptainBadge;
        this.userCaptainBadgeAnchor = userCaptainBadgeAnchor;
        this.userImage = userImage;
        this.userName = userName;
    }
    public abstract void setItem(@Nullable com.galvimex.andmaraphon.ui.statistics.ProfileItem Item);
    @Nullable
    public com.galvimex.andmaraphon.ui.statistics.ProfileItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemStatsComparisonNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStatsComparisonNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root or only uses it for
        // layout parameters.
        return ViewDataBinding.<ItemStatsComparisonNamesBinding>inflateInternal(inflater, R.layout.item_stats_comparison_names, root, attachToRoot, component);
    }
    @NonNull
    public static ItemStatsComparisonNamesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStatsComparisonNamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<ItemStatsComparisonNamesBinding>inflateInternal(inflater, R.layout.item_stats_comparison_names, null, false, component);
    }
    public static ItemStatsComparisonNamesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStatsComparisonNamesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_stats_comparison_names.
        return (ItemStatsComparisonNamesBinding)bind(component, view, R.layout.item_stats_comparison_names);
    }
}
