/*
 * Holds the inflated live-tracking button layout, a FrameLayout root with a single label TextView.
 * inflate creates the tree and hands it to bind, which finds the label by id. If the label is
 * absent, bind throws a NullPointerException naming that id.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class IncludeButtonTrackingLiveBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView trackLiveLabel;

    private IncludeButtonTrackingLiveBinding(@NonNull FrameLayout rootView,
            @NonNull TextView trackLiveLabel) {
        this.rootView = rootView;
        this.trackLiveLabel = trackLiveLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeButtonTrackingLiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeButtonTrackingLiveBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached and attaches afterwards with addView, so a null parent with
        // attachToParent true fails there with a NullPointerException.
        View root = inflater.inflate(R.layout.include_button_tracking_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeButtonTrackingLiveBinding bind(@NonNull View rootView) {
        // On a missing child, id holds that child's id for the error message.
        int id;
        missingId: {
            id = com.aso.semimarathon2021.R.id.trackLiveLabel;
            TextView trackLiveLabel = (TextView) rootView.findViewById(id);
            if (trackLiveLabel == null) {
                break missingId;
            }

            // The view passed to bind must be a FrameLayout, or this cast throws
            // ClassCastException.
            return new IncludeButtonTrackingLiveBinding((FrameLayout) rootView, trackLiveLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
