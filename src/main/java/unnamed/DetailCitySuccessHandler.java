package unnamed;

import android.content.Context;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.weather.event.DetailCityEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Builds a sticky DetailCityEvent from a detail_city_name response. It is installed as the
 * success handler, so it only runs for status codes of 1 or below.
 */
public final class DetailCitySuccessHandler extends AbstractResponseFilter {
    @Override
    public final boolean onResponse(Context context, Response response, Request request) {
        // A missing "vals" entry gives an empty array. The event is then still posted, with an
        // empty row list.
        ValueMap[] vals = response.getResponseParameters().getArray("vals", new ValueMap[0]);
        final ArrayList<HourlyForecast> hours = new ArrayList<>();
        // City, country and day come from the request, not the response. Day falls back to 0, as
        // do missing numeric fields in each entry.
        final String city = request.getParameters().getString("city");
        final String country = request.getParameters().getString("country");
        final int day = request.getParameters().getInt("day", 0);
        for (ValueMap v : vals) {
            hours.add(new HourlyForecast(
                    v.getString("windDir"),
                    v.getInt("weatherCode", 0),
                    v.getInt("humidity", 0),
                    v.getInt("windSpeed", 0),
                    v.getInt("precipitation", 0),
                    v.getInt("temp", 0)
            ));
        }
        final DetailCityEvent detailCityEvent = new DetailCityEvent(
                city,
                country,
                day,
                hours,
                request.getTagAsString(),
                request.getTimestamp("com.belveren.timestamp.beapp.createdtime")
        );
        EventBus.getDefault().postSticky(detailCityEvent);

        return true;
    }
}
