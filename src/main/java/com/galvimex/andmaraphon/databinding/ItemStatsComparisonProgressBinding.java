/*
 * Declares the binding type for the progress row of the statistics comparison. It holds final
 * references to the title, a guideline and, for each side, an absolute text, a percent text,
 * background and foreground images and a Space, plus the ProgressItem being shown. The static
 * inflate and bind methods resolve R.layout.item_stats_comparison_progress through the
 * data-binding runtime and return this type, and the overloads without a component pass the
 * default one. setItem is implemented by the subclass, which stores the item and schedules a
 * rebind; getItem reads the stored item back.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.statistics.ProgressItem;

public abstract class ItemStatsComparisonProgressBinding extends ViewDataBinding {
    /**
     * Each side has an absolute text and a percent text; the subclass shows both absolute texts
     * only when the item's showAbs is true.
     */
    @NonNull
    public final TextView enemyProgressAbs;
    @NonNull
    public final ImageView enemyProgressBg;
    @NonNull
    public final ImageView enemyProgressFg;
    @NonNull
    public final TextView enemyProgressRel;
    @NonNull
    public final Space enemyProgressSpace;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView userProgressAbs;
    @NonNull
    public final ImageView userProgressBg;
    @NonNull
    public final ImageView userProgressFg;
    @NonNull
    public final TextView userProgressRel;
    @NonNull
    public final Space userProgressSpace;
    @Bindable
    protected ProgressItem mItem;

    /**
     * The views arrive already cast and are assigned to the fields in the same order.
     */
    protected ItemStatsComparisonProgressBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView enemyProgressAbs, ImageView enemyProgressBg, ImageView enemyProgressFg, TextView enemyProgressRel,
        Space enemyProgressSpace, Guideline guideline, TextView title, TextView userProgressAbs,
        ImageView userProgressBg, ImageView userProgressFg, TextView userProgressRel, Space userProgressSpace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.enemyProgressAbs = enemyProgressAbs;
        this.enemyProgressBg = enemyProgressBg;
        this.enemyProgressFg = enemyProgressFg;
        this.enemyProgressRel = enemyProgressRel;
        this.enemyProgressSpace = enemyProgressSpace;
        this.guideline = guideline;
        this.title = title;
        this.userProgressAbs = userProgressAbs;
        this.userProgressBg = userProgressBg;
        this.userProgressFg = userProgressFg;
        this.userProgressRel = userProgressRel;
        this.userProgressSpace = userProgressSpace;
    }

    public abstract void setItem(@Nullable ProgressItem item);

    @Nullable
    public ProgressItem getItem() {
        return mItem;
    }

    @NonNull
    public static ItemStatsComparisonProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the component overload with the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStatsComparisonProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout into root's context and returns its binding; attachToRoot true adds
        // the row to root at once.
        return ViewDataBinding.<ItemStatsComparisonProgressBinding>inflateInternal(inflater, R.layout.item_stats_comparison_progress, root, attachToRoot, component);
    }
    @NonNull
    public static ItemStatsComparisonProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStatsComparisonProgressBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With no parent the row is neither attached nor given a parent's layout params.
        return ViewDataBinding.<ItemStatsComparisonProgressBinding>inflateInternal(inflater, R.layout.item_stats_comparison_progress, null, false, component);
    }
    public static ItemStatsComparisonProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStatsComparisonProgressBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_stats_comparison_progress.
        return (ItemStatsComparisonProgressBinding)bind(component, view, R.layout.item_stats_comparison_progress);
    }
}
