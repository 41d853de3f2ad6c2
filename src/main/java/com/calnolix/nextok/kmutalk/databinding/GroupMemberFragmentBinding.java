/*
 * Declares the typed binding for the group member screen: a search field, an image, a linear
 * layout and a member list, plus a single bindable view model. setVm is abstract so the concrete
 * binding decides how storing the value triggers a rebind, while getVm returns the protected
 * field. Every inflate overload passes the group member layout id to
 * ViewDataBinding.inflateInternal and uses the default binding component when none is given. bind
 * casts the binding found for an existing view.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupMemberViewModel;

public abstract class GroupMemberFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final EditText searchEditText;

  /**
   * The only bindable variable here; this binding has no fragment variable.
   */
  @Bindable
  protected GroupMemberViewModel mVm;

  /**
   * Views arrive located and cast by the subclass, in the order of these parameters;
   * _localFieldCount is how many observable fields that subclass tracks.
   */
  public GroupMemberFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView11, LinearLayout linearLayout5, RecyclerView recyclerView,
      EditText searchEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView11 = imageView11;
    this.linearLayout5 = linearLayout5;
    this.recyclerView = recyclerView;
    this.searchEditText = searchEditText;
  }

  public abstract void setVm(@Nullable GroupMemberViewModel vm);

  @Nullable
  public GroupMemberViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static GroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.group_member_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GroupMemberFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root is not yet in any container.
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.group_member_fragment, null, false, component);
  }

  public static GroupMemberFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupMemberFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GroupMemberFragmentBinding)bind(component, view, ResourceIds.layout.group_member_fragment);
  }
}
