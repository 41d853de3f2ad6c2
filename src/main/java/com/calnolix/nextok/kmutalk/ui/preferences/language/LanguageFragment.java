/*
 * Shows the app's language choices as a radio list and switches the app language when one is
 * picked. When the activity is created, it binds a LanguageViewModel, fills data with three fixed
 * entries, and hands that same list to a new LanguageAdapter, checking the entry whose code
 * matches the current language. A click reaches setLanguage, which rechecks the list, saves the
 * code under the "language" preference and asks for confirmation. Confirming relaunches the app
 * from its launch activity and ends the process.
 */
package com.calnolix.nextok.kmutalk.ui.preferences.language;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calnolix.nextok.kmutalk.MainActivity;
import com.calnolix.nextok.kmutalk.R;
import com.calnolix.nextok.kmutalk.common.util.AlertUtil;
import com.calnolix.nextok.kmutalk.common.util.LanguageUtil;
import com.calnolix.nextok.kmutalk.common.util.PrefUtil;
import com.calnolix.nextok.kmutalk.databinding.LanguageFragmentBinding;

import java.util.ArrayList;
import java.util.Objects;

public final class LanguageFragment extends Fragment {
    public static final Companion Companion = new Companion();
    public static final int $stable;
    
    private LanguageViewModel viewModel;
    private LanguageFragmentBinding dataBinding;
    private LanguageAdapter adapter;
    /**
     * After initUI this list is shared with the adapter, and setLanguage changes statuses in
     * place; replacing the field later would leave the adapter showing the old list.
     */
    private ArrayList<LanguageItem> data;
    
    static {
        $stable = 8;
    }
    
    {
        this.data = new ArrayList();
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LanguageViewModel.class);
        // onCreateView runs before onActivityCreated, so dataBinding is already set here.
        LanguageFragmentBinding languageFragmentBinding = this.dataBinding;
        languageFragmentBinding.setVm(viewModel);

        // Must run before initUI, which hands the current data list to the adapter.
        makeTestFile();
        initUI();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.language_fragment, container, false);
        dataBinding = (LanguageFragmentBinding)binding;
        dataBinding.setLifecycleOwner(this);
        dataBinding.setFragment(this);
        ViewDataBinding dataBinding = this.dataBinding;
        return dataBinding.getRoot();
    }
    
    private final void initUI() {
        adapter = new LanguageAdapter();
        adapter.setItems(data);
        String language = LanguageUtil.Companion.getLanguage();
        for (LanguageItem item : data) {
            // Status is recomputed from the stored language and overrides the defaults from
            // makeTestFile. For language "en" only English is checked, and a code that matches no
            // entry leaves none checked.
            item.setStatus(Objects.equals(item.getCode(), language));
        }
        RecyclerView recyclerView = dataBinding.recyclerView;
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnLanguageClickListener(new LanguageAdapter.OnLanguageClickListener() {
            @Override
            public void onClick(View v, LanguageItem item) {
                setLanguage(item);
            }
        });
    }
    
    private final void makeTestFile() {
        ArrayList<LanguageItem> data = new ArrayList<LanguageItem>();
        // Each entry is a title, an initial status and a code; the code is what gets compared and
        // stored.
        data.add(new LanguageItem("한국어", true, "ko"));
        data.add(new LanguageItem("English", false, "en"));
        data.add(new LanguageItem("中文", false, "zh"));
        this.data = data;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity fragmentActivity = this.getActivity();
        MainActivity mainActivity = null;
        if (fragmentActivity instanceof MainActivity) {
            mainActivity = (MainActivity)fragmentActivity;
        }
        if (mainActivity != null) {
            ActionBar supportActionBar = mainActivity.getSupportActionBar();
            if (supportActionBar != null) {
                // The title is set only when the fragment is hosted by MainActivity and an action
                // bar exists; otherwise the previous title stays.
                supportActionBar.setTitle(getString(R.string.preferences_language));
            }
        }
    }
    
    public final void setLanguage(LanguageItem item) {
        Log.d("TEST", "click language : " + item);
        for (LanguageItem languageItem : data) {
            languageItem.setStatus(Objects.equals(languageItem.getCode(), item.getCode()));
        }
        LanguageAdapter languageAdapter = this.adapter;
        languageAdapter.notifyDataSetChanged();
        // The code is stored before the dialog is shown, and no cancel action is given, so the new
        // choice stays saved even if the user declines the restart.
        PrefUtil.Companion.put("language", item.getCode());
        AlertUtil.INSTANCE.getNormConfirm(this.getContext(), getString(R.string.change_language_confirm), getString(R.string.ok), getString(R.string.cancel), (dialog, which) -> restartApp(this, dialog, which), null).show();
    }
    
    // Relaunches the app from its launch activity so the new language takes effect
    private static final void restartApp(LanguageFragment fragment, DialogInterface dialog, int which) {
        final Context context = fragment.getContext();
        Intent intent = null;
        PackageManager packageManager;
        if (context != null) {
            packageManager = context.getPackageManager();
        }
        else {
            packageManager = null;
        }
        if (packageManager != null) {
            // The launch intent points at the package's entry activity; makeRestartActivityTask
            // turns it into one that clears the existing task and starts that activity fresh.
            intent = packageManager.getLaunchIntentForPackage(fragment.requireContext().getPackageName());
        }
        final Intent intent2 = Intent.makeRestartActivityTask(intent.getComponent());
        final Context context2 = fragment.getContext();
        if (context2 != null) {
            context2.startActivity(intent2);
        }
        // Ending the process means nothing from the old instance stays in memory when the
        // relaunched activity starts.
        Runtime.getRuntime().exit(0);
    }
    
    public static final class Companion {
        
        private Companion() {
        }
        
        /**
         * Creates a fragment with no arguments; all its state is built in its lifecycle callbacks.
         */
        public final LanguageFragment newInstance() {
            return new LanguageFragment();
        }
    }
}
