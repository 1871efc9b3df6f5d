/*
 * Process-wide holder of the writable database and its greenDAO session, plus importers that read
 * comma-separated lines from a stream and insert one row per line. The first getInstance call
 * opens the database, which creates or upgrades the tables. It also builds the session that the
 * repository and helper classes fetch through daoSession. Each importer closes its stream when
 * done and turns read or close failures into a RuntimeException.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DatabaseManager {

    private static final String tag = DatabaseManager.class.getSimpleName();
    /**
     * volatile makes the instance fully visible to other threads once the double-checked lock in
     * getInstance has published it.
     */
    private static volatile DatabaseManager instance;

    private SQLiteDatabase database;
    private AppDatabaseHelper dbHelper;
    private DaoMaster daoMaster;
    public DaoSession daoSession;

    public Context context;

    private DatabaseManager(Context context) {
        // The context from the first getInstance call is kept and used for every later insert.
        this.context = context;
        dbHelper = new AppDatabaseHelper(this.context, context.getPackageName() + ".db", null);
        initDaoSession();
    }

    public static DatabaseManager getInstance(Context context) {
        // Only the first call builds the manager; later calls ignore their context argument and
        // return the same instance.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }

        return instance;
    }

    public void initDaoSession() throws SQLiteException {
        // getWritableDatabase runs onCreate or onUpgrade when needed and can throw
        // SQLiteException. Calling this method again replaces both the master and the session.
        database = dbHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.createSession();
    }

    public void importCountries(InputStream inputStream) {
        String line;
        BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while ((line = buffer.readLine()) != null) {
                final String[] colums = line.split(",");
                // Lines without exactly five fields are skipped. Because split drops trailing
                // empty fields, a line like 1,a,b,c, counts as four fields and is skipped too.
                if (colums.length != 5) {
                } else {
                    // A first field that is not a number, such as a header row, throws
                    // NumberFormatException and stops the import at that line.
                    CountriesRepository.insertCountry(context, new Country(Long.parseLong(colums[0]), colums[1], colums[2], colums[3], colums[4]));
                }
            }
        } catch (IOException e) {
            // Read errors are rethrown unchecked, and the finally block still closes the stream.
            throw new RuntimeException("Error in reading CSV file: " + e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: " + e);
            }
        }
    }

    /**
     * Lines are id,resource1Id[,resource2Id[,resource3Id]]; missing optional fields become 0, for
     * example "7,12" gives 7, 12, 0, 0. A line with fewer than two fields throws
     * ArrayIndexOutOfBoundsException.
     */
    public void importMixes(InputStream inputStream) {
        String line;
        BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while ((line = buffer.readLine()) != null) {
                final String[] colums = line.split(",");

                Long resource1Id = Long.parseLong(colums[1]);
                Long resource2Id = 0L;
                Long resource3Id = 0L;

                if (colums.length >= 3) {
                    resource2Id = Long.parseLong(colums[2]);
                }

                if (colums.length >= 4) {
                    resource3Id = Long.parseLong(colums[3]);
                }

                BeUtils.insertMix(context, new MixEntity(Long.parseLong(colums[0]), resource1Id, resource2Id, resource3Id));
            }
        } catch (IOException e) {
            throw new RuntimeException("Error in reading CSV file: " + e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: " + e);
            }
        }
    }

    public void importResources(InputStream inputStream) {
        String line;
        BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while ((line = buffer.readLine()) != null) {
                final String[] colums = line.split(",");
                // Lines are id,name. A line with no comma, or with only a trailing one such as 5,
                // has one field and throws ArrayIndexOutOfBoundsException.
                BeUtils.insertResource(context, new ResourceEntity(Long.parseLong(colums[0]), colums[1]));
            }
        } catch (IOException e) {
            throw new RuntimeException("Error in reading CSV file: " + e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: " + e);
            }
        }
    }

    public void importWeatherCodes(InputStream inputStream) {
        String line;
        BufferedReader buffer = new BufferedReader(new InputStreamReader(inputStream));
        try {
            while ((line = buffer.readLine()) != null) {
                final String[] colums = line.split(",");
                // Lines are id,mixId,description. Fewer than three fields throw
                // ArrayIndexOutOfBoundsException, and a description containing a comma is cut at
                // that comma.
                BeUtils.insertWeatherCode(context, new WeatherCodeEntity(Long.parseLong(colums[0]), Long.parseLong(colums[1]), colums[2]));
            }
        } catch (IOException e) {
            throw new RuntimeException("Error in reading CSV file: " + e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException("Error while closing input stream: " + e);
            }
        }
    }
}
