/*
 * Callback that receives each move recorded by GuardSensorManager.
 */
package com.plugin.safety.tool.fall;

public interface OnmoveListener {
    void onMove(GuardSensorManager.movebean move);
}
