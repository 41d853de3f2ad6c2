/*
 * Declares typed fields for the views of the ID card layout, four bindable variables, and static
 * methods that inflate or bind the activity_id_card layout. Every inflate and bind overload ends
 * in ViewDataBinding with the activity_id_card layout id, and that call builds the concrete
 * subclass. The constructor only stores the views it is given. The vm, maxProgress,
 * secondsStringId and activity fields are written only through abstract setters, so a subclass
 * decides whether a change schedules a rebind; the getters just return the stored value.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.idcard.IdCardActivity;
import com.calnolix.nextok.kmutalk.ui.idcard.IdCardViewModel;

public abstract class ActivityIdCardBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final TextView kcardInfo2TextView;

  @NonNull
  public final TextView kcardInfoTextView;

  @NonNull
  public final TextView organErrTextView;

  @NonNull
  public final TextView organTextView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView qrCodeImageView;

  @NonNull
  public final TextView textView29;

  @NonNull
  public final TextView userNameErrTextView;

  @NonNull
  public final TextView userNameTextView;

  @NonNull
  public final TextView useridErrTextView;

  @NonNull
  public final TextView useridTextView;

  /**
   * Protected so the subclass setter can write it; getVm returns it, and it stays null until a
   * view model is set.
   */
  @Bindable
  protected IdCardViewModel mVm;

  /**
   * Upper bound for the progress bar; it holds the int default 0 until set.
   */
  @Bindable
  protected int mMaxProgress;

  @Bindable
  protected int mSecondsStringId;

  @Bindable
  protected IdCardActivity mActivity;

  /**
   * _localFieldCount tells the base class how many observed fields it tracks. The views are stored
   * into final fields only here, so each argument must be the layout's view in the declared
   * position.
   */
  public ActivityIdCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton closeButton, TextView errorTextView, ImageView imageView15,
      TextView kcardInfo2TextView, TextView kcardInfoTextView, TextView organErrTextView,
      TextView organTextView, ProgressBar progressBar, ImageView qrCodeImageView,
      TextView textView29, TextView userNameErrTextView, TextView userNameTextView,
      TextView useridErrTextView, TextView useridTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.errorTextView = errorTextView;
    this.imageView15 = imageView15;
    this.kcardInfo2TextView = kcardInfo2TextView;
    this.kcardInfoTextView = kcardInfoTextView;
    this.organErrTextView = organErrTextView;
    this.organTextView = organTextView;
    this.progressBar = progressBar;
    this.qrCodeImageView = qrCodeImageView;
    this.textView29 = textView29;
    this.userNameErrTextView = userNameErrTextView;
    this.userNameTextView = userNameTextView;
    this.useridErrTextView = useridErrTextView;
    this.useridTextView = useridTextView;
  }

  public abstract void setVm(@Nullable IdCardViewModel vm);

  @Nullable
  public IdCardViewModel getVm() {
    return mVm;
  }

  /**
   * Abstract: the subclass stores the value and decides whether the progress bar maximum is
   * re-applied.
   */
  public abstract void setMaxProgress(int maxProgress);

  public int getMaxProgress() {
    return mMaxProgress;
  }

  public abstract void setSecondsStringId(int secondsStringId);

  public int getSecondsStringId() {
    return mSecondsStringId;
  }

  public abstract void setActivity(@Nullable IdCardActivity activity);

  @Nullable
  public IdCardActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityIdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument form with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityIdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_id_card under root and returns the binding built for that
    // layout. The view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityIdCardBinding>inflateInternal(inflater, ResourceIds.layout.activity_id_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIdCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload below, so the layout is inflated with no parent, not
    // attached, and with a null component.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityIdCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityIdCardBinding>inflateInternal(inflater, ResourceIds.layout.activity_id_card, null, false, component);
  }

  public static ActivityIdCardBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ActivityIdCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind builds the binding registered for the layout id over an existing view. The
    // cast assumes the view was inflated from activity_id_card.
    return (ActivityIdCardBinding) bind(component, view, ResourceIds.layout.activity_id_card);
  }
}
