/*
 * Holds a birth year, month and day, plus an age derived from the current calendar year. The
 * values can be set from numbers or from a "year-month-day" string, and getBirthday formats them
 * back with two-digit month and day. Both setters ignore input whose year is later than the
 * current year, keeping any previous values.
 */
package cn.com.prinofen.win.models;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

/**
 * 生日类
 * 
 */
public class Birthday {
    private int year;
    private int month;
    private int day;
    private int age;

    private NumberFormat nf = new DecimalFormat("00");

    public Birthday() {

    }

    /**
     * 设置生日
     * 
     * @param year
     * @param month
     * @param day
     */
    public Birthday(int year, int month, int day) {
        this();
        setBirthday(year, month, day);
    }

    public Birthday(String birthday) {
        this();
        setBirthday(birthday);
    }

    public void setBirthday(int year, int month, int day) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // 检查生日合法性
        if (year > currentYear) {
            return;
        }

        this.year = year;
        this.month = month;
        this.day = day;

        // Age is the difference in years only; month and day are ignored. A birth year 30 below
        // the current one gives 30 even if the birthday has not yet come this year.
        this.age = currentYear - year;
    }

    public void setBirthday(String birthday) {
        if (TextUtils.isEmpty(birthday)) {
            return;
        }

        // The string must have exactly three dash-separated parts. Any part that is not an integer
        // makes Integer.valueOf throw NumberFormatException.
        String[] items = birthday.split("-");
        if (items == null || items.length != 3) {
            return;
        }

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int year = Integer.valueOf(items[0]);

        // 检查生日合法性
        if (year > currentYear) {
            return;
        }

        this.year = year;
        this.month = Integer.valueOf(items[1]);
        this.day = Integer.valueOf(items[2]);

        this.age = currentYear - year;
    }

    public String getBirthday() {
        // A year of 0 means unset and yields an empty string. Month 5 and day 7 are formatted as
        // "05" and "07".
        return year == 0 ? "" : String.format("%1$s-%2$s-%3$s", year, nf.format(month), nf.format(day));
    }

    public int getAge() {
        return age;
    }

    public int getBirthdayYear() {
        return year;
    }

    public int getBirthdayMonth() {
        return month;
    }

    public int getBirthdayDay() {
        return day;
    }
}
