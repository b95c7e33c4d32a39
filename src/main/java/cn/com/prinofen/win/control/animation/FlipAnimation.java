/*
 * Builds a card-flip animation that turns a view about its vertical axis from one angle to another
 * while moving it along the camera's depth axis. Each frame, applyTransformation interpolates the
 * angle and depth, and the Camera created in initialize turns them into the frame's matrix. The
 * matrix is then shifted so the turn happens around the given centre point rather than the view's
 * top-left corner.
 */
package cn.com.prinofen.win.control.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 翻牌动画效果的实现
 * 
 */
public final class FlipAnimation extends Animation {
	
	private int mOffsetY;
	
	private int mOffsetX;
	
	private final float mFromDegrees;

	private final float mToDegrees;

	private final float mCenterX;

	private final float mCenterY;

	private final float mDepthZ;

	private final boolean mReverse;

	private Camera mCamera;

	/**
	 * 获取翻牌动画，也可称为翻转动画
	 * @param fromDegrees 旋转的角度,起始角度
	 * @param toDegrees 旋转的角度，结束角度
	 * @param centerX 旋转中心点X轴
	 * @param centerY 旋转中心点Y轴
	 * @param reverse  true or false 是否反转
	 */
	public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		mCenterX = centerX; 
		mCenterY = centerY;
		// The depth is fixed at 310 camera units; it is the farthest the view moves toward or away
		// from the viewer during the flip.
		mDepthZ = 310;
		mReverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// applyTransformation uses this Camera, so initialize must run before the first frame,
		// which the Animation framework does.
		mCamera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation outTransformation) {
		final float fromDegrees = mFromDegrees;
		// Linear interpolation of the angle: with from 0, to 90 and interpolatedTime 0.5, degrees
		// is 0 + 90 * 0.5 = 45.
		float degrees = fromDegrees + (mToDegrees - fromDegrees) * interpolatedTime;
		final float centerX = mCenterX;
		final float centerY = mCenterY;
		final Camera camera = mCamera;
		final Matrix matrix = outTransformation.getMatrix();
		camera.save();
		// In reverse mode the depth grows from 0 to 310, so the view recedes. Otherwise it shrinks
		// from 310 to 0, so the view comes forward.
		if(mReverse) {
			camera.translate(0, 0, mDepthZ * interpolatedTime);//设置反转z轴移动
		} else {
			camera.translate(0, 0, mDepthZ * (1.0f - interpolatedTime));//设置正向z轴移动
		}
		camera.rotateY(degrees);
		camera.translate(mOffsetX, mOffsetY, 0);
		camera.getMatrix(matrix);
		// restore pairs with the save above, so the camera carries no translation or rotation into
		// the next frame.
		camera.restore();
		// Shifting the centre to the origin before the camera transform and back after makes the
		// rotation pivot on (centerX, centerY).
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
