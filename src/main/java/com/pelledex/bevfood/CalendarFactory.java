package com.pelledex.bevfood;

import h9.Function0;

import i9.Lambda;

import java.util.Calendar;

/**
 * Each call returns a new Calendar set to the current moment in the default time zone and locale.
 */
public final class CalendarFactory extends Lambda implements Function0<Calendar> {
    public static final CalendarFactory INSTANCE;

    static {
        CalendarFactory calendarFactory = new CalendarFactory();
        INSTANCE = calendarFactory;
    }

    @Override // h9.Function0
    public Calendar invoke() {
        return Calendar.getInstance();
    }
}
