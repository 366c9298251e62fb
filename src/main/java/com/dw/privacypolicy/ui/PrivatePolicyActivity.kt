/*
 * Shows the privacy-policy screen and picks its logo by reading the persist.sys.dw.server system
 * property through reflection. The value "true" selects the production logo. Anything else selects
 * the development logo, including an empty or unreadable property.
 */
package com.dw.privacypolicy.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.dw.watchtools.R

class PrivatePolicyActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)
        val imageview = findViewById<ImageView>(R.id.iv_logo)
        // 通过反射读取系统属性，读取失败或为空时按 "false" 处理
        val serverFlag = try {
            val value = Class.forName("android.os.SystemProperties")
                .getDeclaredMethod("get", String::class.java)
                .invoke(null, "persist.sys.dw.server") as String
            if (TextUtils.isEmpty(value)) "false" else value
        } catch (e: Exception) {
            Log.d("SystemPropertiesHelper", "Unable to read system properties")
            "false"
        }
        // The match is exact and case-sensitive, so "TRUE" or "1" still count as not a production
        // server.
        val isProductServer = "true" == serverFlag
        if (isProductServer) {
            imageview.setBackgroundResource(R.mipmap.privacy_logo)
        } else {
            imageview.setBackgroundResource(R.mipmap.privacy_logo_dev)
        }

    }


}
