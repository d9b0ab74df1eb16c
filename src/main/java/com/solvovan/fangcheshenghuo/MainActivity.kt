package com.solvovan.fangcheshenghuo

import android.os.Bundle
import com.getcapacitor.BridgeActivity
import com.gyf.immersionbar.ImmersionBar
import com.plugin.safety.SafetyKitPlugin

class MainActivity : BridgeActivity() {

    private val TAG: String = this.javaClass.simpleName

    /**
     * The plugin registers before super, which builds the bridge from the registered plugins;
     * the styling runs after super so that ImmersionBar styles a window whose content view is
     * already set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        registerPlugin(SafetyKitPlugin::class.java)
        super.onCreate(savedInstanceState)

        // 初始化状态栏样式
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(R.color.colorPrimaryDark, 0.2f)
            .navigationBarDarkIcon(true)
            .init()
    }
}
