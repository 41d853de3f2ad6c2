/*
 * Concrete binding for the chatting screen, which maps the inflated view tree into 21 slots,
 * passes them to the base class and wires six click listeners. Each listener carries an id from 1
 * to 6, and _internalCallbackOnClick routes that id to the fragment or view model current at click
 * time. mDirtyFlags uses bit 1 for the fragment, bit 2 for the view model and bit 4 for
 * invalidate-all. executeBindings attaches the listeners only when bit 4 is set, so setting a
 * variable later changes no view yet still takes effect, because the callbacks read the fields
 * when clicked.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.MessageEditText;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChattingFragment;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChattingViewModel;

public class ChattingFragmentBindingImpl extends ChattingFragmentBinding implements OnClickListener.Listener {

    /**
     * The layout has no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 20 of the bindings array. Slots 0 to 6 are filled by mapBindings
     * from the views' tags, which the constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.id.chattingLottieBg, 7);
        sViewsWithIds.put(ResourceIds.id.recyclerView, 8);
        sViewsWithIds.put(ResourceIds.id.linearLayout, 9);
        sViewsWithIds.put(ResourceIds.id.messageEditText, 10);
        sViewsWithIds.put(ResourceIds.id.noticeLayout, 11);
        sViewsWithIds.put(ResourceIds.id.imageView20, 12);
        sViewsWithIds.put(ResourceIds.id.noticeTextView, 13);
        sViewsWithIds.put(ResourceIds.id.noticeCancelDividerView, 14);
        sViewsWithIds.put(ResourceIds.id.noticeCancelLayout, 15);
        sViewsWithIds.put(ResourceIds.id.disableLayout, 16);
        sViewsWithIds.put(ResourceIds.id.disableTextView, 17);
        sViewsWithIds.put(ResourceIds.id.searchBottomLayout, 18);
        sViewsWithIds.put(ResourceIds.id.searchUpButton, 19);
        sViewsWithIds.put(ResourceIds.id.searchDownButton, 20);
    }

    @NonNull
    private final MaterialButton mboundView3;
    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the flags to 4.
     */
    private long mDirtyFlags = -1L;

    public ChattingFragmentBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 21 is the slot count, indices 0 to 20.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ChattingFragmentBindingImpl(DataBindingComponent bindingComponent,
            @NonNull View root, Object[] bindings) {
        // Casts must match the superclass parameter order, not the slot order. For example,
        // noticeSlideImageView comes from slot 4, and searchDownButton from slot 20 is passed
        // before searchUpButton from slot 19.
        super(bindingComponent, root, 0,
                (AppCompatImageButton) bindings[1],
                (MaterialButton) bindings[6],
                (ConstraintLayout) bindings[0],
                (LottieAnimationView) bindings[7],
                (MaterialButton) bindings[5],
                (LinearLayout) bindings[16],
                (TextView) bindings[17],
                (AppCompatImageButton) bindings[2],
                (ImageView) bindings[12],
                (LinearLayout) bindings[9],
                (MessageEditText) bindings[10],
                (View) bindings[14],
                (LinearLayout) bindings[15],
                (LinearLayout) bindings[11],
                (ImageView) bindings[4],
                (TextView) bindings[13],
                (RecyclerView) bindings[8],
                (LinearLayout) bindings[18],
                (ImageButton) bindings[20],
                (ImageButton) bindings[19]);
        // Clears the tags that mapBindings used to find slots 0 to 6, so that later tag lookups do
        // not see them.
        this.attachButton.setTag(null);
        this.bottomButton.setTag(null);
        this.chattingLayout.setTag(null);
        this.counselingButton.setTag(null);
        this.emoticonButton.setTag(null);
        // Slot 3 has no public field, and its click is routed to onClickSend through callback id
        // 3.
        this.mboundView3 = (MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.noticeSlideImageView.setTag(null);
        // setRootTag tags the root view with this binding.
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 2);
        mCallback21 = new OnClickListener(this, 6);
        mCallback19 = new OnClickListener(this, 4);
        mCallback20 = new OnClickListener(this, 5);
        mCallback16 = new OnClickListener(this, 1);
        mCallback18 = new OnClickListener(this, 3);
        // Must come after the listeners are created, because the rebind it requests attaches them.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock the setters use, since the flags can change from another
        // thread.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, leaving only bit 4. Dropping bits 1 and 2 loses nothing,
            // because executeBindings checks only bit 4.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 2 and 5 are the variable ids, and the setters pass the same values to
        // notifyPropertyChanged. Any other id returns false and ignores the value, and a value of
        // the wrong type throws ClassCastException.
        if (2 == variableId) {
            setFragment(
                    (ChattingFragment) variable);
        } else if (5 == variableId) {
            setVm((ChattingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable ChattingFragment Fragment) {
        // The field is stored before the flag is set, so a rebind triggered by the flag sees the
        // new fragment.
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Notifies observers of property 2, then schedules executeBindings. With only bit 1 set
        // that pass changes nothing, since callbacks read mFragment at click time.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable ChattingViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        // Same as setFragment but with bit 2 and property 5. On its own, flags of 2 lead to no
        // view changes.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // callback impls
    private final View.OnClickListener mCallback17;
    private final View.OnClickListener mCallback21;
    private final View.OnClickListener mCallback19;
    private final View.OnClickListener mCallback20;
    private final View.OnClickListener mCallback16;
    private final View.OnClickListener mCallback18;

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // An unknown sourceId falls through and does nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                // Fragment
                ChattingFragment Fragment = mFragment;
                // Fragment.onClickAttach()
                if (Fragment != null) {
                    Fragment.onClickAttach();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // Fragment
                ChattingFragment Fragment = mFragment;
                // Fragment.onClickEmoticon()
                if (Fragment != null) {
                    Fragment.onClickEmoticon();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // Fragment
                ChattingFragment Fragment = mFragment;
                // Fragment.onClickSend()
                if (Fragment != null) {
                    Fragment.onClickSend();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // Vm
                ChattingViewModel Vm = mVm;
                // Vm.toggleNotice()
                if (Vm != null) {
                    Vm.toggleNotice();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // Fragment
                ChattingFragment Fragment = mFragment;
                // Fragment.onClickCounsel()
                if (Fragment != null) {
                    Fragment.onClickCounsel();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // Fragment
                ChattingFragment Fragment = mFragment;
                // Fragment.onClickGoBottom()
                if (Fragment != null) {
                    Fragment.onClickGoBottom();
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock, so flags set during this pass are kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // True only after invalidateAll. For example, after the constructor the flags are 4, so
        // the listeners are set, while after setVm alone the flags are 2 and nothing runs.
        if ((dirtyFlags & 0x4L) != 0) {
            this.attachButton.setOnClickListener(mCallback16);
            this.bottomButton.setOnClickListener(mCallback21);
            this.counselingButton.setOnClickListener(mCallback20);
            this.emoticonButton.setOnClickListener(mCallback17);
            this.mboundView3.setOnClickListener(mCallback18);
            this.noticeSlideImageView.setOnClickListener(mCallback19);
        }
    }
}
