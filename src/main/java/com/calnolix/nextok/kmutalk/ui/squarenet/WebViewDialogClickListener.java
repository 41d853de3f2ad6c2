/*
 * Connects a dialog button to one of two SquareNetWebViewFragment handlers. Each handler receives
 * the fragment and Uri captured at construction, plus the dialog and the clicked button index.
 */
package com.calnolix.nextok.kmutalk.ui.squarenet;

import android.content.DialogInterface;
import android.net.Uri;

// Routes a dialog button click to the handler selected by kind.
public final class WebViewDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final SquareNetWebViewFragment fragment;
    public final Uri uri;

    public WebViewDialogClickListener(SquareNetWebViewFragment owner, Uri uri, int kind) {
        this.kind = kind;
        this.fragment = owner;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only kind 0 reaches handleDialogClick; every other value uses handleSecondDialogClick.
        switch (this.kind) {
            case 0 -> SquareNetWebViewFragment
                    .handleDialogClick(this.fragment, this.uri, dialogInterface, i);
            default -> SquareNetWebViewFragment
                    .handleSecondDialogClick(this.fragment, this.uri, dialogInterface, i);
        }
    }
}
