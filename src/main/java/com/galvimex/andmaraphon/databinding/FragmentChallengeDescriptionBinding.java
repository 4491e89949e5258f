/*
 * Declares the data-binding class for the challenge-description layout. It holds the description
 * texts, two sponsor-item includes and a media include, plus a bindable ChallengeDetails item. The
 * static inflate and bind methods all go through ViewDataBinding with the layout's resource ID,
 * and the forms without a component pass DataBindingUtil's default. setItem is abstract, so a
 * subclass supplies how a new item reaches the views, while getItem just returns the stored field.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.bo.challenges.ChallengeDetails;

public abstract class FragmentChallengeDescriptionBinding extends ViewDataBinding {

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView descriptionTitle;

    /**
     * finisherGift and winnerGift are separate bindings of the same included layout type, each
     * tied to its own view.
     */
    @NonNull
    public final IncludeSponsorItemBinding finisherGift;

    @NonNull
    public final IncludeChallengeDetailsMediaBinding mediaInclude;

    @NonNull
    public final IncludeSponsorItemBinding winnerGift;

    @Bindable
    protected ChallengeDetails mItem;

    protected FragmentChallengeDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView description, TextView descriptionTitle, IncludeSponsorItemBinding finisherGift, IncludeChallengeDetailsMediaBinding mediaInclude, IncludeSponsorItemBinding winnerGift) {
        // _localFieldCount tells the base class how many observable local fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.descriptionTitle = descriptionTitle;
        this.finisherGift = finisherGift;
        this.mediaInclude = mediaInclude;
        this.winnerGift = winnerGift;
    }

    public abstract void setItem(@Nullable ChallengeDetails item);

    @Nullable
    public ChallengeDetails getItem() {
        return mItem;
    }

    @NonNull
    public static FragmentChallengeDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChallengeDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal returns the general binding type, so the cast relies on this layout's
        // binding being of this class.
        return (FragmentChallengeDescriptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_challenge_description, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentChallengeDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentChallengeDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentChallengeDescriptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_challenge_description, null, false, component);
    }

    /**
     * bind wraps a view already inflated from this layout instead of creating a new one.
     */
    public static FragmentChallengeDescriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentChallengeDescriptionBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentChallengeDescriptionBinding) bind(component, view, R.layout.fragment_challenge_description);
    }
}
