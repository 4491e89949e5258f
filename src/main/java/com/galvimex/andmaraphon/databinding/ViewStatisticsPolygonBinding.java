/*
 * Binds a layout with two constraint guidelines, a polygon container and five numbered text views.
 * inflate places the layout's content into the required parent and binds that parent, so the
 * parent is the root; bind alone works on any view whose subtree holds all eight children. Lookups
 * run in a fixed order, and the first missing child aborts binding with an exception naming it.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

/**
 * The type View statistics polygon binding.
 */
public final class ViewStatisticsPolygonBinding implements ViewBinding {
    /**
     * Root passed to bind, kept as a plain View; after inflate it is the parent ViewGroup itself.
     */
    private final View rootView;

    /**
     * Guidelines are ordinary views in the hierarchy, so findViewById can return them; every field
     * here is non-null after a successful bind.
     */
    public final Guideline guidelineLeft;

    public final Guideline guidelineRight;

    /**
     * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
     */
    public final View polygonContainer;

    public final TextView textView1;

    public final TextView textView2;

    public final TextView textView3;

    public final TextView textView4;

    public final TextView textView5;

    private ViewStatisticsPolygonBinding(final View rootView, final Guideline guidelineLeft, final Guideline guidelineRight, final View polygonContainer, final TextView textView1, final TextView textView2, final TextView textView3, final TextView textView4, final TextView textView5) {
        this.rootView = rootView;
        this.guidelineLeft = guidelineLeft;
        this.guidelineRight = guidelineRight;
        this.polygonContainer = polygonContainer;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflate view statistics polygon binding.
     *
     * @param inflater the inflater
     * @param parent   the parent
     * @return the view statistics polygon binding
     */
    @NonNull
    public static ViewStatisticsPolygonBinding inflate(@NonNull final LayoutInflater inflater, @NonNull final ViewGroup parent) {
        // Rejects a null parent before inflating, with parent as the message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Attaches because parent is non-null; bind then searches the parent's whole subtree,
        // including children it had before.
        inflater.inflate(R.layout.view_statistics_polygon, parent);
        return bind(parent);
    }

    /**
     * Bind view statistics polygon binding.
     *
     * @param rootView the root view
     * @return the view statistics polygon binding
     */
    @NonNull
    public static ViewStatisticsPolygonBinding bind(@NonNull final View rootView) {
        // Example: if both guidelines and polygonContainer are found but textView1 is not, id
        // holds textView1's constant at the break and the exception names it. textView2 to
        // textView5 are never looked up.
        int id;
        missingId:
        {
            id = R.id.guideline_left;
            final Guideline guidelineLeft = rootView.findViewById(R.id.guideline_left);
            if (guidelineLeft == null) {
                break missingId;
            }

            id = R.id.guideline_right;
            final Guideline guidelineRight = rootView.findViewById(R.id.guideline_right);
            if (guidelineRight == null) {
                break missingId;
            }

            id = com.aso.semimarathon2021.R.id.polygonContainer;
            final View polygonContainer = rootView.findViewById(com.aso.semimarathon2021.R.id.polygonContainer);
            if (polygonContainer == null) {
                break missingId;
            }

            id = R.id.textView1;
            final TextView textView1 = rootView.findViewById(R.id.textView1);
            if (textView1 == null) {
                break missingId;
            }

            id = R.id.textView2;
            final TextView textView2 = rootView.findViewById(R.id.textView2);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            final TextView textView3 = rootView.findViewById(R.id.textView3);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            final TextView textView4 = rootView.findViewById(R.id.textView4);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            final TextView textView5 = rootView.findViewById(R.id.textView5);
            if (textView5 == null) {
                break missingId;
            }

            return new ViewStatisticsPolygonBinding(rootView, guidelineLeft, guidelineRight, polygonContainer, textView1, textView2, textView3, textView4, textView5);
        }
        // Reached only by a break; builds the message from the resource name of id.
        final String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
