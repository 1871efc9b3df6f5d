/*
 * Registers the six entity DAOs with greenDAO, creates and drops their tables, and opens sessions
 * that share the registered DAO configurations. The open helpers call the static create and drop
 * methods. DatabaseManager builds one instance on the writable database and asks it for a session.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.belveren.weather.database.dao.CountriesDao;
import com.belveren.weather.database.dao.MixDao;
import com.belveren.weather.database.dao.ResourcesDao;
import com.belveren.weather.database.dao.ResultDao;
import com.belveren.weather.database.dao.ValsDao;
import com.belveren.weather.database.dao.WeatherCodeDao;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster {
	/**
	 * Raising this makes the open helper run onUpgrade, which in AppDatabaseHelper drops and
	 * recreates every table.
	 */
	public static final int SCHEMA_VERSION = 1;


	public DaoMaster(SQLiteDatabase db) {
		super(db, SCHEMA_VERSION);
		// Each registration adds a DaoConfig to daoConfigMap, which DaoSession later looks up by
		// DAO class.
		registerDaoClass((Class) CountriesDao.class);
		registerDaoClass((Class) ResultDao.class);
		registerDaoClass((Class) ValsDao.class);
		registerDaoClass((Class) WeatherCodeDao.class);
		registerDaoClass((Class) MixDao.class);
		registerDaoClass((Class) ResourcesDao.class);
	}

	public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
		CountriesDao.createTable(db, false);
		ResultDao.createTable(db, false);
		ValsDao.createTable(db, false);
		WeatherCodeDao.createTable(db, false);
		MixDao.createTable(db, false);
		ResourcesDao.createTable(db, false);
	}

	public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
		CountriesDao.dropTable(db, true);
		ResultDao.dropTable(db, true);
		ValsDao.dropTable(db, true);
		WeatherCodeDao.dropTable(db, true);
		MixDao.dropTable(db, true);
		ResourcesDao.dropTable(db, true);
	}

	public DaoSession createSession() {
		// Sessions from this method use IdentityScopeType.Session, so repeated loads of one key
		// within the session return the same cached object.
		return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	@Override
	public AbstractDaoSession newSession() {
		return createSession();
	}

	@Override
	public AbstractDaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

}
