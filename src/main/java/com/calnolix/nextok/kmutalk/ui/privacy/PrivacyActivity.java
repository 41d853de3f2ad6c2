/*
 * Shows the privacy policy in a WebView and records whether the user agrees to it. Agreeing and
 * disagreeing each go through a confirmation dialog. A confirmed agreement logs the event, saves
 * "privacy" as true and opens MainActivity. A confirmed disagreement saves false and returns to
 * LoginActivity, and in both cases this activity finishes. The Back key and the toolbar Up button
 * both open the disagree dialog, so leaving without an explicit agreement counts as declining.
 */
package com.calnolix.nextok.kmutalk.ui.privacy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.test.espresso.IdlingResource;

import com.calnolix.nextok.kmutalk.MainActivity;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.common.BaseActivity;
import com.calnolix.nextok.kmutalk.common.util.AlertUtil;
import com.calnolix.nextok.kmutalk.common.util.PrefUtil;
import com.calnolix.nextok.kmutalk.databinding.ActivityPrivacyBinding;
import com.calnolix.nextok.kmutalk.idlingresource.BoolIdlingResource;
import com.calnolix.nextok.kmutalk.log.LogUtil;
import com.calnolix.nextok.kmutalk.ui.login.LoginActivity;

public final class PrivacyActivity extends BaseActivity {
    public static final int $stable = 8;
    
    private ActivityPrivacyBinding dataBinding;
    /**
     * Created on the first getIdlingResource call and returned again on later calls.
     */
    private BoolIdlingResource _boolIdlingResource;
    
    public final IdlingResource getIdlingResource() {
        if (this._boolIdlingResource == null) {
            this._boolIdlingResource = new BoolIdlingResource();
        }
        BoolIdlingResource boolIdlingResource = this._boolIdlingResource;
        return boolIdlingResource;
    }
    
    private final void initActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            // Shows the Up arrow, whose clicks arrive in onOptionsItemSelected as
            // android.R.id.home.
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
    
    private final void initPrivateText() {
        ActivityPrivacyBinding activityPrivacyBinding = this.dataBinding;
        WebView webView = activityPrivacyBinding.privacyWebView;
        webView.loadUrl("https://mapi.campus.example/content.html");
    }
    
    public final void agree() {
        Intent intent = this.getIntent();
        // Read when the dialog is built and passed on to MainActivity, so the caller's fromLogin
        // flag carries through unchanged; it defaults to false when the extra is absent.
        final boolean fromLogin = intent.getBooleanExtra("fromLogin", false);
        AlertUtil.INSTANCE.getNormConfirm(this, R.string.agree_confirm_text, R.string.confirm, R.string.cancel, (dialog, which) -> onAgreeConfirmed(this, fromLogin, dialog, which), (dialog, which) -> onAgreeCancelled(dialog, which)).show();
    }
    
    private static final void onAgreeConfirmed(final PrivacyActivity activity, boolean fromLogin, DialogInterface d, int i) {
        LogUtil.Companion.getInstance(activity).insertLog("003", "개인정보이용에 동의하였습니다.");
        // Saved only after the user confirms; cancelling just closes the dialog and leaves the
        // stored value as it was.
        PrefUtil.Companion.put("privacy", true);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("fromLogin", fromLogin);
        activity.startActivity(intent);
        // Finishing removes this screen from the back stack, so Back in MainActivity does not
        // return to the policy.
        activity.finish();
    }
    
    private static final void onAgreeCancelled(DialogInterface d, int i) {
        d.dismiss();
    }
    
    public final void disagree() {
        AlertUtil.INSTANCE.getNormConfirm(this, R.string.disagree_confirm_text, R.string.confirm, R.string.cancel, (dialog, which) -> onDisagreeConfirmed(this, dialog, which), (dialog, which) -> onDisagreeCancelled(dialog, which)).show();
    }
    
    private static final void onDisagreeConfirmed(final PrivacyActivity activity, DialogInterface d, int i) {
        // Unlike the agree path, no log entry is written here.
        PrefUtil.Companion.put("privacy", false);
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }
    
    private static final void onDisagreeCancelled(DialogInterface d, int i) {
        d.dismiss();
    }
    
    @Override
    public void onBackPressed() {
        disagree();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding contentView = DataBindingUtil.setContentView(this, R.layout.activity_privacy);
        dataBinding = (ActivityPrivacyBinding)contentView;
        dataBinding.setLifecycleOwner(this);
        dataBinding.setActivity(this);
        this.initActionBar();
        // Runs after the binding is assigned, since it reads the WebView from dataBinding.
        this.initPrivateText();
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            disagree();
            // Returning true marks the Up click as handled, so the default navigation does not
            // also run.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
