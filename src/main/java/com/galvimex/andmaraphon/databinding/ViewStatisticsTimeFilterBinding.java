/*
 * Binds a layout of three time-range filter labels: all time, last month and last week. inflate
 * fills the required parent and binds the parent as the root, while bind works on any view tree
 * that contains the three labels. A missing label ends binding with a NullPointerException naming
 * it.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

/**
 * The type View statistics time filter binding.
 */
public final class ViewStatisticsTimeFilterBinding implements ViewBinding {
    /**
     * Root given to bind; after inflate it is the parent that received the layout's content.
     */
    private final View rootView;

    public final TextView statsFilterAllTimeLabel;

    public final TextView statsFilterLastMonthLabel;

    public final TextView statsFilterLastWeekLabel;

    private ViewStatisticsTimeFilterBinding(final View rootView, final TextView statsFilterAllTimeLabel, final TextView statsFilterLastMonthLabel, final TextView statsFilterLastWeekLabel) {
        this.rootView = rootView;
        this.statsFilterAllTimeLabel = statsFilterAllTimeLabel;
        this.statsFilterLastMonthLabel = statsFilterLastMonthLabel;
        this.statsFilterLastWeekLabel = statsFilterLastWeekLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflate view statistics time filter binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @return the view statistics time filter binding
     */
    @NonNull
    public static ViewStatisticsTimeFilterBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        // A null parent is rejected up front with the message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Attaches to parent since it is non-null, then binds parent, so labels with the same ids
        // already in parent's subtree can be matched first.
        inflater.inflate(R.layout.view_statistics_time_filter, parent);
        return bind(parent);
    }

    /**
     * Bind view statistics time filter binding.
     *
     * @param rootView the root view
     * @return the view statistics time filter binding
     */
    @NonNull
    public static ViewStatisticsTimeFilterBinding bind(@NonNull final View rootView) {
        // Labels are looked up in the order all time, last month, last week. id keeps the current
        // constant, so a break reports the first missing label; for example, if only the last-week
        // label is missing, the message names statsFilterLastWeekLabel.
        int id;
        missingId:
        {
            id = com.aso.semimarathon2021.R.id.statsFilterAllTimeLabel;
            final TextView statsFilterAllTimeLabel = rootView.findViewById(com.aso.semimarathon2021.R.id.statsFilterAllTimeLabel);
            if (statsFilterAllTimeLabel == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.statsFilterLastMonthLabel;
            final TextView statsFilterLastMonthLabel = rootView.findViewById(com.aso.semimarathon2021.R.id.statsFilterLastMonthLabel);
            if (statsFilterLastMonthLabel == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.statsFilterLastWeekLabel;
            final TextView statsFilterLastWeekLabel = rootView.findViewById(com.aso.semimarathon2021.R.id.statsFilterLastWeekLabel);
            if (statsFilterLastWeekLabel == null) {
                break missingId;
            }

            // Reached only when all three labels were found.
            return new ViewStatisticsTimeFilterBinding(rootView, statsFilterAllTimeLabel, statsFilterLastMonthLabel, statsFilterLastWeekLabel);
        }
        final String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
