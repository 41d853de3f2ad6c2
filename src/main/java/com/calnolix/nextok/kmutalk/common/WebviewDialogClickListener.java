/*
 * Dialog click listener that passes each click to one of two helpers in
 * CommonWebviewFragment$myWebViewClient$1, along with the stored fragment and uri, the dialog and
 * the clicked button index. The action set at construction decides which helper runs.
 */
package com.calnolix.nextok.kmutalk.common;

import android.content.DialogInterface;
import android.net.Uri;

public final class WebviewDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CommonWebviewFragment fragment;
    public final Uri uri;

    public WebviewDialogClickListener(CommonWebviewFragment fragment, Uri uri, int action) {
        this.action = action;
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (action) {
            case 0:
                CommonWebviewFragment$myWebViewClient$1.sendMailtoIntent(fragment, uri, dialogInterface, i);
                break;
            // Any action other than 0 calls sendTelIntent.
            default:
                CommonWebviewFragment$myWebViewClient$1.sendTelIntent(fragment, uri, dialogInterface, i);
                break;
        }
    }
}
