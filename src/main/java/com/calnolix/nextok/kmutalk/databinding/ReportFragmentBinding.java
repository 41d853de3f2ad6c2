/*
 * Abstract data-binding base for the report screen. It holds nine views from the layout plus the
 * fragment and view-model variables, which a subclass's setters store in mFragment and mVm and the
 * getters return. Every static inflate and bind overload ends in a ViewDataBinding library call
 * for the report_fragment layout. The overloads that take no component fill in DataBindingUtil's
 * default one.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.report.ReportFragment;
import com.calnolix.nextok.kmutalk.ui.talk.chatting.report.ReportViewModel;

public abstract class ReportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonAgreeCheck;

  @NonNull
  public final MaterialButton buttonReport;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final View view9;

  /**
   * Protected so a subclass setter can assign it; it stays null until set.
   */
  protected ReportFragment mFragment;

  /**
   * Like mFragment, this is protected for the subclass setter and is null until a view-model is
   * set.
   */
  protected ReportViewModel mVm;

  /**
   * The views are assigned in parameter order. Two MaterialButtons and two TextViews share types,
   * so swapped arguments in a subclass would compile and still bind the wrong views.
   */
  public ReportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonAgreeCheck, MaterialButton buttonReport, Guideline guideline5,
      ImageView imageView24, RecyclerView recyclerView3, Spinner spinner, TextView textView17,
      TextView textView18, View view9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAgreeCheck = buttonAgreeCheck;
    this.buttonReport = buttonReport;
    this.guideline5 = guideline5;
    this.imageView24 = imageView24;
    this.recyclerView3 = recyclerView3;
    this.spinner = spinner;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.view9 = view9;
  }

  /**
   * getFragment reads mFragment, so an implementation that does not assign that field leaves the
   * getter returning null.
   */
  public abstract void setFragment(@Nullable ReportFragment fragment);

  /**
   * getVm reads mVm, so an implementation that does not assign that field leaves the getter
   * returning null.
   */
  public abstract void setVm(@Nullable ReportViewModel vm);

  @Nullable
  public ReportFragment getFragment() {
    // This returns whatever mFragment holds at the moment, which is null before any fragment has
    // been set.
    return mFragment;
  }

  @Nullable
  public ReportViewModel getVm() {
    // This returns the current mVm, which is null until setVm stores one.
    return mVm;
  }

  @NonNull
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates to the deprecated overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params and, when attachToRoot is true, receives the inflated tree.
    return ViewDataBinding.<ReportFragmentBinding>inflateInternal(inflater, ResourceIds.layout.report_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no container, the tree comes back detached with no parent layout params.
    return ViewDataBinding.<ReportFragmentBinding>inflateInternal(inflater, ResourceIds.layout.report_fragment, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ReportFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding for
    // report_fragment.
    return (ReportFragmentBinding)bind(component, view, ResourceIds.layout.report_fragment);
  }

  public static ReportFragmentBinding bind(@NonNull View view) {
    // The default component is supplied here, so callers need not pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
