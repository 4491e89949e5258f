/*
 * Binds a layout of three filter containers for running, cycling and swimming, each with a
 * matching icon. inflate adds the content to the required parent and binds the parent as the root;
 * bind may also be used on an existing view tree. All six children are required, and the first one
 * missing in lookup order stops binding with a NullPointerException that carries its resource
 * name.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

/**
 * The type View statistics sport filter binding.
 */
public final class ViewStatisticsSportFilterBinding implements ViewBinding {
    /**
     * Root given to bind; not a view created by inflate, but the parent it filled.
     */
    private final View rootView;

    /**
     * Fields are in alphabetical order, and the constructor takes them in the same order, so
     * adding a view means updating the fields, the constructor and the return in bind together.
     */
    public final ImageView cyclingIcon;

    public final ImageView runningIcon;

    public final LinearLayout statsFilterCycling;

    public final LinearLayout statsFilterRunning;

    public final LinearLayout statsFilterSwimming;

    public final ImageView swimmingIcon;

    private ViewStatisticsSportFilterBinding(final View rootView, final ImageView cyclingIcon, final ImageView runningIcon, final LinearLayout statsFilterCycling, final LinearLayout statsFilterRunning, final LinearLayout statsFilterSwimming, final ImageView swimmingIcon) {
        this.rootView = rootView;
        this.cyclingIcon = cyclingIcon;
        this.runningIcon = runningIcon;
        this.statsFilterCycling = statsFilterCycling;
        this.statsFilterRunning = statsFilterRunning;
        this.statsFilterSwimming = statsFilterSwimming;
        this.swimmingIcon = swimmingIcon;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflate view statistics sport filter binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @return the view statistics sport filter binding
     */
    @NonNull
    public static ViewStatisticsSportFilterBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        // A null parent fails here with the message parent, before the inflater is used.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // A non-null parent means the content is attached; a second call on the same parent adds
        // duplicates, and bind resolves each id to the first match it finds.
        inflater.inflate(R.layout.view_statistics_sport_filter, parent);
        return bind(parent);
    }

    /**
     * Bind view statistics sport filter binding.
     *
     * @param rootView the root view
     * @return the view statistics sport filter binding
     */
    @NonNull
    public static ViewStatisticsSportFilterBinding bind(@NonNull final View rootView) {
        // id is set before each findViewById so the shared failure path below reports the right
        // view. For example, if only statsFilterSwimming is absent, four lookups succeed and the
        // message names statsFilterSwimming.
        int id;
        missingId:
        {
            id = com.aso.semimarathon2021.R.id.cyclingIcon;
            final ImageView cyclingIcon = rootView.findViewById(com.aso.semimarathon2021.R.id.cyclingIcon);
            if (cyclingIcon == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.runningIcon;
            final ImageView runningIcon = rootView.findViewById(com.aso.semimarathon2021.R.id.runningIcon);
            if (runningIcon == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.statsFilterCycling;
            final LinearLayout statsFilterCycling = rootView.findViewById(com.aso.semimarathon2021.R.id.statsFilterCycling);
            if (statsFilterCycling == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.statsFilterRunning;
            final LinearLayout statsFilterRunning = rootView.findViewById(com.aso.semimarathon2021.R.id.statsFilterRunning);
            if (statsFilterRunning == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.statsFilterSwimming;
            final LinearLayout statsFilterSwimming = rootView.findViewById(com.aso.semimarathon2021.R.id.statsFilterSwimming);
            if (statsFilterSwimming == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.swimmingIcon;
            final ImageView swimmingIcon = rootView.findViewById(com.aso.semimarathon2021.R.id.swimmingIcon);
            if (swimmingIcon == null) {
                break missingId;
            }

            // Only reached when all six lookups returned non-null.
            return new ViewStatisticsSportFilterBinding(rootView, cyclingIcon, runningIcon, statsFilterCycling, statsFilterRunning, statsFilterSwimming, swimmingIcon);
        }
        // getResourceName throws Resources.NotFoundException instead if id is not a known
        // resource.
        final String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
