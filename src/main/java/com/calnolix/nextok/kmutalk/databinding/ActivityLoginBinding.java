/*
 * Declares typed fields for the login layout's input fields, button, checkbox, images and labels,
 * and the bindable LoginViewModel and LoginActivity. Static methods inflate or bind activity_login
 * through ViewDataBinding. The setters for both variables are abstract, leaving change tracking to
 * a subclass, while the getters return the protected fields.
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
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.calnolix.nextok.kmutalk.ResourceIds;
import com.calnolix.nextok.kmutalk.ui.login.LoginActivity;
import com.calnolix.nextok.kmutalk.ui.login.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final EditText editTextTextPassword;

  @NonNull
  public final EditText editTextTextPersonName;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  /**
   * Stays null until setVm runs; getVm returns it.
   */
  @Bindable
  protected LoginViewModel mVm;

  /**
   * Stays null until setActivity runs; getActivity returns it.
   */
  @Bindable
  protected LoginActivity mActivity;

  /**
   * The base constructor receives the observed field count. Each view is stored once into a final
   * field, so arguments must follow the declared order.
   */
  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonLogin, MaterialCheckBox checkBox, EditText editTextTextPassword,
      EditText editTextTextPersonName, ImageView imageView3, ImageView imageView4,
      TextView textView22, TextView textView23, TextView textView24) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLogin = buttonLogin;
    this.checkBox = checkBox;
    this.editTextTextPassword = editTextTextPassword;
    this.editTextTextPersonName = editTextTextPersonName;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView24 = textView24;
  }

  public abstract void setVm(@Nullable LoginViewModel vm);

  @Nullable
  public LoginViewModel getVm() {
    return mVm;
  }

  public abstract void setActivity(@Nullable LoginActivity activity);

  @Nullable
  public LoginActivity getActivity() {
    return mActivity;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument form with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal builds the binding tied to activity_login. When attachToRoot is true, the
    // inflated view is also added to root.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, ResourceIds.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload: no parent, not attached, null component.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, ResourceIds.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind creates the binding for activity_login over an existing view; the cast assumes
    // the view was inflated from that layout.
    return (ActivityLoginBinding) bind(component, view, ResourceIds.layout.activity_login);
  }
}
