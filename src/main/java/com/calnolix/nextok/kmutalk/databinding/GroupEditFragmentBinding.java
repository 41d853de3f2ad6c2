/*
 * Declares the typed binding for the group edit screen. It exposes an edit image, a name field and
 * label, a member list, a remove button, two text views and a plain view, plus fragment and view
 * model variables. The setters are abstract so the concrete binding can pair each store with a
 * rebind; the getters return the protected fields directly. All inflate overloads hand the group
 * edit layout id to ViewDataBinding.inflateInternal and use the default binding component when
 * none is given. bind casts the binding attached to an existing view.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupEditFragment;
import com.calnolix.nextok.kmutalk.ui.talk.group.GroupEditViewModel;

public abstract class GroupEditFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView editImageView;

  @NonNull
  public final EditText groupNameEditText;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialButton removeButton;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final View view2;

  /**
   * The concrete binding reads this when a click arrives rather than when it is set, so assigning
   * it after inflation still routes clicks.
   */
  @Bindable
  protected GroupEditFragment mFragment;

  /**
   * Source of the group name shown in nameTextView; replacing it makes the concrete binding read
   * that name again.
   */
  @Bindable
  protected GroupEditViewModel mVm;

  /**
   * Each view parameter arrives already found and cast by the subclass; the order here must match
   * the order in which the subclass passes them.
   */
  public GroupEditFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView editImageView, EditText groupNameEditText, TextView nameTextView,
      RecyclerView recyclerView, MaterialButton removeButton, TextView textView10,
      TextView textView13, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editImageView = editImageView;
    this.groupNameEditText = groupNameEditText;
    this.nameTextView = nameTextView;
    this.recyclerView = recyclerView;
    this.removeButton = removeButton;
    this.textView10 = textView10;
    this.textView13 = textView13;
    this.view2 = view2;
  }

  public abstract void setFragment(@Nullable GroupEditFragment fragment);

  @Nullable
  public GroupEditFragment getFragment() {
    return mFragment;
  }

  public abstract void setVm(@Nullable GroupEditViewModel vm);

  @Nullable
  public GroupEditViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static GroupEditFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static GroupEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GroupEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.group_edit_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static GroupEditFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result is detached: no parent and no attach, so the caller adds the root to a container.
    return ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.group_edit_fragment, null, false, component);
  }

  public static GroupEditFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GroupEditFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the lookup creates before the cast to this type.
    return (GroupEditFragmentBinding)bind(component, view, ResourceIds.layout.group_edit_fragment);
  }
}
