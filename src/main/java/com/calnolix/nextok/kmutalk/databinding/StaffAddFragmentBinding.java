/*
 * Declares typed handles for the staff add layout's views and two bindable variables, plus static
 * inflate and bind entry points that return the binding for R.layout.staff_add_fragment. A
 * subclass receives the already-located views through the constructor. It must also implement
 * setFragment and setVm, which decide whether a new value triggers rebinding, while the getters
 * only return the last stored references. Overloads without a component use DataBindingUtil's
 * default component, and the deprecated overloads take the component explicitly and do the work.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddFragment;
import com.calnolix.nextok.kmutalk.ui.talk.user.staff.StaffAddViewModel;

public abstract class StaffAddFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout emptyLayout;
    @NonNull
    public final android.widget.ImageView imageView14;
    @NonNull
    public final android.widget.ImageView imageView23;
    @NonNull
    public final android.widget.LinearLayout linearLayout6;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView2;
    @NonNull
    public final android.widget.EditText searchEditText;
    @NonNull
    public final android.widget.TextView textView26;
    @NonNull
    public final android.widget.TextView titleTextView;
  /**
   * Bindable variables written by the subclass setters and returned by the getters. Both stay null
   * until set.
   */
  protected StaffAddFragment mFragment;
  protected StaffAddViewModel mVm;
  /**
   * _localFieldCount is the number of observation slots the subclass uses;
   * StaffAddFragmentBindingImpl passes 1 for the title LiveData. Each view argument is stored
   * unchanged in its final field.
   */
  public StaffAddFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.constraintlayout.widget.ConstraintLayout emptyLayout,
      android.widget.ImageView imageView14, android.widget.ImageView imageView23,
      android.widget.LinearLayout linearLayout6, androidx.recyclerview.widget.RecyclerView recyclerView,
      androidx.recyclerview.widget.RecyclerView recyclerView2, android.widget.EditText searchEditText,
      android.widget.TextView textView26, android.widget.TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyLayout = emptyLayout;
    this.imageView14 = imageView14;
    this.imageView23 = imageView23;
    this.linearLayout6 = linearLayout6;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.searchEditText = searchEditText;
    this.textView26 = textView26;
    this.titleTextView = titleTextView;
  }
  public abstract void setFragment(@Nullable StaffAddFragment Fragment);
  @Nullable
  public StaffAddFragment getFragment() {
    return mFragment;
  }
  public abstract void setVm(@Nullable StaffAddViewModel Vm);
  @Nullable
  public StaffAddViewModel getVm() {
    return mVm;
  }
  @NonNull
  public static StaffAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies whatever component DataBindingUtil.setDefaultComponent last installed, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static StaffAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and the caller must add it to a view
    // hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StaffAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates staff_add_fragment and returns its binding, which the cast narrows
    // to this type. With attachToRoot true, the root is added to the given parent.
    return (StaffAddFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staff_add_fragment, root, attachToRoot, component);
  }
  @NonNull
  @Deprecated
  public static StaffAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with a null parent and attachToRoot false.
    return (StaffAddFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.staff_add_fragment, null, false, component);
  }
  public static StaffAddFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from staff_add_fragment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StaffAddFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StaffAddFragmentBinding)bind(component, view, R.layout.staff_add_fragment);
  }
}
