/*
 * Lets the user pick a counseling category from a spinner and, after a confirmation dialog,
 * returns the chosen category id to the calling activity in the "category" extra with RESULT_OK.
 * Closing instead finishes without setting any result.
 */
package com.calnolix.nextok.kmutalk.ui.talk.chatting.counseling;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.common.BaseActivity;
import com.calnolix.nextok.kmutalk.common.util.AlertUtil;
import com.calnolix.nextok.kmutalk.databinding.ActivityCounselingCategoryBinding;

public final class CounselingCategoryActivity extends BaseActivity {
    private ActivityCounselingCategoryBinding binding;

    private final void send() {
        // The position indexes the id array directly, so the spinner entries must list categories
        // in the same order as counseling_category_ids.
        int selectedItemPosition = binding.spinner.getSelectedItemPosition();
        String[] categoryIds = getResources().getStringArray(R.array.counseling_category_ids);
        Intent intent = new Intent();
        intent.putExtra("category", categoryIds[selectedItemPosition]);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void onClickClose(View v) {
        finish();
    }

    public final void onClickSend(View v) {
        // Only the positive button calls send; the negative handler does nothing.
        AlertUtil.INSTANCE.getNormConfirm(this, R.string.msg_send_counseling_confirm, R.string.ok,
                R.string.cancel, (dialog, which) -> send(), (dialog, which) -> { }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCounselingCategoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }
}
