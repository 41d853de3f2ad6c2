/*
 * Shows one web page screen: takes the url extra from the launching intent and places a
 * CommonWebviewFragment for it in the frame.
 */
package com.calnolix.nextok.kmutalk.common

import android.os.Bundle
import androidx.fragment.app.commit
import com.calnolix.nextok.kmutalk.R

class CommonWebviewActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_webview)
        // A missing url extra is passed on as an empty string.
        val url = intent.getStringExtra("url") ?: ""

        supportFragmentManager.commit {
            replace(R.id.frameLayout, CommonWebviewFragment.newInstance(url))
        }
    }
}
