/*
 * Callback that receives the stepper and its new, already clamped value.
 */
package cn.zaldarix.createshare.ntool;

import android.view.View;

public interface SnappingStepperValueChangeListener {
    void onValueChange(View view, int value);
}
