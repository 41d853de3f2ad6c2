/*
 * Holds typed references to the child views of the emoticon panel layout, whose root is a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate methods or
 * pass an already inflated view to bind. Both routes end in bind, which looks up each required
 * child by id and builds the object through the private constructor. If any child is missing, bind
 * throws, so the layout and this class must list the same ids and types. Every reference is final
 * and is set once.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.calnolix.nextok.kmutalk.ResourceIds;

public final class ChattingEmoticonLayoutBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot swap the root after binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton emoticonDownloadButton;

  @NonNull
  public final ConstraintLayout emoticonDownloadLayout;

  @NonNull
  public final ProgressBar emoticonDownloadProgress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View view5;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has returned a
   * non-null view.
   */
  private ChattingEmoticonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton emoticonDownloadButton,
      @NonNull ConstraintLayout emoticonDownloadLayout,
      @NonNull ProgressBar emoticonDownloadProgress, @NonNull RecyclerView recyclerView,
      @NonNull ScrollView scrollView2, @NonNull TabLayout tabLayout, @NonNull View view5) {
    this.rootView = rootView;
    this.emoticonDownloadButton = emoticonDownloadButton;
    this.emoticonDownloadLayout = emoticonDownloadLayout;
    this.emoticonDownloadProgress = emoticonDownloadProgress;
    this.recyclerView = recyclerView;
    this.scrollView2 = scrollView2;
    this.tabLayout = tabLayout;
    this.view5 = view5;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingEmoticonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root's layout_ attributes, and the caller must
    // add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingEmoticonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, because inflating with attach set to true
    // returns the parent rather than the layout's own root, and bind needs that root.
    View root = inflater.inflate(ResourceIds.layout.chatting_emoticon_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingEmoticonLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below, so that order decides which id is reported. For example, if
    // both tabLayout and view5 are absent, the error names tabLayout.
    missingId: {
      id = ResourceIds.id.emoticonDownloadButton;
      // findChildViewById searches the root's descendants. If a view with this id exists but is
      // not a MaterialButton, the cast throws ClassCastException rather than reaching the
      // missing-view path.
      MaterialButton emoticonDownloadButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (emoticonDownloadButton == null) {
        break missingId;
      }

      id = ResourceIds.id.emoticonDownloadLayout;
      ConstraintLayout emoticonDownloadLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emoticonDownloadLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.emoticonDownloadProgress;
      ProgressBar emoticonDownloadProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (emoticonDownloadProgress == null) {
        break missingId;
      }

      id = ResourceIds.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.id.scrollView2;
      ScrollView scrollView2 = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = ResourceIds.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ResourceIds.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // This is reached only when all seven lookups succeed. The cast throws if the root is not a
      // ConstraintLayout.
      return new ChattingEmoticonLayoutBinding((ConstraintLayout) rootView, emoticonDownloadButton,
          emoticonDownloadLayout, emoticonDownloadProgress, recyclerView, scrollView2, tabLayout,
          view5);
    }
    // Turns the numeric id into its package:type/entry name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
