package com.renrelor.extras.wheel.widget;

/**
 * Told when a wheel's current item changes, whether the user turned it or it was set.
 */
public interface OnWheelChangedListener {

    /**
     * newIndex is already the wheel's current item when this is called.
     */
    void onItemChanged(WheelView wheel, int newIndex);
}
