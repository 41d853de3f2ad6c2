/*
 * Declares the data-binding class for the language_fragment layout, which holds its RecyclerView
 * and the view model and fragment variables. Every inflate overload funnels into
 * ViewDataBinding.inflateInternal, and both bind overloads into ViewDataBinding.bind. Each uses
 * the same layout id and a null component unless one is passed, and the returned object is cast to
 * this type. Concrete subclasses must implement setVm and setFragment, while the getters read the
 * protected fields.
 */
package com.calnolix.nextok.kmutalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.preferences.language.LanguageFragment;
import com.calnolix.nextok.kmutalk.ui.preferences.language.LanguageViewModel;

public abstract class LanguageFragmentBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  /**
   * Both fields start null and nothing in this class assigns them, so the getters return only what
   * a subclass has stored.
   */
  protected LanguageViewModel mVm;

  protected LanguageFragment mFragment;

  /**
   * The three leading arguments go unchanged to ViewDataBinding; only recyclerView is stored here.
   */
  public LanguageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public abstract void setVm(LanguageViewModel vm);

  public LanguageViewModel getVm() {
    return mVm;
  }

  public abstract void setFragment(LanguageFragment fragment);

  public LanguageFragment getFragment() {
    return mFragment;
  }

  /**
   * Calls the deprecated two-argument form with a null component, so no parent is used and nothing
   * is attached.
   */
  public static LanguageFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * Forwards with a null component.
   */
  public static LanguageFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, null);
  }

  @Deprecated
  public static LanguageFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent, Object component) {
    // The cast throws ClassCastException if the library returns a binding of another type for this
    // layout id.
    return (LanguageFragmentBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.language_fragment, parent, attachToParent, component);
  }

  @Deprecated
  public static LanguageFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return (LanguageFragmentBinding) ViewDataBinding.inflateInternal(inflater, ResourceIds.layout.language_fragment, null, false, component);
  }

  /**
   * Uses a null component, like the one-argument inflate.
   */
  public static LanguageFragmentBinding bind(View view) {
    return bind(view, null);
  }

  @Deprecated
  public static LanguageFragmentBinding bind(View view, Object component) {
    return (LanguageFragmentBinding) ViewDataBinding.bind(component, view, ResourceIds.layout.language_fragment);
  }
}
