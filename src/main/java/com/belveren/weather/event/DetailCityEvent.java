/*
 * An immutable carrier of one city's detail: its name, country, day number, list of 3-hour rows
 * and a creation time. The creation time is a boxed Long and may be null. The list is stored as
 * passed, not copied.
 */
package com.belveren.weather.event;

import java.util.List;

import unnamed.HourlyForecast;

/**
 * Posted (sticky) with the 3-hour rows of one day of a city. key is the request tag.
 */
public class DetailCityEvent {

    public final String name;
    public final String country;
    public final int day;
    public final List<HourlyForecast> items;
    public final String key;
    public final Long created;

    public DetailCityEvent(String city, String country, int day, List<HourlyForecast> hours, String tag, Long created) {
        this.name = city;
        this.country = country;
        this.day = day;
        this.items = hours;
        this.key = tag;
        this.created = created;
    }
}
