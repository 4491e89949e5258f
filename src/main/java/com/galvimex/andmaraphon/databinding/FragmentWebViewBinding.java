/*
 * Wraps an inflated web-view screen layout and hands out typed references to its progress bar,
 * swipe-refresh container and WebView. Either inflate overload creates the view tree and passes it
 * to bind. bind looks up the three children in a fixed order and builds the holder only if all are
 * found; otherwise it throws with the first missing id. The fields are set once in the private
 * constructor and never change.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.widgets.CustomSwipeRefreshLayout;
import com.galvimex.andmaraphon.widgets.TintedProgressBarNoPad;

public final class FragmentWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TintedProgressBarNoPad progress;

    @NonNull
    public final CustomSwipeRefreshLayout refresh;

    @NonNull
    public final WebView webView;

    /**
     * Only bind calls this, after every child lookup has succeeded, so no field is ever null.
     */
    private FragmentWebViewBinding(@NonNull LinearLayout rootView, @NonNull TintedProgressBarNoPad progress,
            @NonNull CustomSwipeRefreshLayout refresh, @NonNull WebView webView) {
        this.rootView = rootView;
        this.progress = progress;
        this.refresh = refresh;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout parameters and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is asked for, then adds the root by
        // hand; parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebViewBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds that child's id for the error message.
        int id;
        // Each failed lookup breaks out of this block with id left on that child, so lookups after
        // the first miss never run; e.g. if refresh is absent, webView is never searched and the
        // error names the refresh id.
        missingId: {
            id = com.aso.semimarathon2021.R.id.progress;
            TintedProgressBarNoPad progress = (TintedProgressBarNoPad) rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.refresh;
            CustomSwipeRefreshLayout refresh = (CustomSwipeRefreshLayout) rootView.findViewById(id);
            if (refresh == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.webView;
            WebView webView = (WebView) rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // The view passed to bind must be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentWebViewBinding((LinearLayout) rootView, progress, refresh, webView);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
