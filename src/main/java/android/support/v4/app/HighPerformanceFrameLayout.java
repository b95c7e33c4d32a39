package android.support.v4.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 从最后一个子视图开始向前布局的 FrameLayout。
 * 布局完一个 {@link NoSaveStateFrameLayout} 类型的子视图后，不再布局其余子视图。
 */
public class HighPerformanceFrameLayout extends FrameLayout {
	
	public HighPerformanceFrameLayout(Context context) {
		super(context);
	}
	
	public HighPerformanceFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int count = getChildCount();
		
		final int parentLeft = getPaddingLeft();
		final int parentRight = right - left - getPaddingRight();
		
		final int parentTop = getPaddingTop();
		final int parentBottom = bottom - top - getPaddingBottom();
		
		// Children are visited from last to first, so the topmost child is laid out first;
		// children before a child of type NoSaveStateFrameLayout keep their old positions.
		for (int i = count - 1; i >= 0; i--) {
			final View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}

			final LayoutParams lp = (LayoutParams) child.getLayoutParams();

			final int width = child.getMeasuredWidth();
			final int height = child.getMeasuredHeight();

			int childLeft;
			int childTop;
			int gravity = lp.gravity;
			if (gravity != -1) {
				int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
				switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
					case Gravity.RIGHT:
						childLeft = parentRight - width - lp.rightMargin;
						break;
					case Gravity.CENTER_HORIZONTAL:
						// Margins shift the centred position by their difference. With a
						// 100 px wide parent, 10 px margins each side and a 40 px child, the
						// offset is (100 - 40) / 2 + 10 - 10 = 30.
						childLeft = parentLeft + (parentRight - parentLeft - width) / 2 + lp.leftMargin - lp.rightMargin;
						break;
					case Gravity.LEFT:
					default:
						childLeft = parentLeft + lp.leftMargin;
				}

				switch (verticalGravity) {
					case Gravity.BOTTOM:
						childTop = parentBottom - height - lp.bottomMargin;
						break;
					case Gravity.CENTER_VERTICAL:
						childTop = parentTop + (parentBottom - parentTop - height) / 2 + lp.topMargin - lp.bottomMargin;
						break;
					case Gravity.TOP:
					default:
						childTop = parentTop + lp.topMargin;
				}
			} else {
				// 未指定 gravity 时只按内边距放置，不计外边距
				childTop = parentTop;
				childLeft = parentLeft;
			}

			// Once a child of type NoSaveStateFrameLayout is placed, the loop stops, and every lower
			// child is skipped, visible or not.
			if (child instanceof NoSaveStateFrameLayout) {
				child.layout(childLeft, childTop, childLeft + width, childTop + height);
				// 其余子视图不再布局
				return;
			} else {
				child.layout(childLeft, childTop, childLeft + width, childTop + height);
			}
		}
	}
	
}
