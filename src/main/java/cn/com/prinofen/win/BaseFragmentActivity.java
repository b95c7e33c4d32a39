/*
 * Hosts a single subclass-built fragment directly in android.R.id.content. On first creation only,
 * it adds that fragment in a transaction, with custom animations when the subclass supplies them.
 * It removes the title bar and routes the volume keys to the media stream.
 */
package cn.com.prinofen.win;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;

public abstract class BaseFragmentActivity extends FragmentActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// When the activity is restored, the fragment manager already holds the earlier fragment,
		// so returning here avoids a second copy.
		if(savedInstanceState != null) return;
		// 开启事务
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Animations apply only when both ids are non-zero. The same pair serves both the
		// enter/exit and the pop transitions.
		if(getEnterAnim() != 0 && getExitAnim() != 0){
			transaction.setCustomAnimations(getEnterAnim(), getExitAnim(),
					getEnterAnim(), getExitAnim());
		}
		// 放入子类的 Fragment 并提交
		transaction.add(android.R.id.content, createFragment());
		transaction.commit();
	}

	/**
	 * 给子类创建 Fragment 对象
	 */
	protected abstract Fragment createFragment();
	
	 /**
     * 提供  activity 的进入动画
     */
	protected abstract int getEnterAnim();
	
	 /**
     * 提供  activity 的退出动画
     */
	protected abstract int getExitAnim();

}
