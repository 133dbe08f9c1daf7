/*
 * Tells whether today falls before this year's festival day, looked up in a table with one
 * four-digit month-day entry per year from 2020.
 */
package com.garrino.game.libextensions;

import java.util.Calendar;

/**
 * 春节活动时间
 */
public class ShowTime {
    /** 2020年起每年春节（正月初一）的月日 MMdd，至2050年 */
    private static final String SPRING_FESTIVAL = "0125021202010122021001290217020601260213"
            + "0203012302110131021902080128021502040124"
            + "0212020101220210013002170206012602140202"
            + "0123";

    /** 今天是否在今年春节之前，表外年份为 false */
    public static boolean beforeNewYear() {
        Calendar c = Calendar.getInstance();
        // Year 2021 gives i = 4, the second entry. The table has 124 characters, so year 2051
        // makes i + 4 = 128 and falls outside it.
        int i = (c.get(Calendar.YEAR) - 2020) * 4;
        if (i < 0 || i + 4 > SPRING_FESTIVAL.length()) {
            return false;
        }
        // Calendar.MONTH counts from 0, hence the + 1: 5 March becomes 305, which compares
        // directly with an MMdd entry.
        int today = (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
        return today < Integer.parseInt(SPRING_FESTIVAL.substring(i, i + 4));
    }
}
