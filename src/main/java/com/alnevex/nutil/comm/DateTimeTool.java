/*
 * Date helpers built on three shared static formatters (date, minutes, seconds) and Calendar
 * arithmetic: differences between times, formatting and parsing with fixed patterns, and start and
 * end strings for next month, this week and this month. The shared formatters are SimpleDateFormat
 * instances, which are not synchronized, so concurrent callers need their own locking.
 */
package com.alnevex.nutil.comm;

import android.annotation.SuppressLint;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("SimpleDateFormat")
/**
 * 日期管理器
 */
public class DateTimeTool {

	// 星期
	public static String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四",
			"星期五", "星期六" };
	// yyyy-MM-dd
	public static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	// yyyy-MM-dd HH:mm
	public static SimpleDateFormat formatter_hhmm = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	// yyyy-MM-dd HH:mm:ss
	public static SimpleDateFormat formatter_hhmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * 函数描述:得到两个日期之间分钟之差
	 * 
	 * @param thediff
	 *            开始日期
	 * @param diff
	 *            结束日期
	 * @return 相差分钟
	 */
	public static int getDateTimeDifferenceToMin(Date thediff, Date diff) {
		// 相差分钟
		return (int) ((diff.getTime() - thediff.getTime()) / (60 * 1000));
	}

	/**
	 * 描述：获取时间差(秒为单位)
	 * @param start
	 * @param end
	 * @return
	 */
	public static int getDateTimeDifferenceToSecond(Date start, Date end) {
		long rtn_ = 0;
		// Integer division truncates toward zero: 90,500 ms gives 90 and -1,500 ms gives -1; the
		// long is then narrowed to int.
		rtn_ = (end.getTime() - start.getTime()) / (1000);
		return (int) rtn_;
	}

	/**
	 * 获取当前日期字符串
	 * 
	 * @param fmt
	 *            1：获取”yyyy-mm-dd”,2：获取”yyyy-mm-dd hh24:mi”,3：获取”yyyy-mm-dd hh24:mi:ss”
	 * @return 当前日期,时间；其他值返回空字符串
	 */
	public static String getStringDateNow(int fmt) {
		Date currentTime = new Date();
		String dateString = "";
		// Any fmt other than 1, 2 or 3 falls through to the empty string.
		if (fmt == 1) {
			dateString = formatter.format(currentTime);
		} else if (fmt == 2) {
			dateString = formatter_hhmm.format(currentTime);
		} else if (fmt == 3) {
			dateString = formatter_hhmmss.format(currentTime);
		}
		return dateString;
	}

	// 获取Date实例化
	public static Date getDateByFormatYmdHms(String formart)throws java.text.ParseException {
		// Throws ParseException when the text cannot be parsed with the shared seconds pattern.
		return formatter_hhmmss.parse(formart);
	}
	/**
	 * 日期格式
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String getFormatDateTime(Date date, String format) {
		// Builds a new formatter per call, so any pattern works without touching the shared ones;
		// an invalid pattern throws IllegalArgumentException.
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		return formatter.format(date);
	}

	/**
	 * 获取下个月最后一天
	 * @return
	 */
	public static String getNextMonthEnd() {
		Calendar lastDate = Calendar.getInstance();
		lastDate.add(Calendar.MONTH, 1);// 加一个月
		lastDate.set(Calendar.DATE, 1);// 把日期设置为当月第一天
		// roll, unlike add, wraps within the month without changing it, so day 1 becomes that
		// month's last day, for example 31 for a 31-day month or 28 or 29 for February.
		lastDate.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
		return formatter.format(lastDate.getTime());
	}

	/**
	 * 将字符串转换为日期，转换失败或格式不支持时返回当前时间
	 * 
	 * @param fmt
	 *            2：”yyyy-mm-dd hh24:mi”,3：”yyyy-mm-dd hh24:mi:ss”
	 * @return Data
	 */
	public static Date getString2Date(String datestr, int fmt) {
		// Starts as the current time, which is returned unchanged when fmt is not 2 or 3 or
		// parsing fails.
		Date dateTime = new Date();
		try {
			if (fmt == 2) {
				dateTime = formatter_hhmm.parse(datestr);
			} else if (fmt == 3) {
				dateTime = formatter_hhmmss.parse(datestr);
			}
		} catch (ParseException e) {
			Log.e("错误", "日期转换错误:" + e.toString());
		}
		return dateTime;
	}

	// 一周HashMap
	public static HashMap<String, String> getStringDate_toWeek() {
		HashMap<String, String> map_toWeek = new HashMap<String, String>();
		Calendar calendar_toWeek = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so weekDay is 0 to 6, matching the weekDays
		// index.
		int weekDay = calendar_toWeek.get(Calendar.DAY_OF_WEEK) - 1;
		// Moves back to Monday: on Wednesday weekDay is 3 and the shift is -2; on Sunday weekDay
		// is 0, so the shift is +1 and the range starts the following Monday.
		calendar_toWeek.add(Calendar.DATE, -weekDay + 1);
		String toWeek_begin = formatter.format(calendar_toWeek.getTime());
		// Six days after that Monday is the Sunday that ends the range.
		calendar_toWeek.add(Calendar.DATE, 6);
		String toWeek_end = formatter.format(calendar_toWeek.getTime());
		map_toWeek.put("toWeek_begin", toWeek_begin);
		map_toWeek.put("toWeek_end", toWeek_end);
		return map_toWeek;
	}

	// 一月HashMap
	public static HashMap<String, String> getStringDate_toMonth() {
		HashMap<String, String> map_toMonth = new HashMap<String, String>();
		Calendar calendar_toMonth = Calendar.getInstance();
		calendar_toMonth.set(Calendar.DATE, 1);
		String toMonth_begin = formatter.format(calendar_toMonth.getTime());
		calendar_toMonth.add(Calendar.MONTH, 1);
		// add, unlike roll, carries across months, so the first of next month minus one day gives
		// this month's last day.
		calendar_toMonth.add(Calendar.DATE, -1);
		String toMonth_end = formatter.format(calendar_toMonth.getTime());
		map_toMonth.put("toMonth_begin", toMonth_begin);
		map_toMonth.put("toMonth_end", toMonth_end);
		return map_toMonth;
	}
}
