/*
 * Declares the binding type for the item_stats_challenge layout: it holds the layout's
 * ChallengeInfoView and the bindable ChallengeInfo item, and leaves setItem to a subclass. Every
 * inflate and bind overload resolves through ViewDataBinding with R.layout.item_stats_challenge.
 * These either inflate a new view tree or wrap an existing one. The overloads without a component
 * pass DataBindingUtil's default component.
 */
package com.galvimex.andmaraphon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvimex.andmaraphon.R;

public abstract class ItemStatsChallengeBinding extends ViewDataBinding {
    @NonNull
    public final com.galvimex.andmaraphon.ui.challenges.view.ChallengeInfoView challenge;
    @Bindable
    protected com.galvimex.andmaraphon.bo.challenges.ChallengeInfo mItem;

    protected ItemStatsChallengeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.galvimex.andmaraphon.ui.challenges.view.ChallengeInfoView challenge
    ) {
        // The local field count passed up tells ViewDataBinding how many observable fields the
        // subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.challenge = challenge;
    }
    public abstract void setItem(@Nullable com.galvimex.andmaraphon.bo.challenges.ChallengeInfo Item);
    @Nullable
    public com.galvimex.andmaraphon.bo.challenges.ChallengeInfo getItem() {
        return mItem;
    }

    @NonNull
    public static ItemStatsChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStatsChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether the inflated tree is added to root or only uses it for
        // layout parameters.
        return ViewDataBinding.<ItemStatsChallengeBinding>inflateInternal(inflater, R.layout.item_stats_challenge, root, attachToRoot, component);
    }
    @NonNull
    public static ItemStatsChallengeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemStatsChallengeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return ViewDataBinding.<ItemStatsChallengeBinding>inflateInternal(inflater, R.layout.item_stats_challenge, null, false, component);
    }
    public static ItemStatsChallengeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStatsChallengeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_stats_challenge.
        return (ItemStatsChallengeBinding)bind(component, view, R.layout.item_stats_challenge);
    }
}
