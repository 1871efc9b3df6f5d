/*
 * Provides one set of DAO objects for all six tables, each with its own copy of the master's
 * configuration and an identity scope of the requested type. The constructor clones the configs
 * and builds the DAOs on them. It then maps each entity class to its DAO so that generic session
 * calls taking an entity find the right one.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.belveren.weather.database.dao.CountriesDao;
import com.belveren.weather.database.dao.MixDao;
import com.belveren.weather.database.dao.ResourcesDao;
import com.belveren.weather.database.dao.ResultDao;
import com.belveren.weather.database.dao.ValsDao;
import com.belveren.weather.database.dao.WeatherCodeDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public final class DaoSession extends AbstractDaoSession {

	private final DaoConfig countriesConfig;
	private final DaoConfig resultConfig;
	private final DaoConfig valsConfig;
	private final DaoConfig weatherCodeConfig;
	private final DaoConfig mixConfig;
	private final DaoConfig resourcesConfig;

	public final CountriesDao countriesDao;
	public final ResultDao resultDao;
	public final ValsDao valsDao;
	public final WeatherCodeDao weatherCodeDao;
	public final MixDao mixDao;
	public final ResourcesDao resourcesDao;

	public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            classMap) {
		super(db);

		// Cloning keeps the identity scope set up here private to this session instead of sharing
		// it through the master's map. classMap must hold all six DAO classes, or get returns null
		// and clone throws.
		countriesConfig = classMap.get(CountriesDao.class).clone();
		countriesConfig.initIdentityScope(type);

		resultConfig = classMap.get(ResultDao.class).clone();
		resultConfig.initIdentityScope(type);

		valsConfig = classMap.get(ValsDao.class).clone();
		valsConfig.initIdentityScope(type);

		weatherCodeConfig = classMap.get(WeatherCodeDao.class).clone();
		weatherCodeConfig.initIdentityScope(type);

		mixConfig = classMap.get(MixDao.class).clone();
		mixConfig.initIdentityScope(type);

		resourcesConfig = classMap.get(ResourcesDao.class).clone();
		resourcesConfig.initIdentityScope(type);

		countriesDao = new CountriesDao(countriesConfig, this);
		resultDao = new ResultDao(resultConfig, this);
		valsDao = new ValsDao(valsConfig, this);
		weatherCodeDao = new WeatherCodeDao(weatherCodeConfig, this);
		mixDao = new MixDao(mixConfig, this);
		resourcesDao = new ResourcesDao(resourcesConfig, this);

		// Entity classes and DAO names differ: CityForecast goes to resultDao and DayForecast goes
		// to valsDao.
		registerDao(Country.class, countriesDao);
		registerDao(CityForecast.class, resultDao);
		registerDao(DayForecast.class, valsDao);
		registerDao(WeatherCodeEntity.class, weatherCodeDao);
		registerDao(MixEntity.class, mixDao);
		registerDao(ResourceEntity.class, resourcesDao);
	}

    
}
