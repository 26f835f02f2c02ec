package com.soldarix.contents.impl.calendar;

/**
 * One calendar event as written to the PDF: queryEvents fills it from the events provider (dates
 * already formatted as text), and writePdf also uses one for the header labels.
 */
class CalendarEvent {
    String title;
    String location;
    String description;
    String dateStart;
    String dateEnd;
}
