/*
 * Listener with one no-argument callback for tab clicks.
 */
package cn.com.prinofen.win.models;

public interface OnTabClickInterface {
    public void onTabClick();
}
