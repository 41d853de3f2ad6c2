/*
 * Binds a switch preference row made of a title, a summary and a switch. inflate places the
 * layout's views straight into the caller's parent and then binds that parent, so getRoot returns
 * the parent itself. bind throws with the resource name of the first required child it cannot
 * find.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class PrefSwitchTitleSummaryLayoutBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView summaryTextView;

  @NonNull
  public final Switch switchView;

  @NonNull
  public final TextView titleTextView;

  private PrefSwitchTitleSummaryLayoutBinding(@NonNull View rootView,
      @NonNull TextView summaryTextView, @NonNull Switch switchView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.summaryTextView = summaryTextView;
    this.switchView = switchView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrefSwitchTitleSummaryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The check runs even though parent is marked @NonNull, because that annotation is not
    // enforced at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to a non-null parent, which is why
    // parent, not the returned view, is bound next.
    inflater.inflate(ResourceIds.layout.pref_switch_title_summary_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PrefSwitchTitleSummaryLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so the error below names the first absent view. The root
    // is never cast, so any View is accepted.
    missingId: {
      id = ResourceIds.id.summaryTextView;
      TextView summaryTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryTextView == null) {
        break missingId;
      }

      id = ResourceIds.id.switchView;
      Switch switchView = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = ResourceIds.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // rootView is stored as given, so for inflate it is the caller's parent.
      return new PrefSwitchTitleSummaryLayoutBinding(rootView, summaryTextView, switchView,
          titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
