/*
 * Carries the stored city's location and its request tag, plus a mutable handled flag that starts
 * false. The two nested ErrorEvent subclasses report failures. Both pass code and message to
 * ErrorEvent and return that message from getError.
 */
package com.belveren.weather.event;

import unnamed.CityForecast;
import unnamed.ErrorEvent;

/**
 * Posted (sticky) when a forecast result has been stored. cityKey is the request tag, which lets a
 * fragment recognise the reply to its own request; handled is set by the first handler that
 * consumes it.
 */
public class ForecastCityEvent {

    public final String cityName;
    public final String cityKey;
    public boolean handled;

    public ForecastCityEvent(CityForecast city, String tag) {
        // Reads city.location, so a null city throws NullPointerException.
        this.cityName = city.location;
        this.cityKey = tag;
    }

    /**
     * A forecast request that was rejected before it got an answer.
     */
    public static class RequestFailedEvent extends ErrorEvent {

        public RequestFailedEvent(int code, String message) {
            super(code, message);
        }

        public String getError() {
            return message;
        }
    }

    /**
     * A forecast answer whose status code is an error.
     */
    public static class ResponseErrorEvent extends ErrorEvent {

        public ResponseErrorEvent(int code, String message) {
            super(code, message);
        }

        public String getError() {
            return message;
        }
    }
}
