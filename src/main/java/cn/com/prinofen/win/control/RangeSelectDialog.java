/*
 * Shows a dialog with two wheels for choosing a numeric range. Each wheel lists 16 through 50 and
 * then a final "不限" entry. A wheel index becomes a value by adding the minimum, 16, and the last
 * index is reported as -1. While the wheels scroll, onItemChanged moves the other wheel one step
 * when both would land on the same index. The confirm button reports the pair to the
 * RangeSelectListener and then dismisses the dialog.
 */
package cn.com.prinofen.win.control;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import cn.com.prinofen.win.R;

import com.renrelor.extras.wheel.widget.ArrayWheelAdapter;
import com.renrelor.extras.wheel.widget.OnWheelChangedListener;
import com.renrelor.extras.wheel.widget.WheelView;

public final class RangeSelectDialog extends Dialog implements View.OnClickListener,
		OnWheelChangedListener {

	public interface RangeSelectListener {

		void onRangeSelected(int min, int max);
	}

	private WheelView firstWheel, secondWheel;
	private Button confirmButton;

	private ArrayWheelAdapter<String> firstAdapter;
	private ArrayWheelAdapter<String> secondAdapter;

	private RangeSelectListener listener;
	private final String unlimitedText = "不限";

	/**
	 * Both wheels span 16 to 50, which gives 35 numbers plus the extra entry: 36 items per wheel,
	 * with index 35 as the "不限" entry.
	 */
	private int firstMin = 16;
	private int secondMin = 16;
	private int firstMax = 50;
	private int secondMax = 50;

	public RangeSelectDialog(Context context, RangeSelectListener listener) {
		super(context);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_range_select);

		firstWheel = (WheelView) findViewById(R.id.range01);
		secondWheel = (WheelView) findViewById(R.id.range02);
		confirmButton = (Button) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);

		firstAdapter = createRangeAdapter(context, firstMin, firstMax);
		firstWheel.setViewAdapter(firstAdapter);
		// Index 15 is the value 31 (15 + 16), and index 20 is the value 36.
		firstWheel.setCurrentItem(15);
		firstWheel.addChangingListener(this);
		firstWheel.invalidateWheel();

		secondAdapter = createRangeAdapter(context, secondMin, secondMax);
		secondWheel.setViewAdapter(secondAdapter);
		secondWheel.setCurrentItem(20);
		secondWheel.addChangingListener(this);
		secondWheel.invalidateWheel();

		this.listener = listener;
	}

	/**
	 * Values outside min to max, such as -1, select the "不限" entry at index max - min + 1. For
	 * example, setRange(20, -1) puts the first wheel on index 4 and the second on index 35.
	 * Returns this so calls can be chained.
	 */
	public final RangeSelectDialog setRange(int min, int max) {
		if (min >= firstMin && min <= firstMax) {
			firstWheel.setCurrentItem(min - firstMin);
		} else {
			firstWheel.setCurrentItem(firstMax - firstMin + 1);
		}

		if (max >= secondMin && max <= secondMax) {
			secondWheel.setCurrentItem(max - secondMin);
		} else {
			secondWheel.setCurrentItem(secondMax - secondMin + 1);
		}

		return this;
	}

	@Override
	public void onClick(View view) {
		if (view == confirmButton && listener != null) {
			// The "不限" index gives 35 + 16 = 51, which is above the maximum and so becomes -1
			// below.
			int first = firstWheel.getCurrentItem() + firstMin;
			int second = secondWheel.getCurrentItem() + secondMin;

			if (first > firstMax) {
				first = -1;
			}

			if (second > secondMax) {
				second = -1;
			}

			// When the second value is a number, the pair is sorted. For example, first 40 and
			// second 25 are reported as (25, 40), and a first of -1 with a second of 30 becomes
			// (-1, 30). When the second is -1, the first is passed on unchanged, and it may also
			// be -1.
			if (second != -1) {
				listener.onRangeSelected(Math.min(first, second),
						Math.max(first, second));
			} else {
				listener.onRangeSelected(first, second);
			}

			dismiss();
		}
	}

	@Override
	public void onItemChanged(WheelView wheel, int newIndex) {
		// Adjustments happen only when neither wheel is on "不限". Moving the first wheel onto the
		// second wheel's index pushes the second wheel one step higher. Moving the second wheel
		// onto the first wheel's index pulls the first wheel one step lower. For example, with the
		// first at index 10, moving the second to 10 animates the first to 9.
		int first = firstWheel.getCurrentItem();
		int second = secondWheel.getCurrentItem();

		if ((second != secondAdapter.getItemsCount() - 1)
				&& (first != firstAdapter.getItemsCount() - 1)) {
			// 不是不限的情况.
			if (firstWheel == wheel) {
				if (newIndex == second && second != secondAdapter.getItemsCount() - 1) {
					secondWheel.setCurrentItem(++second, true);
				}
			} else if (secondWheel == wheel) {
				if (newIndex == first) {
					firstWheel.setCurrentItem(--first, true);
				}
			}
		}
	}

	private static ArrayWheelAdapter<String> createRangeAdapter(
			Context context, int min, int max) {
		// The array length is max - min + 2. For 16 to 50 that is 36 entries: indexes 0 to 34 hold
		// "16" to "50", and index 35 holds "不限".
		String[] values = new String[max - min + 2];
		for (int i = 0; i < values.length; i++) {
			if (i != values.length - 1) {
				values[i] = String.valueOf(min + i);
			} else {
				values[i] = "不限";
			}
		}

		return new ArrayWheelAdapter<String>(context,
				values);
	}

}
