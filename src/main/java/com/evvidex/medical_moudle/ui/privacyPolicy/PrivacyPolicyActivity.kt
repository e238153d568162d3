/*
 * Shows the privacy policy as a fixed layout, with no toolbar setup or loaded data, and is opened
 * through the /medical/privacyPolicy route.
 */
package com.evvidex.medical_moudle.ui.privacyPolicy

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.facade.annotation.Route
import com.evvidex.medical_moudle.R

@Route(path = "/medical/privacyPolicy")
class PrivacyPolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
    }
}
