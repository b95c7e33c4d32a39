/*
 * Runnable that writes the stored "sp_friend_update" time into the fragment's lastUpdateText
 * label; CircleFragment posts it to that label after each finished or failed circle load.
 */
package cn.com.prinofen.win.fragment;

import cn.com.prinofen.win.utils.ImageUtils;

final class LastUpdateTask implements Runnable {
    final CircleFragment fragment;
    private final boolean mFormatted;
    
    LastUpdateTask(CircleFragment fragment) {
        this.fragment = fragment;
        mFormatted = true;
    }

    @Override
    public void run() {
        String updateTime = null;
        if (mFormatted) {
            updateTime = ImageUtils.getLastUpdateTime(fragment.getActivity(), "sp_friend_update");
        } else {
            updateTime = ImageUtils.getLastUpdateTime(fragment.getActivity(), "sp_friend_update");
        }
        
        fragment.lastUpdateText.setText(updateTime);
    }
}
