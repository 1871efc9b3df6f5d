/*
 * Static data access for countries stored through the session's CountriesDao. It inserts one
 * country, loads all of them, looks a country up by ISO code, and looks an ISO code up by name.
 * Each call fetches the shared session from DatabaseManager, so the manager is created on first
 * use.
 */
package unnamed;

import android.content.Context;

import com.belveren.weather.database.dao.CountriesDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;
import java.util.Locale;

public class CountriesRepository {

    private static final String tag = CountriesRepository.class.getName();

    private CountriesRepository() {
    }

    public static void insertCountry(Context context, Country country) {
        getCountriesDao(context).insert(country);
    }

    public static Country findCountryByIsoCode(Context context, String isoCode) {
        List<Country> countries = null;
        QueryBuilder<Country> queryBuilder = getCountriesDao(context).queryBuilder();
        // The code is upper-cased with Locale.US so the lookup ignores the input's case and is
        // unaffected by locale rules such as the Turkish dotless i. A null code throws
        // NullPointerException.
        queryBuilder.where(CountriesDao.Properties.Country_iso_code.eq(isoCode.toUpperCase(Locale.US)));
        queryBuilder.orderAsc(CountriesDao.Properties.Country_name);
        countries = queryBuilder.build().list();
        // A lookup succeeds only on exactly one match; zero or several rows give null.
        if (countries == null || countries.isEmpty() || countries.size() > 1) {
            return null;
        } else {
            return countries.get(0);
        }
    }

    public static String findIsoCodeByName(Context context, String countryName) {
        List<Country> countries = null;
        QueryBuilder<Country> queryBuilder = getCountriesDao(context).queryBuilder();
        // Only surrounding spaces are removed, so the name must otherwise match exactly.
        queryBuilder.where(CountriesDao.Properties.Country_name.eq(countryName.trim()));
        queryBuilder.orderAsc(CountriesDao.Properties.Country_name);
        countries = queryBuilder.build().list();
        if (countries == null || countries.isEmpty() || countries.size() > 1) {
            return null;
        } else {
            return countries.get(0).countryIsoCode;
        }
    }

    public static List<Country> loadAllCountries(Context context) {
        return getCountriesDao(context).loadAll();
    }

    private static CountriesDao getCountriesDao(Context context) {
        DatabaseManager ini = DatabaseManager.getInstance(context);
        DaoSession daoSession = ini.daoSession;
        return daoSession.countriesDao;
    }
}
