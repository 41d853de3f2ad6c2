/*
 * Holds references to the image button, spinner and text view of the counseling category layout,
 * whose root is a ConstraintLayout. The inflate variants create the view and pass it to bind,
 * which looks up each child by id and fails if any is absent.
 */
package com.calnolix.nextok.kmutalk.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calnolix.nextok.kmutalk.R;

public final class ActivityCounselingCategoryBinding {
    private final ConstraintLayout rootView;
    public final ImageButton imageButton2;
    public final Spinner spinner;
    public final TextView textView19;
    private ActivityCounselingCategoryBinding(ConstraintLayout rootView,
            ImageButton imageButton2, Spinner spinner,
            TextView textView19) {
        this.rootView = rootView;
        this.imageButton2 = imageButton2;
        this.spinner = spinner;
        this.textView19 = textView19;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityCounselingCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCounselingCategoryBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the view here when asked. parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_counseling_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCounselingCategoryBinding bind(View rootView) {
        int id;
        // Each lookup stores its id in id before searching. The first child that is not found
        // breaks out of the labelled block with that id still set, and the code after the block
        // reports it.
        missingId: {
            id = R.id.imageButton2;
            ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (imageButton2 == null) {
                break missingId;
            }

            id = R.id.spinner;
            Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            id = R.id.textView19;
            TextView textView19 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView19 == null) {
                break missingId;
            }

            // Reached only when all three children were found. The root itself is cast, not
            // searched.
            return new ActivityCounselingCategoryBinding((ConstraintLayout) rootView, imageButton2,
                    spinner, textView19);
        }
        // Turns the failing id into its resource name, so the exception says which view was
        // missing from the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
