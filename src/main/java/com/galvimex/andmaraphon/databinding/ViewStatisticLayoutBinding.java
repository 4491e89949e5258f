/*
 * Binds a layout of statistic rows: two rows, four StatisticView tiles, an info icon, and a run
 * count with its title. inflate adds the layout's content directly into the given parent and then
 * binds that parent, so the parent becomes the binding's root. bind can also be called on any view
 * whose subtree already holds all nine children. Every field is non-null once construction
 * succeeds, because bind throws before the constructor runs if any lookup comes back empty.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.ui.profile.view.StatisticView;

/**
 * The type View statistic layout binding.
 */
public final class ViewStatisticLayoutBinding implements ViewBinding {
    /**
     * Root passed to bind; after inflate it is the parent ViewGroup, not a view created from the
     * layout.
     */
    private final View rootView;

    public final LinearLayout bottomRow;

    public final StatisticView dPlus;

    public final StatisticView distance;

    public final StatisticView duration;

    public final ImageView info;

    public final TextView numberOfRuns;

    public final TextView numberOfRunsTitle;

    public final StatisticView speed;

    public final LinearLayout topRow;

    private ViewStatisticLayoutBinding(final View rootView, final LinearLayout bottomRow, final StatisticView dPlus, final StatisticView distance, final StatisticView duration, final ImageView info, final TextView numberOfRuns, final TextView numberOfRunsTitle, final StatisticView speed, final LinearLayout topRow) {
        this.rootView = rootView;
        this.bottomRow = bottomRow;
        this.dPlus = dPlus;
        this.distance = distance;
        this.duration = duration;
        this.info = info;
        this.numberOfRuns = numberOfRuns;
        this.numberOfRunsTitle = numberOfRunsTitle;
        this.speed = speed;
        this.topRow = topRow;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflate view statistic layout binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @return the view statistic layout binding
     */
    @NonNull
    public static ViewStatisticLayoutBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        // A null parent is rejected here with a NullPointerException naming parent, before any
        // inflation.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // The two-argument inflate attaches the content to parent because parent is non-null.
        // Calling inflate twice on the same parent adds a second copy, and bind then gets
        // whichever match the traversal reaches first.
        inflater.inflate(R.layout.view_statistic_layout, parent);
        return bind(parent);
    }

    /**
     * Bind view statistic layout binding.
     *
     * @param rootView the root view
     * @return the view statistic layout binding
     */
    @NonNull
    public static ViewStatisticLayoutBinding bind(@NonNull final View rootView) {
        // Each lookup stores its constant in id before calling findViewById, so when a break
        // leaves the block, id names the missing view; lookups stop at the first null. The
        // constants come from more than one R class, and findViewById matches only the integer
        // value, so each must equal the id used in the inflated layout.
        int id;
        missingId:
        {
            id = R.id.bottomRow;
            final LinearLayout bottomRow = rootView.findViewById(R.id.bottomRow);
            if (bottomRow == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.dPlus;
            final StatisticView dPlus = rootView.findViewById(com.aso.semimarathon2021.R.id.dPlus);
            if (dPlus == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.distance;
            final StatisticView distance = rootView.findViewById(com.aso.semimarathon2021.R.id.distance);
            if (distance == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.duration;
            final StatisticView duration = rootView.findViewById(com.aso.semimarathon2021.R.id.duration);
            if (duration == null) {
                break missingId;
            }

            id = com.facebook.R.id.info;
            final ImageView info = rootView.findViewById(com.facebook.R.id.info);
            if (info == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.numberOfRuns;
            final TextView numberOfRuns = rootView.findViewById(com.aso.semimarathon2021.R.id.numberOfRuns);
            if (numberOfRuns == null) {
                break missingId;
            }

            id = R.id.numberOfRunsTitle;
            final TextView numberOfRunsTitle = rootView.findViewById(R.id.numberOfRunsTitle);
            if (numberOfRunsTitle == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.speed;
            final StatisticView speed = rootView.findViewById(com.aso.semimarathon2021.R.id.speed);
            if (speed == null) {
                break missingId;
            }

            id = R.id.topRow;
            final LinearLayout topRow = rootView.findViewById(R.id.topRow);
            if (topRow == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; rootView is stored as given, with no
            // cast.
            return new ViewStatisticLayoutBinding(rootView, bottomRow, dPlus, distance, duration, info, numberOfRuns, numberOfRunsTitle, speed, topRow);
        }
        // getResourceName turns id into a package:type/entry string for the message, and itself
        // throws Resources.NotFoundException if the id is unknown to these resources.
        final String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
