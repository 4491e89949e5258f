/*
 * Wraps an inflated statistic layout whose root is a LinearLayout and exposes its title,
 * description and distance text views as fields. Callers get an instance either from inflate,
 * which builds the layout and then hands its root to bind, or from bind on a view tree that
 * already exists. bind looks each child up once, so later code reads fields instead of calling
 * findViewById again.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

/**
 * The type View statistic binding.
 */
public final class ViewStatisticBinding implements ViewBinding {
    /**
     * Root of the bound layout; bind casts the passed view to LinearLayout, so a root of any other
     * type fails with ClassCastException.
     */
    private final LinearLayout rootView;

    public final TextView description;

    public final AppCompatTextView distance;

    public final TextView title;

    private ViewStatisticBinding(final LinearLayout rootView, final TextView description, final AppCompatTextView distance, final TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.distance = distance;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate view statistic binding.
     *
     * @param inflater the inflater
     * @return the view statistic binding
     */
    @NonNull
    public static ViewStatisticBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate view statistic binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent the attach to parent
     * @return the view statistic binding
     */
    @NonNull
    public static ViewStatisticBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach set to false still lets parent supply layout params; attaching is
        // done by hand below, so bind receives the new root and not the parent.
        final View root = inflater.inflate(R.layout.view_statistic, parent, false);
        // With attachToParent true and a null parent, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind view statistic binding.
     *
     * @param rootView the root view
     * @return the view statistic binding
     */
    @NonNull
    public static ViewStatisticBinding bind(@NonNull final View rootView) {
        // id always holds the constant of the view being looked up, so a break leaves it naming
        // the first missing view. For example, if description is found but distance is null, the
        // message names distance.
        int id;
        missingId:
        {
            id = com.aso.semimarathon2021.R.id.description;
            final TextView description = rootView.findViewById(com.aso.semimarathon2021.R.id.description);
            if (description == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.distance;
            final AppCompatTextView distance = rootView.findViewById(com.aso.semimarathon2021.R.id.distance);
            if (distance == null) {
                break missingId;
            }

            id = com.facebook.R.id.title;
            final TextView title = rootView.findViewById(com.facebook.R.id.title);
            if (title == null) {
                break missingId;
            }

            return new ViewStatisticBinding((LinearLayout) rootView, description, distance, title);
        }
        final String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
