/*
 * Is a DatePicker that also serves as its host dialog's button listener: a button click clears
 * focus and reports the picked year, month and day to the DateSetListener. A Calendar is kept in
 * step with date changes, and the values passed to updateDate are stored in fields.
 */
package cn.com.prinofen.win.control;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;

public final class DatePickerView extends DatePicker 
implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener{

	public interface DateSetListener {
		void onDateSet(int year, int month, int day);
	}

	private final DateSetListener listener;
	private final String[] shortWeekdays;
	private final DateFormat dateFormat;
	private final Calendar calendar;
	private int year, month, day;

	public DatePickerView(Context context, DateSetListener listener, int year, int month,
			int day) {
		super(context);
		this.listener = listener;
		this.year = year;
		this.month = month;
		this.day = day;

		shortWeekdays = new DateFormatSymbols().getShortWeekdays();
		dateFormat = DateFormat.getDateInstance(DateFormat.FULL);
		calendar = Calendar.getInstance();
		updateCalendar(this.year, this.month, this.day);
		// init sets the starting date and registers this view as its own date-change listener, so
		// the calendar follows the user's edits.
		init(this.year, this.month, this.day, this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener != null) {
			// Focus is cleared first so that pending edits in the picker's fields are committed
			// before the values are read.
			clearFocus();
			listener.onDateSet(getYear(), getMonth(), getDayOfMonth());
		}
	}

	@Override
	public void onDateChanged(DatePicker picker, int year, int month, int day) {
		updateCalendar(year, month, day);
	}

	@Override
	public void updateDate(int year, int month, int day) {
		super.updateDate(year, month, day);
		this.year = year;
		this.month = month;
		this.day = day;
	}

	/**
	 * month uses Calendar's zero-based numbering, the same as DatePicker.
	 */
	private void updateCalendar(int year, int month, int day) {
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
	}

}
