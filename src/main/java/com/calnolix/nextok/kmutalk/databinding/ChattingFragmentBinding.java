/*
 * Declares the data-binding type for the chatting screen: twenty final view references plus two
 * bindable variables, the fragment and its view model. The setters are abstract, and
 * ChattingFragmentBindingImpl stores the value, marks it dirty and schedules a rebind. The getters
 * return the last stored value, which is null until a setter runs. The static inflate and bind
 * methods hand the chatting_fragment layout id to ViewDataBinding, which returns the binding
 * registered for that layout.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.component.MessageEditText;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChattingFragment;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.ChattingViewModel;

public abstract class ChattingFragmentBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageButton attachButton;

  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final ConstraintLayout chattingLayout;

  @NonNull
  public final LottieAnimationView chattingLottieBg;

  @NonNull
  public final MaterialButton counselingButton;

  @NonNull
  public final LinearLayout disableLayout;

  @NonNull
  public final TextView disableTextView;

  @NonNull
  public final AppCompatImageButton emoticonButton;

  @NonNull
  public final ImageView imageView20;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final MessageEditText messageEditText;

  @NonNull
  public final View noticeCancelDividerView;

  @NonNull
  public final LinearLayout noticeCancelLayout;

  @NonNull
  public final LinearLayout noticeLayout;

  @NonNull
  public final ImageView noticeSlideImageView;

  @NonNull
  public final TextView noticeTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchBottomLayout;

  @NonNull
  public final ImageButton searchDownButton;

  @NonNull
  public final ImageButton searchUpButton;

  /**
   * Written only by the subclass's setFragment and read by getFragment. The Impl's click callbacks
   * read it at click time.
   */
  protected ChattingFragment mFragment;

  /**
   * Written by setVm. The Impl's notice-toggle callback reads it at click time.
   */
  protected ChattingViewModel mVm;

  /**
   * The view arguments must arrive in exactly this order. _localFieldCount is the number of
   * observed fields; the Impl passes 0.
   */
  public ChattingFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton attachButton, MaterialButton bottomButton,
      ConstraintLayout chattingLayout, LottieAnimationView chattingLottieBg,
      MaterialButton counselingButton, LinearLayout disableLayout, TextView disableTextView,
      AppCompatImageButton emoticonButton, ImageView imageView20, LinearLayout linearLayout,
      MessageEditText messageEditText, View noticeCancelDividerView,
      LinearLayout noticeCancelLayout, LinearLayout noticeLayout, ImageView noticeSlideImageView,
      TextView noticeTextView, RecyclerView recyclerView, LinearLayout searchBottomLayout,
      ImageButton searchDownButton, ImageButton searchUpButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachButton = attachButton;
    this.bottomButton = bottomButton;
    this.chattingLayout = chattingLayout;
    this.chattingLottieBg = chattingLottieBg;
    this.counselingButton = counselingButton;
    this.disableLayout = disableLayout;
    this.disableTextView = disableTextView;
    this.emoticonButton = emoticonButton;
    this.imageView20 = imageView20;
    this.linearLayout = linearLayout;
    this.messageEditText = messageEditText;
    this.noticeCancelDividerView = noticeCancelDividerView;
    this.noticeCancelLayout = noticeCancelLayout;
    this.noticeLayout = noticeLayout;
    this.noticeSlideImageView = noticeSlideImageView;
    this.noticeTextView = noticeTextView;
    this.recyclerView = recyclerView;
    this.searchBottomLayout = searchBottomLayout;
    this.searchDownButton = searchDownButton;
    this.searchUpButton = searchUpButton;
  }

  /**
   * Implementations must store the value in mFragment, because getFragment reads only that field.
   */
  public abstract void setFragment(@Nullable ChattingFragment fragment);

  @Nullable
  public ChattingFragment getFragment() {
    return mFragment;
  }

  /**
   * Implementations must store the value in mVm, because getVm reads only that field.
   */
  public abstract void setVm(@Nullable ChattingViewModel vm);

  @Nullable
  public ChattingViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ChattingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the two-argument overload with a null component, so the layout is not given a parent
    // and not attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ChattingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null component makes the library use its default binding component.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static ChattingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The result is cast to this type by the generic return of inflateInternal. A layout mapped to
    // another binding would fail here with ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.chatting_fragment, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ChattingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attachment.
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.chatting_fragment, null, false, component);
  }

  public static ChattingFragmentBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ChattingFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's three-argument bind, which builds the binding for an already
    // inflated view of this layout.
    return (ChattingFragmentBinding)bind(component, view, ResourceIds.layout.chatting_fragment);
  }
}
