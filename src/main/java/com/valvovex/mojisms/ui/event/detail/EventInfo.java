/*
 * Plain mutable holder for one event's numeric id and its title, time, address and notes text,
 * with no behavior.
 */
package com.valvovex.mojisms.ui.event.detail;

public class EventInfo {
    public long id;
    public String title;
    public String time;
    public String address;
    public String notes;
}
