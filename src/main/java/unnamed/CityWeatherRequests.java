/*
 * Starts weather operations on a remote backend. Each public method builds one message with an
 * operation name, typed parameters, a description and a sent, success and error handler, then
 * sends it. Results come back later through those handlers, whose success and error paths post
 * sticky EventBus events. Callers therefore learn the outcome by subscribing, not from a return
 * value.
 */
package unnamed;

@SuppressWarnings("unused")
public class CityWeatherRequests {

    private static final String TAG = CityWeatherRequests.class.getName();
    // empty constructor to avoid creating instances
    private CityWeatherRequests() {
    }

    /**
     * The sent handler returns true, the success parser runs for status codes of 1 or below, and
     * the error handler covers rejections and higher codes.
     */
    public static void requestForecastByCity(String city, String country) {
        try {
            BeUtils.newBuilder().setOperationName("forecast_city_name")
                    .withString("city", city).withString("country", country)
                    .setSentHandler(new ForecastCitySentHandler())
                    .setSuccessHandler(new ForecastCitySuccessHandler())
                    .setErrorHandler(new ForecastCityErrorHandler())
                    .setDescription("Forecast request")
                    .send();
        } catch (MessageException e) {
            logError(e);
        }
    }

    /**
     * Same message as requestForecastByCity plus a tag. ForecastCitySuccessHandler copies the
     * request's tag into ForecastCityEvent, so a subscriber can use it to match a result to this
     * call.
     */
    public static void requestForecastByCityTagged(String city, String country, String tag) {
        try {
            BeUtils.newBuilder().setOperationName("forecast_city_name")
                    .setTag(tag)
                    .withString("city", city).withString("country", country)
                    .setSentHandler(new ForecastCitySentHandler())
                    .setSuccessHandler(new ForecastCitySuccessHandler())
                    .setErrorHandler(new ForecastCityErrorHandler())
                    .setDescription("Forecast request")
                    .send();
        } catch (MessageException e) {
            logError(e);
        }
    }

    /**
     * Uses its own operation name and float "lat"/"long" parameters, but the city-forecast
     * handlers. A coordinate result is therefore parsed, stored and posted as a ForecastCityEvent,
     * like a city one.
     */
    public static void requestForecastByLatLong(float latitude, float longitude) {
        try {
            BeUtils.newBuilder().setOperationName("forecast_latlong")
                    .withFloat("lat", latitude).withFloat("long", longitude)
                    .setSentHandler(new ForecastCitySentHandler())
                    .setSuccessHandler(new ForecastCitySuccessHandler())
                    .setErrorHandler(new ForecastCityErrorHandler())
                    .setDescription("Forecast Lat/Long")
                    .send();
        } catch (MessageException e) {
            logError(e);
        }
    }

    /**
     * requestId becomes the tag, which DetailCitySuccessHandler copies into DetailCityEvent. That
     * handler also reads "city", "country" and "day" back from the request, so these keys must
     * stay as they are.
     */
    public static void requestCityDetail(String city, String country, int day, String requestId) {
        try {
            BeUtils.newBuilder().setOperationName("detail_city_name")
                    .setTag(requestId)
                    .withString("city", city).withString("country", country).withInteger("day", day)
                    .setSentHandler(new SentRequestLogger())
                    .setSuccessHandler(new DetailCitySuccessHandler())
                    .setErrorHandler(new RequestErrorNotifier())
                    .setDescription("Detail request")
                    .send();
        } catch (MessageException e) {
            logError(e);
        }
    }

    /**
     * Shared catch path for all four request methods: the stack trace is printed and nothing is
     * rethrown, so the caller returns normally, just as after a successful send.
     */
    private static void logError(MessageException e) {
        e.printStackTrace();
    }
}
