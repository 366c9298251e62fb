/*
 * Entry screen whose two buttons go to click handlers with codes 0 and 1. At startup it decides
 * whether to show the privacy dialog or go straight to the storage permission request. The dialog
 * appears only when the privacy_policy_accepted flag in user_preferences is false and the global
 * setting show_privacy_policy_function is above zero; otherwise permissions are requested at once.
 * onPrivacyAccepted is the way back into the permission request after the dialog.
 */
package com.dw.watchtools.ui

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import app.video.ui.MainActivityAction
import app.video.ui.ViewClickHandler
import com.dw.watchtools.R
import com.dw.watchtools.databinding.ActivityMainBinding
import com.dw.watchtools.ui.view.setSafeOnClickListener
import privacy.PrivacyDialog

class MainActivity : AppCompatActivity() {
    /** 隐私政策弹窗 */
    @JvmField
    var privacyDialog: PrivacyDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.videoCut.setSafeOnClickListener(ViewClickHandler(this, 0))
        binding.waterMark.setSafeOnClickListener(ViewClickHandler(this, 1))
        //如果隐私未同意，则弹出隐私弹窗
        val prefs = applicationContext.getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
        // A missing global setting reads as 0, so on such a device the dialog is skipped even for
        // a user who never accepted.
        if(!prefs.getBoolean("privacy_policy_accepted", false) && Settings.Global.getInt(contentResolver, "show_privacy_policy_function", 0) > 0){
                val privacy_title = getString(R.string.layout_title_privacy_policy)

                val protocol = getString(R.string.privacy_policy_message, getString(R.string.privacy_policy))
                val cancelListener =
                        MainActivityAction(this, 0)
                val agreeListener =
                        MainActivityAction(this, 1)
                val linkClickListener =
                        MainActivityAction(this, 2)

                // The three actions are the same class with codes 0, 1 and 2, bound in that order
                // to the cancel, agree and link-click values.
                privacyDialog = PrivacyDialog(privacy_title, protocol, cancelListener, agreeListener, linkClickListener)
                privacyDialog?.show(supportFragmentManager, "PrivacyPolicyDialog")
        } else {
            requestStoragePermissions()
        }
    }
    /**
     * 权限请求启动器（基于 Activity Result API）
     * 使用方式：通过 registerForActivityResult 注册回调，当权限结果返回时触发。
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }

    /**
     * 主动请求存储权限
     * 根据 Android 版本动态选择权限（API 33+ 使用媒体权限）。
     * 若权限未授予，将启动权限请求流程，结果通过 permissionLauncher 回调。
     */
    fun requestStoragePermissions() {
        // On API 33 and above the two media read permissions are chosen, and below that read and
        // write external storage; the two sets never mix.
        val readPer =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Android 13+ 使用媒体权限
                    arrayOf(android.Manifest.permission.READ_MEDIA_IMAGES,
                        android.Manifest.permission.READ_MEDIA_VIDEO)
                } else {
                    // 旧版本使用传统存储权限
                    arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                }

        // 检查是否有未授权的权限
        val needRequest = readPer.any {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }

        // Both permissions of the set are launched together even if only one is missing. The
        // result callback is empty, so a denial leaves the screen unchanged.
        if ( needRequest ) {
            permissionLauncher.launch(readPer)
        }
    }

    /** 隐私政策同意后继续启动：请求存储权限 */
    fun onPrivacyAccepted() = requestStoragePermissions()

    /**
     * 常量定义类
     */
    companion object {
        internal const val NO_FLAG = 0
    }
}
