/*
 * Parses a forecast response into a CityForecast and saves it through ResultStore, along with one
 * DayForecast per entry of the "vals" array. It then posts a sticky ForecastCityEvent carrying the
 * result and the request tag. The current conditions come from the top level of the response
 * parameters.
 */
package unnamed;

import android.content.Context;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.Request;
import com.belveren.common.model.request.Response;
import com.belveren.weather.event.ForecastCityEvent;

import de.greenrobot.event.EventBus;

import java.util.Date;

public final class ForecastCitySuccessHandler extends AbstractResponseFilter {
    @Override
    public final boolean onResponse(Context context, Response response, Request request) {
        final CityForecast result = new CityForecast();
        result.location = response.getResponseParameters().getString("location");
        result.country = response.getResponseParameters().getString("country");
        result.windDirection = response.getResponseParameters().getString("windDir");
        result.weatherCode = response.getResponseParameters().getInt("weatherCode");
        result.humidity = response.getResponseParameters().getInt("humidity");
        result.windSpeed = response.getResponseParameters().getInt("windSpeed");
        result.precipitation = response.getResponseParameters().getInt("precipitation");
        result.temperature = response.getResponseParameters().getInt("temp");
        // date and lastUpdate both take the device clock at parse time, not a value from the
        // response; the two Date calls may differ by a millisecond.
        result.date = new Date().getTime();
        result.isMyCity = true;
        result.lastUpdate = new Date().getTime();

        // Must run before the loop below: every row copies result.id, so whatever id saveResult
        // leaves on result is what links the rows to it.
        ResultStore.saveResult(context, result);
        ResultStore.mergeLocation(context, result.location);

        // A missing "vals" array gives an empty one, so the result is still saved and the event
        // still posted, with no day rows. Missing row fields read as 0.
        final ValueMap[] vals = response.getResponseParameters().getArray("vals", new ValueMap[0]);
        for (ValueMap v : vals) {
            final DayForecast val = new DayForecast();
            val.day = v.getInt("day", 0);
            val.max = v.getInt("tempHigh", 0);
            val.min = v.getInt("tempLow", 0);
            val.weatherCode = v.getInt("weatherCode", 0);
            val.idResult = result.id;

            ResultStore.saveVals(context, val);
        }
        ForecastCityEvent forecastCityEvent = new ForecastCityEvent(result,
                request.getTagAsString());
        EventBus.getDefault().postSticky(forecastCityEvent);

        return true;
    }
}
