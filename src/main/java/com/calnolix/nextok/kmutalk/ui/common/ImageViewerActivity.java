/*
 * Shows one image full screen. onCreate inflates the data-bound layout, stores the binding, hands
 * this activity to it and then calls setImage. setImage reads the "url" and "filePath" intent
 * extras and has Glide load the chosen source into photoView. A non-empty "url" wins; otherwise
 * "filePath" is loaded as a local file; with neither, nothing is loaded. onClickClose finishes the
 * activity.
 */
package com.calnolix.nextok.kmutalk.ui.common;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.common.BaseActivity;
import com.calnolix.nextok.kmutalk.databinding.ActivityImageViewerBinding;

import java.io.File;

public final class ImageViewerActivity extends BaseActivity {
    public static final int $stable = 8;
    private ActivityImageViewerBinding dataBinding;

    public final void onClickClose() {
        finish();
    }

    /**
     * Relies on dataBinding being set, which is why onCreate calls it last. For example, url ""
     * and filePath "/a/b.jpg" takes the file branch.
     */
    private final void setImage() {
        String stringExtra = getIntent().getStringExtra("url");
        String stringExtra2 = getIntent().getStringExtra("filePath");

        // An empty url counts as absent, so a file path is used only when url is null or "", and a
        // non-empty url makes filePath ignored.
        if (stringExtra == null || stringExtra.length() == 0) {
            // With neither extra the method returns without a load, so the photo view keeps
            // whatever the layout gives it.
            if (stringExtra2 == null) {
                return;
            } else {
                Log.d("TEST", "image file path : " + stringExtra2);
                ActivityImageViewerBinding activityImageViewerBinding = this.dataBinding;
                if (activityImageViewerBinding != null) {
                    // Uri.fromFile turns the raw path into a file URI for Glide, and
                    // Glide.with(view) ties the request to the lifecycle of the screen holding the
                    // view.
                    Glide.with(activityImageViewerBinding.photoView).load(Uri.fromFile(new File(stringExtra2))).into(activityImageViewerBinding.photoView);
                } else {
                    // Unreachable after onCreate assigns dataBinding; Intrinsics reports the
                    // uninitialised property before the null throw.
                    Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
                    throw null;
                }
            }
        } else {
            Log.d("TEST", "image url : 1" + stringExtra + "1");
            ActivityImageViewerBinding activityImageViewerBinding2 = this.dataBinding;
            if (activityImageViewerBinding2 != null) {
                // Uri.parse keeps the url's own scheme, so Glide decides from it how to fetch the
                // image.
                Glide.with(activityImageViewerBinding2.photoView).load(Uri.parse(stringExtra)).into(activityImageViewerBinding2.photoView);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
                throw null;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // setContentView both installs the layout and returns the binding generated for
        // activity_image_viewer, which the next lines cast and store.
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_image_viewer);
        Intrinsics.checkNotNullExpressionValue(binding, "setContentView(...)");
        ActivityImageViewerBinding activityImageViewerBinding = (ActivityImageViewerBinding) binding;
        this.dataBinding = activityImageViewerBinding;
        // With a lifecycle owner set, LiveData used in the layout's bindings updates while this
        // activity is active.
        activityImageViewerBinding.setLifecycleOwner(this);

        ActivityImageViewerBinding activityImageViewerBinding2 = this.dataBinding;
        if (activityImageViewerBinding2 != null) {
            activityImageViewerBinding2.setActivity(this);
            setImage();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dataBinding");
            throw null;
        }
    }

}
