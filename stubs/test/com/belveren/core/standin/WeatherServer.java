/*
 * Stand-in for the weather server behind the Be-Bound services (the Be-App server of
 * res/xml/weather_2_api_1.xml), compiled with the tests. It answers the three operations of that
 * manifest from the small data file cities.csv beside this class.
 */
package com.belveren.core.standin;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.ResponseStatus;

/**
 * forecast_city_name (city, country) and forecast_latlong (lat, long) give the current conditions
 * of a city and its five days, today first, each named by its day of week (Calendar.DAY_OF_WEEK);
 * detail_city_name (city, country, day) gives eight 3-hour rows of that day.
 */
public final class WeatherServer {

    public static final int NO_DATA = 64;
    public static final int UNKNOWN_CITY = 65;
    public static final int DAY_NOT_AVAILABLE = 66;

    /** One line of the data file. */
    static final class City {
        String name, country, windDir;
        double latitude, longitude;
        int weatherCode, humidity, windSpeed, precipitation, temp;
        /** Today first: {high, low, weatherCode}. */
        int[][] days;
    }

    private final List<City> cities;

    WeatherServer(List<City> cities) {
        this.cities = cities;
    }

    /** The server with the data file cities.csv. */
    public static WeatherServer load() {
        try (InputStream in = WeatherServer.class.getResourceAsStream("cities.csv")) {
            if (in == null)
                throw new IllegalStateException("cities.csv not on the test class path");
            final List<City> cities = new ArrayList<>();
            final BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#"))
                    continue;
                // Plain comma split with no quoting, so a field cannot hold a comma; fields from
                // index 10 on are each "high/low/code", one per day, today first.
                final String[] f = line.split(",");
                final City city = new City();
                city.name = f[0].trim();
                city.country = f[1].trim();
                city.latitude = Double.parseDouble(f[2]);
                city.longitude = Double.parseDouble(f[3]);
                city.windDir = f[4].trim();
                city.weatherCode = Integer.parseInt(f[5]);
                city.humidity = Integer.parseInt(f[6]);
                city.windSpeed = Integer.parseInt(f[7]);
                city.precipitation = Integer.parseInt(f[8]);
                city.temp = Integer.parseInt(f[9]);
                city.days = new int[f.length - 10][];
                for (int i = 10; i < f.length; i++) {
                    final String[] day = f[i].split("/");
                    city.days[i - 10] = new int[]{Integer.parseInt(day[0]), Integer.parseInt(day[1]), Integer.parseInt(day[2])};
                }
                cities.add(city);
            }
            return new WeatherServer(cities);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Computes the answer to one request: status and response parameters.
     */
    public Response answer(Request request) {
        final Response response = new Response();
        final ValueMap in = request.getParameters() != null ? request.getParameters() : new ValueMap();
        final String operation = request.getOperationName() == null ? "" : request.getOperationName();
        switch (operation) {
            case "forecast_city_name":
                if (in.getString("city") == null) {
                    status(response, ResponseStatus.missingParamStatus.first, ResponseStatus.missingParamStatus.second);
                    break;
                }
                forecast(response, findByName(in.getString("city"), in.getString("country")));
                break;
            case "forecast_latlong":
                if (in.getDouble("lat") == null || in.getDouble("long") == null) {
                    status(response, ResponseStatus.missingParamStatus.first, ResponseStatus.missingParamStatus.second);
                    break;
                }
                final City nearest = findNearest(in.getDouble("lat"), in.getDouble("long"));
                if (nearest == null)
                    status(response, NO_DATA, "No data available");
                else
                    forecast(response, nearest);
                break;
            case "detail_city_name":
                if (in.getString("city") == null || in.getInt("day") == null) {
                    status(response, ResponseStatus.missingParamStatus.first, ResponseStatus.missingParamStatus.second);
                    break;
                }
                detail(response, findByName(in.getString("city"), in.getString("country")), in.getInt("day"));
                break;
            default:
                status(response, ResponseStatus.methodNotFoundStatus.first, ResponseStatus.methodNotFoundStatus.second);
        }
        return response;
    }

    private void forecast(Response response, City city) {
        if (city == null) {
            status(response, UNKNOWN_CITY, "Unknown city");
            return;
        }
        final ValueMap out = current(city);
        final ValueMap[] vals = new ValueMap[city.days.length];
        for (int i = 0; i < city.days.length; i++) {
            vals[i] = new ValueMap()
                    .put("day", dayOfWeek(i))
                    .put("tempHigh", city.days[i][0])
                    .put("tempLow", city.days[i][1])
                    .put("weatherCode", city.days[i][2]);
        }
        out.put("vals", vals);
        response.setResponseParameters(out);
        status(response, ResponseStatus.okStatus.first, ResponseStatus.okStatus.second);
    }

    /**
     * Eight rows at 0h, 3h ... 21h: the temperature follows the day's low (at 3h) and high (at
     * 15h), humidity falls as it warms, wind rises with it, and it rains only on a rainy code.
     */
    private void detail(Response response, City city, int day) {
        if (city == null) {
            status(response, UNKNOWN_CITY, "Unknown city");
            return;
        }
        int offset = -1;
        for (int i = 0; i < city.days.length && offset < 0; i++) {
            if (dayOfWeek(i) == day)
                offset = i;
        }
        if (offset < 0) {
            status(response, DAY_NOT_AVAILABLE, "Day not available");
            return;
        }
        final int high = city.days[offset][0], low = city.days[offset][1], code = city.days[offset][2];
        final ValueMap[] vals = new ValueMap[8];
        for (int row = 0; row < 8; row++) {
            // 0 at 3h, 1 at 15h
            final double warmth = (1 - Math.cos(2 * Math.PI * (row * 3 - 3) / 24.0)) / 2;
            vals[row] = new ValueMap()
                    .put("windDir", city.windDir)
                    .put("weatherCode", code)
                    .put("humidity", (int) Math.max(0, Math.min(100, Math.round(city.humidity + 10 - 20 * warmth))))
                    .put("windSpeed", (int) Math.round(city.windSpeed * (0.7 + 0.6 * warmth)))
                    .put("precipitation", code >= 5 ? Math.max(1, city.precipitation) : 0)
                    .put("temp", (int) Math.round(low + (high - low) * warmth));
        }
        response.setResponseParameters(new ValueMap().put("vals", vals));
        status(response, ResponseStatus.okStatus.first, ResponseStatus.okStatus.second);
    }

    private static ValueMap current(City city) {
        return new ValueMap()
                .put("location", city.name)
                .put("country", city.country)
                .put("windDir", city.windDir)
                .put("weatherCode", city.weatherCode)
                .put("humidity", city.humidity)
                .put("windSpeed", city.windSpeed)
                .put("precipitation", city.precipitation)
                .put("temp", city.temp);
    }

    private static void status(Response response, int code, String message) {
        response.setResponseStatus(code, message);
    }

    /** Calendar.DAY_OF_WEEK of today plus offset days. */
    static int dayOfWeek(int offset) {
        // Uses the clock and default time zone of the test machine, so the day numbers in answers
        // move from one day to the next, and detail finds a day only if it falls within the listed
        // days.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** By name, ignoring case; the country (ISO code) only when one is given. */
    private City findByName(String name, String country) {
        for (City city : cities) {
            if (city.name.equalsIgnoreCase(name.trim())
                    && (country == null || country.trim().isEmpty() || city.country.equalsIgnoreCase(country.trim())))
                return city;
        }
        return null;
    }

    /** The city at the shortest great-circle distance. */
    private City findNearest(double latitude, double longitude) {
        City nearest = null;
        double best = Double.MAX_VALUE;
        for (City city : cities) {
            final double distance = distance(latitude, longitude, city.latitude, city.longitude);
            if (distance < best) {
                best = distance;
                nearest = city;
            }
        }
        return nearest;
    }

    /** Central angle between two points (haversine), enough to compare distances. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        final double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // Radians from 0 to π; not multiplied by an earth radius, which keeps the order of
        // distances the same.
        return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
