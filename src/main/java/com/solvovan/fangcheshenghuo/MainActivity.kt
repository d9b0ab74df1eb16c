package com.solvovan.fangcheshenghuo

import android.app.Activity
import com.getcapacitor.BridgeActivity
import com.gyf.immersionbar.ImmersionBar
import com.plugin.safety.SafetyKitPlugin

class MainActivity : BridgeActivity() {

    private val TAG: String = this.javaClass.simpleName

    /**
     * Runs after super so that ImmersionBar styles a window whose content view is already set.
     */
    override fun setThemeContentView() {
        super.setThemeContentView()

        // 初始化状态栏样式
        ImmersionBar.with(this as Activity)
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(R.color.colorPrimaryDark, 0.2f)
            .navigationBarDarkIcon(true)
            .init()

        // The plugin registers on every call of this method, after the bar styling.
        registerPlugin(SafetyKitPlugin::class.java)
    }
}
