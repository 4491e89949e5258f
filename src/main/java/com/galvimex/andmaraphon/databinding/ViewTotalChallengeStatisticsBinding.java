package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.profile.view.StatisticView;

/**
 * The type View total challenge statistics binding.
 */
public abstract class ViewTotalChallengeStatisticsBinding extends ViewDataBinding {
    /**
     * Abstract data binding for the statistics layout; instances come only from inflate or bind
     * below, which go through ViewDataBinding.
     */
    public final StatisticView friendStatistics;

    public final StatisticView myStatistics;

    public final StatisticView totalStatistics;

    /**
     * localFieldCount is handed to ViewDataBinding unchanged; the three views are stored as given.
     */
    protected ViewTotalChallengeStatisticsBinding(final Object bindingComponent, final View root, final int localFieldCount, final StatisticView friendStatistics, final StatisticView myStatistics, final StatisticView totalStatistics) {
        super(bindingComponent, root, localFieldCount);
        this.friendStatistics = friendStatistics;
        this.myStatistics = myStatistics;
        this.totalStatistics = totalStatistics;
    }

    /**
     * Inflate view total challenge statistics binding.
     *
     * @param inflater the inflater
     * @param root     the root
     * @param attachToRoot the attach to root
     * @return the view total challenge statistics binding
     */
    @NonNull
    public static ViewTotalChallengeStatisticsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the process-wide default binding component set in DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate view total challenge statistics binding.
     *
     * @param inflater the inflater
     * @param root     the root
     * @param attachToRoot the attach to root
     * @return the view total challenge statistics binding
     */
    @Deprecated
    @NonNull
    public static ViewTotalChallengeStatisticsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final Object component) {
        // Same as the three-argument inflate but with a caller-chosen component; a true
        // attachToRoot adds the view to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_total_challenge_statistics, root, attachToRoot, component);
    }

    /**
     * Inflate view total challenge statistics binding.
     *
     * @param inflater the inflater
     * @return the view total challenge statistics binding
     */
    @NonNull
    public static ViewTotalChallengeStatisticsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflate view total challenge statistics binding.
     *
     * @param inflater the inflater
     * @return the view total challenge statistics binding
     */
    @Deprecated
    @NonNull
    public static ViewTotalChallengeStatisticsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final Object component) {
        // No parent is given, so the result has no parent layout params and is not attached
        // anywhere.
        return ViewDataBinding.inflateInternal(inflater, R.layout.view_total_challenge_statistics, null, false, component);
    }

    /**
     * Bind view total challenge statistics binding.
     *
     * @param view the view
     * @return the view total challenge statistics binding
     */
    @NonNull
    public static ViewTotalChallengeStatisticsBinding bind(@NonNull final View view) {
        // Binds an already inflated view using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Bind view total challenge statistics binding.
     *
     * @param view the view
     * @return the view total challenge statistics binding
     */
    @Deprecated
    @NonNull
    public static ViewTotalChallengeStatisticsBinding bind(@NonNull final View view, @Nullable final Object component) {
        // The cast assumes the binding created for this layout id is this type; any other type
        // throws ClassCastException.
        return (ViewTotalChallengeStatisticsBinding) ViewDataBinding.bind(component, view, R.layout.view_total_challenge_statistics);
    }

}
