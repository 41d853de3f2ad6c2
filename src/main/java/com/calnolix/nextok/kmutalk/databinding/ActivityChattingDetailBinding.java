/*
 * Declares the bound views and the activity variable for the chat room detail layout, and offers
 * factory methods that create the concrete binding. A subclass fills every view field through the
 * constructor and implements setActivity. The layout is inflated and bound to
 * activity_chatting_detail through ViewDataBinding.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.detail.ChattingDetailActivity;

public abstract class ActivityChattingDetailBinding extends ViewDataBinding {
    /**
     * These references are handed in once by the subclass constructor and stay fixed for the life
     * of the binding.
     */
    public final ImageButton alarmButton;
    public final RecyclerView boardRecyclerView;
    public final View bottomGalleryView;
    public final ImageButton closeButton;
    public final ConstraintLayout constraintLayout;
    public final ConstraintLayout constraintLayout2;
    public final LinearLayout galleryLayout;
    public final ImageView imageView7;
    public final ImageView imageView8;
    public final LinearLayout linearLayout2;
    public final LinearLayout linearLayout3;
    public final LinearLayout memberAddLayout;
    public final RecyclerView memberRecyclerView;
    public final ImageButton outButton;
    public final ImageButton reportButton;
    public final RecyclerView scheduleRecyclerView;
    public final NestedScrollView scrollView;
    public final ImageButton settingsButton;
    public final TextView textView2;
    public final TextView textView3;
    public final View topGalleryView;
    /**
     * Written only through the subclass's setActivity. It is null until a value is set, and click
     * handling reads it.
     */
    protected ChattingDetailActivity mActivity;

    public ActivityChattingDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton alarmButton, RecyclerView boardRecyclerView, View bottomGalleryView
        , ImageButton closeButton, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2
        , LinearLayout galleryLayout, ImageView imageView7, ImageView imageView8, LinearLayout linearLayout2
        , LinearLayout linearLayout3, LinearLayout memberAddLayout, RecyclerView memberRecyclerView
        , ImageButton outButton, ImageButton reportButton, RecyclerView scheduleRecyclerView
        , NestedScrollView scrollView, ImageButton settingsButton, TextView textView2, TextView textView3
        , View topGalleryView) {
        // _localFieldCount is how many observable slots the subclass tracks, for example 0 when
        // nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.alarmButton = alarmButton;
        this.boardRecyclerView = boardRecyclerView;
        this.bottomGalleryView = bottomGalleryView;
        this.closeButton = closeButton;
        this.constraintLayout = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.galleryLayout = galleryLayout;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.memberAddLayout = memberAddLayout;
        this.memberRecyclerView = memberRecyclerView;
        this.outButton = outButton;
        this.reportButton = reportButton;
        this.scheduleRecyclerView = scheduleRecyclerView;
        this.scrollView = scrollView;
        this.settingsButton = settingsButton;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.topGalleryView = topGalleryView;
    }

    /**
     * The subclass stores the activity, marks a dirty bit and requests a rebind.
     */
    public abstract void setActivity(ChattingDetailActivity Activity);

    public ChattingDetailActivity getActivity() {
        return mActivity;
    }

    public static ActivityChattingDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with a null component, so no custom binding component is used.
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ActivityChattingDetailBinding inflate(LayoutInflater inflater) {
        // This resolves to the two-argument Object overload with a null component. The result is
        // inflated with no parent and is not attached.
        return inflate(inflater, null);
    }
    public static ActivityChattingDetailBinding bind(View view) {
        // Binds an already inflated view, again with a null component.
        return bind(view, null);
    }

    @Deprecated
    public static ActivityChattingDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates activity_chatting_detail into root, optionally attaches it, and
        // returns the binding for that layout.
        return ViewDataBinding.<ActivityChattingDetailBinding>inflateInternal(inflater, R.layout.activity_chatting_detail, root, attachToRoot, component);
    }
    @Deprecated
    public static ActivityChattingDetailBinding inflate(LayoutInflater inflater, Object component) {
        // Same as the four-argument form, but with no parent and no attachment.
        return ViewDataBinding.<ActivityChattingDetailBinding>inflateInternal(inflater, R.layout.activity_chatting_detail, null, false, component);
    }
    @Deprecated
    public static ActivityChattingDetailBinding bind(View view, Object component) {
        // The base bind looks up or creates the binding for this view and layout, and the result
        // is cast to this type.
        return (ActivityChattingDetailBinding)bind(component, view, R.layout.activity_chatting_detail);
    }
}
