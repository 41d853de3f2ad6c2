/*
 * Declares typed handles for the student add layout's views and two bindable variables, plus
 * static inflate and bind entry points for R.layout.student_add_fragment. The concrete binding
 * locates the views and hands them to the constructor. It also implements setFragment and setVm,
 * which decide what each new value must refresh; the getters return whatever was last stored.
 * Overloads without a component route through DataBindingUtil's default component, while the
 * deprecated overloads accept one explicitly and do the inflation or binding.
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
import com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddFragment;
import com.calnolix.nextok.kmutalk.ui.talk.user.student.StudentAddViewModel;

public abstract class StudentAddFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonFriendAdd;
    @NonNull
    public final com.google.android.material.button.MaterialButton buttonMakeCode;
    @NonNull
    public final android.widget.EditText codeEditText;
    @NonNull
    public final android.widget.TextView codeTextView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout3;
    @NonNull
    public final android.widget.ImageView imageView17;
    @NonNull
    public final android.widget.ImageView imageView18;
    @NonNull
    public final android.widget.TextView textView11;
    @NonNull
    public final android.widget.TextView textView16;
    @NonNull
    public final android.widget.TextView timerTextView;
    @NonNull
    public final android.view.View view7;
    @NonNull
    public final android.view.View view8;
  /**
   * Fragment and view model references, null until the subclass setters store them. The concrete
   * binding reads them when handling clicks and refreshing text.
   */
  protected StudentAddFragment mFragment;
  protected StudentAddViewModel mVm;
  /**
   * _localFieldCount sizes the observation slots; StudentAddFragmentBindingImpl passes 3, one each
   * for leftTime, inputCode and code. Each view argument is stored unchanged in its final field.
   */
  public StudentAddFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.google.android.material.button.MaterialButton buttonFriendAdd,
      com.google.android.material.button.MaterialButton buttonMakeCode,
      android.widget.EditText codeEditText, android.widget.TextView codeTextView,
      androidx.constraintlayout.widget.ConstraintLayout constraintLayout3,
      android.widget.ImageView imageView17, android.widget.ImageView imageView18,
      android.widget.TextView textView11, android.widget.TextView textView16,
      android.widget.TextView timerTextView, android.view.View view7, android.view.View view8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFriendAdd = buttonFriendAdd;
    this.buttonMakeCode = buttonMakeCode;
    this.codeEditText = codeEditText;
    this.codeTextView = codeTextView;
    this.constraintLayout3 = constraintLayout3;
    this.imageView17 = imageView17;
    this.imageView18 = imageView18;
    this.textView11 = textView11;
    this.textView16 = textView16;
    this.timerTextView = timerTextView;
    this.view7 = view7;
    this.view8 = view8;
  }
  public abstract void setFragment(@Nullable StudentAddFragment Fragment);
  @Nullable
  public StudentAddFragment getFragment() {
    return mFragment;
  }
  public abstract void setVm(@Nullable StudentAddViewModel Vm);
  @Nullable
  public StudentAddViewModel getVm() {
    return mVm;
  }
  @NonNull
  public static StudentAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies whatever component DataBindingUtil.setDefaultComponent last installed, which may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static StudentAddFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is detached and the caller must attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static StudentAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates student_add_fragment and returns its binding, which the cast
    // narrows to this type. With attachToRoot true, the root is added to the given parent.
    return (StudentAddFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.student_add_fragment, root, attachToRoot, component);
  }
  @NonNull
  @Deprecated
  public static StudentAddFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above, with a null parent and attachToRoot false.
    return (StudentAddFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.student_add_fragment, null, false, component);
  }
  public static StudentAddFragmentBinding bind(@NonNull View view) {
    // Binds a view already inflated from student_add_fragment, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static StudentAddFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (StudentAddFragmentBinding)bind(component, view, R.layout.student_add_fragment);
  }
}
