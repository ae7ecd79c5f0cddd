/*
 * Hands out a Calendar for the default time zone and locale; the single INSTANCE is given to a
 * lazy holder, which calls invoke only once.
 */
package com.pelledex.bevfood;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Calendar;

public final class CalendarFactory extends Lambda<Calendar> implements Function0<Calendar> {
    public static final CalendarFactory INSTANCE;

    static {
        CalendarFactory calendarFactory = new CalendarFactory();
        INSTANCE = calendarFactory;
    }

    public CalendarFactory() {
        super(0);
    }

    @Override // Function0
    public Calendar invoke() {
        return Calendar.getInstance();
    }
}
