/*
 * Static access to two greenDAO tables through DatabaseManager's DAO session. It inserts results
 * and daily values, and queries results by date, by my-city flag or by location. It also rewrites
 * the rows of one location so they share one city key. Each call fetches its DAO again from the
 * context.
 */
package unnamed;

import android.content.Context;

import com.belveren.weather.database.dao.ResultDao;
import com.belveren.weather.database.dao.ValsDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class ResultStore {

	private static final String TAG = ResultStore.class.getName();

	private ResultStore() {
	}

	public static void saveVals(Context context, DayForecast vals) {
		valsDao(context).insert(vals);
	}

	public static void saveResult(Context context, CityForecast result) {
		resultDao(context).insert(result);
	}

	public static List<DayForecast> loadVals(Context context, long idResult) {
		QueryBuilder<DayForecast> qb = valsDao(context).queryBuilder();
		// Returns every daily row whose result id matches, with no explicit ordering.
		qb.where(ValsDao.Properties.Id_result.eq(idResult));
		return qb.list();
	}

	public static List<CityForecast> loadResultsAfter(Context context, long time) {
		QueryBuilder<CityForecast> qb = resultDao(context).queryBuilder();
		// The comparison is strictly greater than time, so a row stamped exactly at the cut-off is
		// left out.
		qb.where(ResultDao.Properties.Date.gt(time));
		qb.orderDesc(ResultDao.Properties.Date);
		return qb.list();
	}

	public static List<CityForecast> loadMyCityResults(Context context) {
		QueryBuilder<CityForecast> qb = resultDao(context).queryBuilder();
		qb.where(ResultDao.Properties.IsMyCity.eq(true));
		qb.orderDesc(ResultDao.Properties.Date);
		return qb.list();
	}

	public static void mergeLocation(Context context, String location) {
		QueryBuilder<CityForecast> qb = resultDao(context).queryBuilder();
		qb.where(ResultDao.Properties.Location.eq(location));
		qb.orderDesc(ResultDao.Properties.Date);
		// Rows come newest first. With dates 30, 20 and 10, all three get the cityKey of the
		// date-10 row, and only the date-30 row keeps its isMyCity value. Every row is written
		// back, including unchanged ones.
		List<CityForecast> items = qb.build().list();

		if (items != null && !items.isEmpty()) {
			for (int i = 0; i < items.size(); i++) {
				/*
					Will use the last CityKey
				 */
				items.get(i).cityKey = items.get(items.size() - 1).cityKey;

				/*
					Only keep last one new city
				 */
				if (i > 0) {
					items.get(i).isMyCity = false;
				}
				resultDao(context).update(items.get(i));
			}
		}
	}

	public static void unmarkMyCity(Context context, CityForecast my) {
		my.isMyCity = false;
		resultDao(context).update(my);
	}

	private static ResultDao resultDao(Context context) {
		return ((DatabaseManager.getInstance(context)).daoSession).resultDao;
	}

	private static ValsDao valsDao(Context context) {
		return ((DatabaseManager.getInstance(context)).daoSession).valsDao;
	}
}
