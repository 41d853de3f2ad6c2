/*
 * Gives typed access to the main screen's eight child views. inflate loads activity_main and hands
 * the root to bind, which looks up each required child by ID in a fixed order. bind builds the
 * binding only when all are found; the first missing view ends the lookup with a
 * NullPointerException naming its resource. Instances are immutable and made only through bind.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calnolix.nextok.kmutalk.R;

public final class ActivityMainBinding {
  /**
   * Kept private; getRoot and getRootLayout both return it.
   */
  private final ConstraintLayout rootView;

  public final BottomNavigationView bottomNavigationView;

  public final FrameLayout frameLayout1;

  public final FrameLayout frameLayout2;

  public final ImageView newChatIconImageView;

  public final ConstraintLayout talkMenuLayout;

  public final TextView titleChatsTextView;

  public final TextView titleFriendsTextView;

  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind after all lookups succeed.
   */
  private ActivityMainBinding(ConstraintLayout rootView, BottomNavigationView bottomNavigationView,
      FrameLayout frameLayout1, FrameLayout frameLayout2, ImageView newChatIconImageView,
      ConstraintLayout talkMenuLayout, TextView titleChatsTextView, TextView titleFriendsTextView,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.bottomNavigationView = bottomNavigationView;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.newChatIconImageView = newChatIconImageView;
    this.talkMenuLayout = talkMenuLayout;
    this.titleChatsTextView = titleChatsTextView;
    this.titleFriendsTextView = titleFriendsTextView;
    this.toolbar = toolbar;
  }

  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // No parent and not attached.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so that root is the layout's own view rather than the parent,
    // then added by hand. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the ID that failed. A full success
    // returns inside the block, so the lines after it run only on failure.
    missingId: {
      // Lookups run in declaration order, so when several views are missing the error names the
      // first one in this list.
      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.frameLayout1;
      FrameLayout frameLayout1 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.newChatIconImageView;
      ImageView newChatIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newChatIconImageView == null) {
        break missingId;
      }

      id = R.id.talkMenuLayout;
      ConstraintLayout talkMenuLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (talkMenuLayout == null) {
        break missingId;
      }

      id = R.id.titleChatsTextView;
      TextView titleChatsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleChatsTextView == null) {
        break missingId;
      }

      id = R.id.titleFriendsTextView;
      TextView titleFriendsTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleFriendsTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigationView,
          frameLayout1, frameLayout2, newChatIconImageView, talkMenuLayout, titleChatsTextView,
          titleFriendsTextView, toolbar);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
