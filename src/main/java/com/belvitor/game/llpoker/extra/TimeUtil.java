/*
 * Formats today and counts the days between two yyyy-MM-dd strings.
 */
package com.belvitor.game.llpoker.extra;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具，日期格式 yyyy-MM-dd
 */
public class TimeUtil
{
	private static final String FORMAT = "yyyy-MM-dd";

	/** 今天的日期 */
	public static String getCurrDateStr()
	{
		// Uses the device's default time zone, unlike daysBetween, which uses UTC.
		return new SimpleDateFormat(FORMAT, Locale.US).format(new Date());
	}

	/** from 到 to 相隔的天数，to 在前时为负 */
	public static int daysBetween(String from, String to) throws ParseException
	{
		// 按UTC解析，两日期之差恰为整天数，不受夏令时影响
		SimpleDateFormat f = new SimpleDateFormat(FORMAT, Locale.US);
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		// E.g. two consecutive dates differ by 86400000 ms, giving 1. Text that does not match the
		// format throws ParseException.
		return (int) ((f.parse(to).getTime() - f.parse(from).getTime()) / 86400000L);
	}
}
