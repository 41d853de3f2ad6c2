/*
 * Activities extending this class get a base context whose locale comes from the language
 * LanguageUtil currently reports.
 */
package com.calnolix.nextok.kmutalk.common;

import android.content.Context;

import com.calnolix.nextok.kmutalk.common.util.LanguageUtil;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {


    public void attachBaseContext(Context newBase) {
        // A null context is passed to super unchanged.
        super.attachBaseContext(newBase != null ? LanguageUtil.Companion.setLocaleConfiguration(newBase, LanguageUtil.Companion.getLanguage()) : null);
    }
}
