/*
 * Declares the data-binding type for the chat name-setting screen: a name EditText, a TextView and
 * two bindable variables, the fragment and its view model. The setters are abstract, and the
 * getters return the last value stored in mFragment and mVm, which is null until set. The static
 * inflate and bind methods pass the chatting_name_setting_fragment layout id to ViewDataBinding,
 * which returns the binding registered for that layout.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingNameSettingFragment;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.setting.ChattingNameSettingViewModel;

public abstract class ChattingNameSettingFragmentBinding extends ViewDataBinding {

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView textView14;

  /**
   * Must be written by the subclass's setFragment, because getFragment reads only this field.
   */
  protected ChattingNameSettingFragment mFragment;

  protected ChattingNameSettingViewModel mVm;

  /**
   * Views must be passed in this order. _localFieldCount is the number of observed fields.
   */
  public ChattingNameSettingFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText nameEditText, TextView textView14) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameEditText = nameEditText;
    this.textView14 = textView14;
  }

  /**
   * Implementations must store into mFragment for getFragment to see the value.
   */
  public abstract void setFragment(@Nullable ChattingNameSettingFragment fragment);

  @Nullable
  public ChattingNameSettingFragment getFragment() {
    return mFragment;
  }

  /**
   * Implementations must store into mVm for getVm to see the value.
   */
  public abstract void setVm(@Nullable ChattingNameSettingViewModel vm);

  @Nullable
  public ChattingNameSettingViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ChattingNameSettingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes to the overload that takes a component, with null, so the layout has no parent and is
    // not attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ChattingNameSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static ChattingNameSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal's generic result is cast to this type, so a layout mapped to another binding
    // class fails with ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.chatting_name_setting_fragment, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ChattingNameSettingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.chatting_name_setting_fragment, null, false, component);
  }

  public static ChattingNameSettingFragmentBinding bind(@NonNull View view) {
    // A null component means the library's default binding component.
    return bind(view, null);
  }

  @Deprecated
  public static ChattingNameSettingFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view of this layout through ViewDataBinding's three-argument bind.
    return (ChattingNameSettingFragmentBinding)bind(component, view, ResourceIds.layout.chatting_name_setting_fragment);
  }
}
