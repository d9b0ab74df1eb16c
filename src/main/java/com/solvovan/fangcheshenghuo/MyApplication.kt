/*
 * Application subclass with an empty body, so all behavior comes from BaseApplication.
 */
package com.solvovan.fangcheshenghuo

import com.brilavan.commonlibs.BaseApplication

class MyApplication: BaseApplication() {
}
