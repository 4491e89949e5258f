/*
 * Binds the enterprise-group chooser dialog. inflate creates the layout's views, and bind fetches
 * the cancel button, the content switcher and the recycler by ID under the root LinearLayout. The
 * lookups go in the order cancelBtn, contentSwitcher, recycler, and the first null ends the
 * search, so only that view is named in the thrown NullPointerException. Callers get either a
 * binding with every field set or an exception, never null fields.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;

public final class DialogChooseEnterpriseGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final ViewAnimator contentSwitcher;

  @NonNull
  public final RecyclerView recycler;

  private DialogChooseEnterpriseGroupBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelBtn, @NonNull ViewAnimator contentSwitcher,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contentSwitcher = contentSwitcher;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseEnterpriseGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseEnterpriseGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added to the parent when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_choose_enterprise_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseEnterpriseGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error below.
    int id;
    missingId: {
      Button cancelBtn = rootView.findViewById(com.aso.semimarathon2021.R.id.cancelBtn);
      if (cancelBtn == null) {
        id = com.aso.semimarathon2021.R.id.cancelBtn;
        break missingId;
      }
      ViewAnimator contentSwitcher = rootView.findViewById(com.aso.semimarathon2021.R.id.contentSwitcher);
      if (contentSwitcher == null) {
        id = com.aso.semimarathon2021.R.id.contentSwitcher;
        break missingId;
      }
      RecyclerView recycler = rootView.findViewById(com.aso.semimarathon2021.R.id.recycler);
      if (recycler == null) {
        id = com.aso.semimarathon2021.R.id.recycler;
        break missingId;
      }
      // Reaching here means all three lookups succeeded. The root is cast to LinearLayout, which
      // fails if the layout's top view is another type.
      return new DialogChooseEnterpriseGroupBinding((LinearLayout) rootView, cancelBtn,
          contentSwitcher, recycler);
    }
    // The stored ID is turned into its resource name so the message names the missing view instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
