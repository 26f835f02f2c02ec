package com.soldarix.contents.impl.calendar;

class CalendarPlaceholder {
}
