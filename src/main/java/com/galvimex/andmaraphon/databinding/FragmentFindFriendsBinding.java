/*
 * Binds the find-friends layout, whose root is a CustomSwipeRefreshLayout containing a text input,
 * a clear icon, an invite button, a CardView container, a title and a contacts RecyclerView.
 * inflate builds the tree from fragment_find_friends and passes it to bind. bind resolves six
 * children by ID in a fixed order and treats the root itself as the refresh layout. A binding is
 * returned only when every lookup succeeds; otherwise bind throws with the name of the first ID it
 * could not find.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.widgets.CustomSwipeRefreshLayout;

public final class FragmentFindFriendsBinding implements ViewBinding {
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatButton buttonInviteExternalPerson;

  @NonNull
  public final ImageView clearInputText;

  @NonNull
  public final RecyclerView contactsListRecycler;

  @NonNull
  public final CardView contactsRecyclerContainer;

  /**
   * Same object as the private rootView; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final CustomSwipeRefreshLayout contactsRefreshLayout;

  @NonNull
  public final TextView contactsTitle;

  @NonNull
  public final AppCompatEditText inputName;

  private FragmentFindFriendsBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull AppCompatButton buttonInviteExternalPerson, @NonNull ImageView clearInputText,
      @NonNull RecyclerView contactsListRecycler, @NonNull CardView contactsRecyclerContainer,
      @NonNull CustomSwipeRefreshLayout contactsRefreshLayout, @NonNull TextView contactsTitle,
      @NonNull AppCompatEditText inputName) {
    this.rootView = rootView;
    this.buttonInviteExternalPerson = buttonInviteExternalPerson;
    this.clearInputText = clearInputText;
    this.contactsListRecycler = contactsListRecycler;
    this.contactsRecyclerContainer = contactsRecyclerContainer;
    this.contactsRefreshLayout = contactsRefreshLayout;
    this.contactsTitle = contactsTitle;
    this.inputName = inputName;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFindFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFindFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent provide layout params only; addView below attaches when asked
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_find_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFindFriendsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so its ID can be reported.
    int id;
    missingId: {
      // Lookups follow field order and id is set before each, so the break leaves it on the view
      // that was null. Example: if the button and clearInputText are found but
      // contactsListRecycler is not, id holds R.id.contactsListRecycler.
      id = R.id.buttonInviteExternalPerson;
      AppCompatButton buttonInviteExternalPerson = (AppCompatButton) rootView.findViewById(id);
      if (buttonInviteExternalPerson == null) {
        break missingId;
      }

      id = R.id.clearInputText;
      ImageView clearInputText = (ImageView) rootView.findViewById(id);
      if (clearInputText == null) {
        break missingId;
      }

      id = R.id.contactsListRecycler;
      RecyclerView contactsListRecycler = (RecyclerView) rootView.findViewById(id);
      if (contactsListRecycler == null) {
        break missingId;
      }

      id = R.id.contactsRecyclerContainer;
      CardView contactsRecyclerContainer = (CardView) rootView.findViewById(id);
      if (contactsRecyclerContainer == null) {
        break missingId;
      }

      // No lookup happens here, so this step cannot break and id still names
      // contactsRecyclerContainer; a root of another type throws ClassCastException instead.
      CustomSwipeRefreshLayout contactsRefreshLayout = (CustomSwipeRefreshLayout) rootView;

      id = R.id.contactsTitle;
      TextView contactsTitle = (TextView) rootView.findViewById(id);
      if (contactsTitle == null) {
        break missingId;
      }

      id = R.id.inputName;
      AppCompatEditText inputName = (AppCompatEditText) rootView.findViewById(id);
      if (inputName == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views, which the constructor's @NonNull
      // parameters expect.
      return new FragmentFindFriendsBinding((CustomSwipeRefreshLayout) rootView,
          buttonInviteExternalPerson, clearInputText, contactsListRecycler,
          contactsRecyclerContainer, contactsRefreshLayout, contactsTitle, inputName);
    }
    // The qualified resource name, not the raw int, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
