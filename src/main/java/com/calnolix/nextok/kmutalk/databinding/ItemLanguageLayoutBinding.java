/*
 * Binds the item_language_layout resource, whose ConstraintLayout root holds one RadioButton,
 * LanguageRadioButton. inflate produces the tree and bind looks that button up, returning a
 * binding that points at it or throwing when it is absent.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ItemLanguageLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton LanguageRadioButton;

  private ItemLanguageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton LanguageRadioButton) {
    this.rootView = rootView;
    this.LanguageRadioButton = LanguageRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, with parent used only for layout params. It is added to parent
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIds.layout.item_language_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.id.LanguageRadioButton;
      // A view with this ID that is not a RadioButton triggers ClassCastException at this cast
      // instead of the missing-view exception.
      RadioButton LanguageRadioButton = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (LanguageRadioButton == null) {
        break missingId;
      }

      return new ItemLanguageLayoutBinding((ConstraintLayout) rootView, LanguageRadioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
