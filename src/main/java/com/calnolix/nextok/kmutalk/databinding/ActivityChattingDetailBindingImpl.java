/*
 * Connects eight click targets in the chat room detail layout to ChattingDetailActivity methods.
 * No data is observed, so the only state is a two-bit dirty mask: 0x1 for the activity and 0x2 for
 * a full pass. The constructor's invalidateAll sets 0x2, and the next executeBindings installs all
 * eight listeners. Each listener carries a source id, and _internalCallbackOnClick uses that id to
 * pick the activity method. The activity is read at click time, so it can be set before or after
 * the listeners are installed.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.generated.callback.OnClickListener;

public class ActivityChattingDetailBindingImpl extends ActivityChattingDetailBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 23 hold views without binding expressions. Together with the expression views
        // in slots 0 to 8 they fill the 24-entry array from mapBindings.
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.constraintLayout, 10);
        sViewsWithIds.put(R.id.linearLayout2, 11);
        sViewsWithIds.put(R.id.imageView7, 12);
        sViewsWithIds.put(R.id.textView2, 13);
        sViewsWithIds.put(R.id.boardRecyclerView, 14);
        sViewsWithIds.put(R.id.topGalleryView, 15);
        sViewsWithIds.put(R.id.galleryLayout, 16);
        sViewsWithIds.put(R.id.bottomGalleryView, 17);
        sViewsWithIds.put(R.id.linearLayout3, 18);
        sViewsWithIds.put(R.id.imageView8, 19);
        sViewsWithIds.put(R.id.textView3, 20);
        sViewsWithIds.put(R.id.scheduleRecyclerView, 21);
        sViewsWithIds.put(R.id.memberRecyclerView, 22);
        sViewsWithIds.put(R.id.constraintLayout2, 23);
    }

    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Two buttons that have click bindings but no public field in the base class, so they are kept
     * here from slots 1 and 2.
     */
    private final com.google.android.material.button.MaterialButton mboundView1;
    private final com.google.android.material.button.MaterialButton mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback39;
    /**
     * The numeric suffixes do not match the source ids. For example, mCallback38 carries 1 and
     * mCallback45 carries 8.
     */
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback43;
    private final android.view.View.OnClickListener mCallback42;
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback44;
    private final android.view.View.OnClickListener mCallback41;

    public ActivityChattingDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityChattingDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 means no observable slots are tracked, which is why onFieldChange can return
        // false.
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (android.view.View) bindings[17]
            , (android.widget.ImageButton) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[20]
            , (android.view.View) bindings[15]
            );
        // The binding tags were only markers for finding these views. They are cleared once the
        // views are captured.
        this.alarmButton.setTag(null);
        this.closeButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.google.android.material.button.MaterialButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.memberAddLayout.setTag(null);
        this.outButton.setTag(null);
        this.reportButton.setTag(null);
        this.settingsButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new OnClickListener(this, 2);
        // Source id map: 1 gallery, 2 file, 3 member add, 4 out, 5 alarm, 6 settings, 7 report, 8
        // close.
        mCallback45 = new OnClickListener(this, 8);
        mCallback43 = new OnClickListener(this, 6);
        mCallback42 = new OnClickListener(this, 5);
        mCallback40 = new OnClickListener(this, 3);
        mCallback38 = new OnClickListener(this, 1);
        mCallback44 = new OnClickListener(this, 7);
        mCallback41 = new OnClickListener(this, 4);
        // This must run after the callbacks are assigned, because the first executeBindings hands
        // them to the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 replaces the all-ones start value with the one bit that triggers
                // listener installation.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 (activity) is accepted. Other ids return false and leave the binding
        // unchanged.
        if (1 == variableId) {
            setActivity((com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // No block in executeBindings tests 0x1, so a new activity triggers a pass that
            // changes nothing on screen. Clicks still reach it because they read mActivity when
            // fired.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change can mark the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock, so requests that arrive during the pass
        // set fresh bits instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            // This block runs only on a full pass. For example, alarmButton gets mCallback42,
            // whose id 5 leads to onClickAlarm.
            this.alarmButton.setOnClickListener(mCallback42);
            this.closeButton.setOnClickListener(mCallback45);
            this.mboundView1.setOnClickListener(mCallback38);
            this.mboundView2.setOnClickListener(mCallback39);
            this.memberAddLayout.setOnClickListener(mCallback40);
            this.outButton.setOnClickListener(mCallback41);
            this.reportButton.setOnClickListener(mCallback44);
            this.settingsButton.setOnClickListener(mCallback43);
        }
    }
    // callback impls
    // callback impl
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            // Each case reads mActivity once into a local and does nothing when it is null, so a
            // click before setActivity is ignored.
            case 8: {
                // activity != null
                boolean activityJavaLangObjectNull_1 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity activity_1 = mActivity;



                activityJavaLangObjectNull_1 = (activity_1) != (null);
                if (activityJavaLangObjectNull_1) {



                    activity_1.close();
                }
                break;
            }
            case 6: {
                // activity != null
                boolean activityJavaLangObjectNull_2 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity activity_2 = mActivity;



                activityJavaLangObjectNull_2 = (activity_2) != (null);
                if (activityJavaLangObjectNull_2) {



                    activity_2.onClickSettings();
                }
                break;
            }
            case 2: {
                // activity != null
                boolean activityJavaLangObjectNull_3 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity activity_3 = mActivity;



                activityJavaLangObjectNull_3 = (activity_3) != (null);
                if (activityJavaLangObjectNull_3) {



                    activity_3.onClickFile();
                }
                break;
            }
            case 7: {
                // activity != null
                boolean activityJavaLangObjectNull_4 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity activity_4 = mActivity;



                activityJavaLangObjectNull_4 = (activity_4) != (null);
                if (activityJavaLangObjectNull_4) {



                    activity_4.onClickReport();
                }
                break;
            }
            case 3: {
                // activity != null
                boolean activityJavaLangObjectNull_5 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity activity_5 = mActivity;



                activityJavaLangObjectNull_5 = (activity_5) != (null);
                if (activityJavaLangObjectNull_5) {



                    activity_5.onClickMemberAdd();
                }
                break;
            }
            case 1: {
                // activity != null
                boolean activityJavaLangObjectNull_6 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity activity_6 = mActivity;



                activityJavaLangObjectNull_6 = (activity_6) != (null);
                if (activityJavaLangObjectNull_6) {



                    activity_6.onClickGallery();
                }
                break;
            }
            case 4: {
                // activity != null
                boolean activityJavaLangObjectNull_7 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity activity_7 = mActivity;



                activityJavaLangObjectNull_7 = (activity_7) != (null);
                if (activityJavaLangObjectNull_7) {



                    activity_7.onClickOut();
                }
                break;
            }
            case 5: {
                // activity != null
                boolean activityJavaLangObjectNull_8 = false;
                // activity
                com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity activity_8 = mActivity;



                activityJavaLangObjectNull_8 = (activity_8) != (null);
                if (activityJavaLangObjectNull_8) {



                    activity_8.onClickAlarm();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
