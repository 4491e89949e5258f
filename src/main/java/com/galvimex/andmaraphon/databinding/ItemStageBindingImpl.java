/*
 * Binds a SessionViewState item and a SessionCallbacks object onto a card of session views: title,
 * HTML description, a finished checkbox, a favorite icon and an add-to-calendar button. The
 * setters record which input changed as bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears that mask, derives text, visibilities, drawable and tint from the item,
 * and pushes them into the views. Click and check events come in through two numbered listener
 * objects built in the constructor. These forward the event with the current item to the callbacks
 * when callbacks are set.
 */
package com.galvimex.andmaraphon.databinding;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galvimex.andmaraphon.R;
import com.galvimex.andmaraphon.generated.callback.OnCheckedChangeListener;
import com.galvimex.andmaraphon.generated.callback.OnClickListener;
import com.galvimex.andmaraphon.ui.trainings.TrainingDetailsFragment;
import com.galvimex.andmaraphon.ui.trainings.UserTraining;
import com.galvimex.andmaraphon.ui.trainings.trainings.SessionViewState;

public class ItemStageBindingImpl extends ItemStageBinding implements OnCheckedChangeListener.Listener, OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Header and colorBar are looked up by id into slots 7 and 8; the other slots of the
        // 9-slot array are filled by mapBindings from the layout's bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 7);
        sViewsWithIds.put(R.id.colorBar, 8);
    }

    // views
    @NonNull
    private final CardView cardView;
    @NonNull
    private final ConstraintLayout constraintLayout;
    // variables
    @Nullable
    private final CompoundButton.OnCheckedChangeListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback1;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemStageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns views at fixed indices 0 to 8, and the private constructor casts
        // them by index, so the layout and these indices must stay in step.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemStageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A wrong index here would hand the superclass the wrong view or throw ClassCastException
        // at the cast.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (CheckBox) bindings[6]
            , (View) bindings[8]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            , (AppCompatTextView) bindings[7]
            , (TextView) bindings[3]
            );
        this.addToCalendar.setTag(null);
        this.checkFinished.setTag(null);
        this.description.setTag(null);
        this.favoriteIcon.setTag(null);
        // The card (slot 0) and inner layout (slot 1) are kept in local fields because the
        // superclass exposes no fields for them; executeBindings still needs them to set the
        // activated state.
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.constraintLayout = (ConstraintLayout) bindings[1];
        this.constraintLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnCheckedChangeListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        // Sets bit 0x4, so the first executeBindings both attaches listeners and computes every
        // item-derived value, even while mItem is still null.
        invalidateAll();
    }

    /**
     * Bit 0x1 means the item changed, 0x2 the callbacks changed, and 0x4 a full rebind; the higher
     * bits are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, dropping pending 0x1 or 0x2 bits; every view-updating test
            // in executeBindings includes 0x4, so nothing is skipped.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 8 routes to setItem and id 1 to setCallbacks; any other id returns false,
        // and a value of the wrong type throws ClassCastException at the cast.
        if (8 == variableId) {
            setItem((SessionViewState) variable);
        }
        else if (1 == variableId) {
            setCallbacks((TrainingDetailsFragment.SessionCallbacks) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable SessionViewState Item) {
        // The field is written before the flag, so the rebind that the flag triggers reads the new
        // item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setCallbacks(@Nullable TrainingDetailsFragment.SessionCallbacks Callbacks) {
        this.mCallbacks = Callbacks;
        synchronized(this) {
            // Bit 0x2 alone passes neither the 0x5 nor the 0x4 test, so swapping callbacks touches
            // no view; the handlers read mCallbacks when an event fires.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock, so a setter called during binding sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SessionViewState Item = mItem;
        TrainingDetailsFragment.SessionCallbacks Callbacks = mCallbacks;
        boolean sessionIsFinished = false;
        String sessionName = null;
        boolean trainingNotFavorite = false;
        Spanned descriptionHtmlDescription = null;
        int addToCalendarColor = 0;
        Drawable addToCalendarDrawable = null;
        int checkFinishedVisibility = 0;
        int favoriteIconVisibility = 0;

        // Mask 0x5 means the item changed or a full rebind. With a null item every local keeps its
        // default: favorite false, finished false, no calendar id.
        if ((dirtyFlags & 0x5L) != 0)
            {
                UserTraining itemTraining = null;
                UserTraining.Session itemSession = null;
                if (Item != null) {
                    // read Item.training
                    itemTraining = Item.getTraining();
                    // read Item.session
                    itemSession = Item.getSession();
                }

                    // read Item.training.favorite
                    boolean trainingFavorite = itemTraining != null ? itemTraining.isFavorite() : false;
                if((dirtyFlags & 0x5L) != 0) {
                    if(trainingFavorite) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                String sessionDescription = null;
                Integer sessionCalendarEventId = null;
                if (itemSession != null)
                {
                        // read Item.session.description
                        sessionDescription = itemSession.getDescription();
                        // read Item.session.calendarEventId
                        sessionCalendarEventId = itemSession.getCalendarEventId();
                        // read Item.session.isFinished
                        sessionIsFinished = itemSession.isFinished();
                        // read Item.session.name
                        sessionName = itemSession.getName();
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(sessionIsFinished) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read Item.training.favorite ? View.VISIBLE : View.GONE
                checkFinishedVisibility = ((trainingFavorite) ? (View.VISIBLE) : (View.GONE));
                // read !Item.training.favorite
                trainingNotFavorite = !trainingFavorite;
                // read Html.fromHtml(Item.session.description)
                descriptionHtmlDescription = Html.fromHtml(sessionDescription);
                // read Item.session.calendarEventId != null
                boolean calendarId = (sessionCalendarEventId) != (null);
                    // read Item.session.isFinished ? View.VISIBLE : View.INVISIBLE
                    favoriteIconVisibility = ((sessionIsFinished) ? (View.VISIBLE) : (View.INVISIBLE));
                if((dirtyFlags & 0x5L) != 0) {
                    if(trainingNotFavorite) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(calendarId) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // read calendarId ? @color/colorStageCalendar : @color/colorStageCalendarInactivated
                addToCalendarColor = getColorFromResource(this.addToCalendar, (calendarId) ? (R.color.colorStageCalendar) : (R.color.colorStageCalendarInactivated));
                // read calendarId ? @drawable/ic_calendar_check : @drawable/ic_calendar_add
                addToCalendarDrawable = AppCompatResources.getDrawable(this.addToCalendar.getContext(), (calendarId) ? (R.drawable.ic_calendar_check) : (R.drawable.ic_calendar_add));
        }
        // batch finished
        int addToCalendarVisibility = 0;
        if ((dirtyFlags & 0x5L) != 0) {
                // read !Item.training.favorite ? true : Item.session.isFinished
                boolean hideAddToCalendar = trainingNotFavorite ? true : sessionIsFinished;
                if((dirtyFlags & 0x5L) != 0) {
                    if(hideAddToCalendar) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                addToCalendarVisibility = ((hideAddToCalendar) ? (View.GONE) : (View.VISIBLE));
        }
        // Listeners are attached only on a full rebind; setItem alone (mask 0x1) never reattaches
        // them.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            this.addToCalendar.setOnClickListener(mCallback1);
            // With a null inverse listener, the checkbox state is never written back into the
            // item; user toggles reach code only through mCallback2.
            CompoundButtonBindingAdapter.setListeners(this.checkFinished, mCallback2, (InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            ImageViewBindingAdapter.setImageDrawable(this.addToCalendar, addToCalendarDrawable);
            this.addToCalendar.setVisibility(addToCalendarVisibility);
            // CompoundButton notifies its checked-change listener when setChecked changes the
            // state, so a rebind that flips sessionIsFinished also reaches
            // onSessionFinishedClicked.
            CompoundButtonBindingAdapter.setChecked(this.checkFinished, sessionIsFinished);
            this.checkFinished.setVisibility(checkFinishedVisibility);
            TextViewBindingAdapter.setText(this.description, descriptionHtmlDescription);
            this.favoriteIcon.setVisibility(favoriteIconVisibility);
            TextViewBindingAdapter.setText(this.title, sessionName);
            // setImageTintList exists from API 21; on older devices the icon is drawn without this
            // tint.
            if (getBuildSdkInt() >= 21) {

                this.addToCalendar.setImageTintList(Converters.convertColorToColorStateList(addToCalendarColor));
            }
            if (getBuildSdkInt() >= 11) {

                    // Card and inner layout are marked activated exactly when the session is
                    // finished.
                    this.cardView.setActivated(sessionIsFinished);
                    this.constraintLayout.setActivated(sessionIsFinished);
            }
        }
    }
    /**
     * Fires for the checkbox, with callbackArg_1 as the new checked state. The item is read at
     * event time, so it reflects the latest setItem even before a rebind has run. With no
     * callbacks set the event is dropped.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // Item
        SessionViewState Item = mItem;
        // callbacks
        TrainingDetailsFragment.SessionCallbacks Callbacks = mCallbacks;
        // callbacks != null
        boolean callbacksNotNull = false;



        callbacksNotNull = (Callbacks) != (null);
        if (callbacksNotNull) {


            Callbacks.onSessionFinishedClicked(Item, callbackArg_1);
        }
    }
    /**
     * Fires for the calendar button click and passes the current item; the event is dropped when
     * no callbacks are set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // Item
        SessionViewState Item = mItem;
        // callbacks
        TrainingDetailsFragment.SessionCallbacks Callbacks = mCallbacks;
        // callbacks != null
        boolean callbacksNotNull = false;



        callbacksNotNull = (Callbacks) != (null);
        if (callbacksNotNull) {


            Callbacks.calendarClick(Item);
        }
    }

    /**
     * The superclass was given zero local fields, so there are no observed fields whose changes
     * need handling.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
