/*
 * Helpers for an app that works with a separately installed core engine package. They detect that
 * package by its manifest meta-data, read registration and user rows from its content providers,
 * and track registration state in preferences. initialize stores the Application and config in
 * AppHolder, which later static helpers read, and it registers when a core is present. The class
 * also converts objects to ValueMap by reflection and queries weather-code rows through the DAO
 * session to resolve icon ids. It formats dates, times and temperatures according to the app's
 * display settings.
 */
package unnamed;

import android.app.Application;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;

import com.belveren.common.model.ValueMap;
import com.belveren.common.model.request.BeApplication;
import com.belveren.sdk.registration.RegistrationIntent;
import com.belveren.weather.BeWeatherEngineApp_;
import com.belveren.weather.R;
import com.belveren.weather.database.dao.WeatherCodeDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class BeUtils {

    // Resource ids exposed as constants
    public static final int REPORT_MAIL_SUBJECT = R.string.report_mail_subject;
    public static final int SEND_IDEA_EMAIL = R.string.send_idea_email;
    public static final int SEND_IDEA_SUBJECT = R.string.send_idea_subject;
    public static final int SNACK_APPLICATION_NOT_FOUND = R.string.snack_application_not_found;
    public static final int SNACK_NO_EMAIL_APP_FOUND = R.string.snack_no_email_app_found;
    public static final int SUPPORT_EMAIL = R.string.support_email;
    public static final int BG_SELECTABLE_ITEM = R.drawable.bg_selectable_item;
    public static final int BT_DOWNLOAD = R.id.bt_download;
    public static final int BT_IDEA = R.id.bt_idea;
    public static final int BT_LATER = R.id.bt_later;
    public static final int BT_RATE = R.id.bt_rate;
    public static final int BT_REPORT = R.id.bt_report;
    public static final int IC_BEAPP = R.id.ic_beapp;
    public static final int IC_BESTORE = R.id.ic_bestore;
    public static final int LAYOUT_STORE = R.id.layout_store;
    public static final int LBL_DESCRIPTION = R.id.lbl_description;
    public static final int LBL_IDEA = R.id.lbl_idea;
    public static final int LBL_MESSAGE = R.id.lbl_message;
    public static final int LBL_REPORT = R.id.lbl_report;
    public static final int LBL_SDK_VERSION = R.id.lbl_sdk_version;
    public static final int LBL_TITLE = R.id.lbl_title;
    public static final int LBL_VERSION = R.id.lbl_version;
    public static final int ABOUT_TITLE = R.string.about_title;
    public static final int ABOUT_VERSION = R.string.about_version;
    public static final int ABOUT_VERSION_SDK = R.string.about_version_sdk;
    public static final int BE_BOUND_SDK_VERSION = R.string.be_bound_sdk_version;
    public static final int DIALOG_NO_BESTORE_CONTENT = R.string.dialog_no_bestore_content;
    public static final int DIALOG_NO_BESTORE_CONTENT_SPECIFIC = R.string.dialog_no_bestore_content_specific;
    public static final int DIALOG_NO_BESTORE_TITLE = R.string.dialog_no_bestore_title;
    public static final int DIALOG_NO_BESTORE_TITLE_SPECIFIC = R.string.dialog_no_bestore_title_specific;
    public static final int FEEDBACK_TITLE = R.string.feedback_title;

    /**
     * Session token hashed with MD5 algorithm (16 first chars)
     */
    public String sessionTokenHash;

    /**
     * Returns null when no core package is installed, when its engine version code is below 3,
     * when the provider client cannot be acquired, or when no row matches packageName. Otherwise
     * the result carries only the sessionTokenHash column of the matching row.
     * NameNotFoundException and RemoteException are printed and also give null.
     */
    public static BeUtils loadApplicationInfo(Context context, String packageName) {
        if (!isBeCoreInstalled(context)) {
            return null;
        }

        try {
            String corePackageName = getBeCorePackageName(context);
            int coreEngineVersionCode = getCoreEngineVersionCode(context, corePackageName);
            if (coreEngineVersionCode < 3) {
                return null;
            }

            // The provider is queried only from engine version 3 on; isRegistered uses the same
            // threshold to choose between stored-token checks and this lookup.
            Uri appUri = Uri.parse("content://com.belveren.core.provider.BeApplicationProvider/beapplication");
            ContentProviderClient provider = context.getContentResolver().acquireContentProviderClient(appUri);
            if (provider == null) {
                return null;
            }

            // Filters by package name. An absent or empty cursor is closed and the client released
            // before returning null.
            Cursor cursor = provider.query(appUri, null, "appPackageName = ?", new String[]{packageName}, null);
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                provider.release();
                return null;
            }

            // Only the first row is read, so further rows for the same package are ignored.
            cursor.moveToFirst();

            BeUtils info = new BeUtils();

            int dateColumn;

            int idColumnIndex = cursor.getColumnIndex("appId");
            if (idColumnIndex >= 0) {
                cursor.getLong(idColumnIndex);
            }

            int packageColumnIndex = cursor.getColumnIndex("appPackageName");
            if (packageColumnIndex >= 0) {
                cursor.getString(packageColumnIndex);
            }

            dateColumn = cursor.getColumnIndex("installationDate");
            if (dateColumn >= 0) {
                long time = cursor.getLong(dateColumn); // ms
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
            }

            dateColumn = cursor.getColumnIndex("lastRequestDate");
            if (dateColumn >= 0) {
                long time = cursor.getLong(dateColumn); // ms
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
            }

            // getColumnIndex returns -1 for a missing column, which leaves sessionTokenHash null;
            // isRegistered then never finds a match.
            int sessionTokenColumn = cursor.getColumnIndex("sessionTokenHash");
            if (sessionTokenColumn >= 0) {
                info.sessionTokenHash = cursor.getString(sessionTokenColumn);
            }

            cursor.close();
            provider.release();

            return info;
        } catch (PackageManager.NameNotFoundException | RemoteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getSessionTokenHash() {
        return sessionTokenHash;
    }

    /**
     * Reads the first row of the core's user provider into a CityInfo and wraps it in a
     * LayoutHasher. Returns null when no core is installed, the cursor is empty, or the query
     * throws RemoteException.
     */
    public static LayoutHasher loadUser(Context context) {
        if (!BeUtils.isBeCoreInstalled(context)) {
            return null;
        }

        Uri contentUri = Uri.parse("content://com.belveren.core.provider.UserProvider/user");
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(contentUri);
        try {
            Cursor cursor = client.query(contentUri, null, null, null, "");
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // The code maps columns to fields as follows: phoneNumber to name, iccid to
                // location, credits to timestamp and creditsValidity to date. A missing column
                // leaves that CityInfo field at its default.
                CityInfo cityInfo = new CityInfo();

                int phoneNumberColumnIndex = cursor.getColumnIndex("phoneNumber");
                if (phoneNumberColumnIndex >= 0) {
                    cityInfo.name = cursor.getString(phoneNumberColumnIndex);
                }

                int iccidColumnIndex = cursor.getColumnIndex("iccid");
                if (iccidColumnIndex >= 0) {
                    cityInfo.location = cursor.getString(iccidColumnIndex);
                }

                int creditsColumnIndex = cursor.getColumnIndex("credits");
                if (creditsColumnIndex >= 0) {
                    cityInfo.timestamp = cursor.getLong(creditsColumnIndex);
                }

                int creditsValidityColumnIndex = cursor.getColumnIndex("creditsValidity");
                if (creditsValidityColumnIndex >= 0) {
                    // The stored value is treated as epoch milliseconds and wrapped in a Calendar
                    // in the default time zone.
                    long creditsValidity = cursor.getLong(creditsValidityColumnIndex);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(creditsValidity);
                    cityInfo.date = calendar;
                }

                // The third constructor argument is always 0 here.
                LayoutHasher storeInfo = new LayoutHasher(cityInfo.name,
                        cityInfo.location,
                        0,
                        cityInfo.timestamp,
                        cityInfo.date);

                // On success the cursor and client are released before returning; on the empty
                // path the cursor is closed below and the client released after the try.
                cursor.close();
                client.release();

                return storeInfo;
            }

            cursor.close();

        } catch (RemoteException e) {
            // ignore
        }

        client.release();
        return null;
    }

    /**
     * Copies the current tag's attributes by index, and a repeated name keeps its last value. A
     * parser that is not on a start tag reports -1 attributes, so the map stays empty.
     */
    public static HashMap<String, String> parseAttributes(XmlPullParser parser) {
        HashMap<String, String> attrs = new HashMap<String, String>();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attrs.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        return attrs;
    }

    /**
     * Picks the first core package in the order getBeCorePackages returns them, or null when none
     * matches.
     */
    public static String getBeCorePackageName(Context context) {
        List<PackageInfo> installedCore = getBeCorePackages(context);
        return installedCore.size() > 0 ? installedCore.get(0).packageName : null;
    }

    /**
     * Scans every installed package on each call; getCorePackageName caches the name in
     * preferences instead.
     */
    public static boolean isBeCoreInstalled(Context context) {
        return getBeCorePackages(context).size() > 0;
    }

    /**
     * A package counts as core when its application meta-data holds the engine version-code key
     * and its services-enabled flag is not false. A missing flag defaults to true. Packages
     * without applicationInfo or meta-data are skipped.
     */
    public static List<PackageInfo> getBeCorePackages(Context context) {
        List<PackageInfo> installed = getInstalledPackages(context, PackageManager.GET_META_DATA);

        List<PackageInfo> installedCore = new ArrayList<PackageInfo>();
        for (PackageInfo pack : installed) {
            if (pack.applicationInfo != null && pack.applicationInfo.metaData != null) {
                if (pack.applicationInfo.metaData.containsKey("bebound:be-core-engine-version-code") &&
                    pack.applicationInfo.metaData.getBoolean("bebound:be-bound-services-enabled", true)) {
                    installedCore.add(pack);
                }
            }
        }
        return installedCore;
    }

    /**
     * Reads the engine version code from the package meta-data. It returns 1 when the meta-data or
     * the key is absent, so such packages fall below the version-3 threshold used elsewhere. A
     * package name that is not installed throws NameNotFoundException.
     */
    public static int getCoreEngineVersionCode(Context context, String coreEnginePackageName) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(coreEnginePackageName, PackageManager.GET_META_DATA);
        if (packageInfo.applicationInfo != null && packageInfo.applicationInfo.metaData != null) {
            if (packageInfo.applicationInfo.metaData.containsKey("bebound:be-core-engine-version-code")) {
                return packageInfo.applicationInfo.metaData.getInt("bebound:be-core-engine-version-code");
            }
        }
        return 1;
    }

    /**
     * Both paths request package meta-data, which getBeCorePackages depends on. If PackageManager
     * throws, the code falls back to the pm shell command and resolves each listed name
     * individually. An exception there ends the loop and returns the packages gathered so far.
     */
    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> packages = new ArrayList<PackageInfo>();

        try {
            packages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
        } catch (Exception ignore) {
            // fall back to the "pm" shell command to list the packages
            BufferedReader reader = null;
            try {
                Process process = Runtime.getRuntime().exec("pm list packages");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Each output line has the form package:name, so taking the text after the
                    // first colon turns package:a.b into a.b.
                    String packageName = line.substring(line.indexOf(':') + 1);
                    PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                    packages.add(packageInfo);
                }
                process.waitFor();

            } catch (Exception exc) {
                exc.printStackTrace();
            } finally {
                // The reader is closed whether the loop ends normally or by an exception.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return packages;
    }

    /**
     * Returns the lowercase hex MD5 of the string's bytes in the platform default charset. The
     * result is 32 characters, since each of the 16 digest bytes becomes two digits; an empty
     * string is returned if MD5 is unavailable.
     */
    public static String md5(final String s) {
        final String MD5 = "MD5";
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance(MD5);
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF makes the byte unsigned: -1 becomes 255, giving ff, and 10
                // gives a, which the loop pads to 0a.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wraps reflectToValueMap so that IllegalAccessException surfaces as the unchecked
     * ValueMapException.
     */
    public static ValueMap toValueMap(Object obj) throws ValueMapException {
        try {
            return reflectToValueMap(obj);
        } catch (IllegalAccessException e) {
            throw new ValueMapException(e);
        }
    }

    /**
     * Delegates to ValueMapper.mapToObject and turns each of its five checked failures into a
     * ValueMapException.
     */
    public static <T> T fromValueMap(ValueMap map, Class<T> type) throws ValueMapException {
        try {
            return ValueMapper.mapToObject(map, type);
        } catch (IllegalAccessException e) {
            throw new ValueMapException(e);
        } catch (InstantiationException e) {
            throw new ValueMapException(e);
        } catch (NoSuchMethodException e) {
            throw new ValueMapException(e);
        } catch (InvocationTargetException e) {
            throw new ValueMapException(e);
        } catch (UnsupportedParameterException e) {
            throw new ValueMapException(e);
        }
    }

    /**
     * Null yields an empty ValueMap. Values that ValueMap supports directly, plus HashMap, File,
     * Calendar and Date, are rejected at this level because they cannot form a map on their own.
     * Otherwise the method uses a public, non-static toValueMap declared on the object's own class
     * when one exists. Failing that, it converts the object's declared fields one by one.
     */
    public static ValueMap reflectToValueMap(Object obj) throws IllegalAccessException, ValueMapException {
        if (obj == null) {
            return new ValueMap();
        }

        boolean isPrimitiveOrString = ValueMap.isTypeSupported(obj) || obj instanceof HashMap || obj instanceof File || obj instanceof Calendar || obj instanceof Date;
        if (isPrimitiveOrString) {
            throw new ValueMapException(String.format("The type %s can't be serialized as a ValueMap itself", obj.getClass().getCanonicalName()));
        }

        try {
            // getDeclaredMethod finds only methods declared on this class, not inherited ones. Any
            // failure, including a missing method or an exception from invoke, falls through to
            // field reflection.
            Method method = obj.getClass().getDeclaredMethod("toValueMap");
            boolean isStaticMethod = Modifier.isStatic(method.getModifiers());
            boolean isPublicMethod = Modifier.isPublic(method.getModifiers());
            boolean isReturningValueMap = ValueMap.class.isAssignableFrom(method.getReturnType());
            if (!isStaticMethod && isPublicMethod && isReturningValueMap) {
                return (ValueMap) method.invoke(obj);
            }
        } catch (Exception ignore) {
            // ignored
        }

        // Only this class's own fields are read; superclass fields are not included.
        Field[] fields = obj.getClass().getDeclaredFields();
        HashMap<String, Object> valueMapContent = new HashMap<String, Object>(fields.length);
        for (Field field : fields) {
            // Transient fields and fields marked ValueMapIgnore are left out; setAccessible lets
            // private fields be read.
            if (!Modifier.isTransient(field.getModifiers()) && field.getAnnotation(ValueMapIgnore.class) == null) {
                field.setAccessible(true);
                Object value = field.get(obj);

                // Null fields are skipped, so their key is absent from the map rather than mapped
                // to null.
                if (value == null) {
                    continue;
                }

                // Collections and object arrays become ValueMap arrays, element by element. A
                // primitive array fails the Object[] cast and is reported as unsupported.
                if (value instanceof Collection<?>) {
                    value = collectionToValueMaps((Collection<?>) value);
                } else if (value.getClass().isArray()) {
                    try {
                        value = arrayToValueMaps((Object[]) value);
                    } catch (ClassCastException e) {
                        throw new ValueMapException("Primitives array are not supported!");
                    }
                }

                ValueMapKey annotation = field.getAnnotation(ValueMapKey.class);
                // A ValueMapKey annotation sets the key; otherwise the field name is passed
                // through NameConverter.toSnakeCase.
                String key = annotation != null ? annotation.key() : NameConverter.toSnakeCase(field.getName());

                // for every not supported object we recursively convert it to value map
                if (!ValueMap.isTypeSupported(value)) {
                    // The recursive call applies the same top-level checks to the nested value,
                    // including the rejection of HashMap, File, Calendar and Date.
                    value = reflectToValueMap(value);
                }

                valueMapContent.put(key, value);
            }
        }
        return new ValueMap(valueMapContent);
    }

    /**
     * Converts each element with reflectToValueMap. A null element becomes an empty ValueMap, and
     * an element that ValueMap.isTypeSupported accepts throws ValueMapException.
     */
    public static ValueMap[] arrayToValueMaps(Object[] arr) throws IllegalAccessException, ValueMapException {
        ValueMap[] result = new ValueMap[arr.length];
        for (int i = 0; i < arr.length; i++) {
            result[i] = reflectToValueMap(arr[i]);
        }
        return result;
    }

    /**
     * The array is sized from collection.size(). The loop also stops when the iterator runs out,
     * so a collection that yields fewer elements leaves trailing null entries.
     */
    public static ValueMap[] collectionToValueMaps(Collection<?> collection) throws IllegalAccessException, ValueMapException {
        ValueMap[] result = new ValueMap[collection.size()];
        Iterator<?> iterator = collection.iterator();
        for (int i = 0; i < collection.size() && iterator.hasNext(); i++) {
            result[i] = reflectToValueMap(iterator.next());
        }
        return result;
    }

    /**
     * Must run before newBuilder, isCoreAvailable, getCorePackageName, getCoreDrawable and
     * isRegistered, which all read AppHolder.instance; calling it again replaces the holder.
     * Registration is attempted only when a core package is present, and a MessageException from
     * it is swallowed.
     */
    public static void initialize(Application application, AnalyticsConfig config) {
        AppHolder.instance = new AppHolder();
        AppHolder.instance.application = application;
        AppHolder.instance.settings = config;

        try {
            if (BeUtils.isBeCoreInstalled(AppHolder.instance.application)) {
                BeUtils.register(AppHolder.instance.settings, AppHolder.instance.application);
            }
        } catch (MessageException e) {
            // ignored
        }
    }

    /**
     * Builds a RequestBuilder set up with the application and config that initialize stored.
     */
    public static RequestBuilder newBuilder() {
        return new RequestBuilder().setup(AppHolder.instance.application, AppHolder.instance.settings);
    }

    public static boolean isCoreAvailable() {
        return BeUtils.isBeCoreInstalled(AppHolder.instance.application);
    }

    /**
     * The first lookup caches the core package name under corePackageName and copies coreSingleId
     * from the registration preferences into servicesUniqueId, using -1 when it is unset. Later
     * calls return the cached name without rescanning packages, even if storeRegistration has
     * since saved a new coreSingleId.
     */
    public static String getCorePackageName() {
        Preferences preferences = Preferences.getDefault(AppHolder.instance.application);
        String corePackageName = preferences.getString("corePackageName", null);
        if (corePackageName == null) {
            corePackageName = BeUtils.getBeCorePackageName(AppHolder.instance.application);

            Preferences coreEngineRegistrationPrefs = Preferences.forPackage(AppHolder.instance.application, "registrationPrefs");
            preferences.edit().putString("corePackageName", corePackageName)
                .putLong("servicesUniqueId", coreEngineRegistrationPrefs.getLong("coreSingleId", -1)).apply();
        }
        return corePackageName;
    }

    /**
     * Looks up brandImage.imageName among the core package's drawable resources. A null
     * brandImage, a name that getIdentifier cannot find (id 0), or a missing core package gives
     * null.
     */
    @Nullable
    public static Drawable getCoreDrawable(BrandImage brandImage) {
        if (brandImage == null) {
            return null;
        }
        Drawable result = null;
        try {
            String corePackageName = BeUtils.getCorePackageName();
            Resources resources = AppHolder.instance.application.getPackageManager().getResourcesForApplication(corePackageName);
            int resourceId = resources.getIdentifier(brandImage.imageName, "drawable", corePackageName);
            if (resourceId > 0) {
                // The theme-taking getDrawable overload exists from Lollipop.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    result = resources.getDrawable(resourceId, AppHolder.instance.application.getTheme());
                } else {
                    result = resources.getDrawable(resourceId);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Does nothing when isRegistered already holds. Otherwise it sends a RegistrationIntent
     * carrying the manifest resource id, app id 2 and the config's app key.
     */
    public static void register(AnalyticsConfig customSettings, Context context) throws MessageException {
        if (!isRegistered(context)) {
            new ManifestParser().loadManifest(R.xml.weather_2_api_1, context);

            ((RegistrationIntent) new RegistrationIntent(context)
                .putExtra("bebound.extras.MANIFEST", R.xml.weather_2_api_1)
                .putExtra("bebound.extras.APP_ID", 2L)
                .putExtra("bebound.extras.APP_KEY", customSettings.getAppKey()))
                .send();
        }
    }

    /**
     * A match first requires the manifest version saved by storeRegistration to equal the current
     * manifest's version. For engine versions below 3, the session token, download token and
     * download URL must all be stored. From 3 on, the first 16 hex characters of the stored
     * session token's MD5 must equal the hash the core provider holds for this package.
     */
    public static boolean isRegistered(Context context) {
        try {
            Preferences preferences = Preferences.forPackage(context, "registrationPrefs");

            BeApplication manifest = new ManifestParser().loadManifest(R.xml.weather_2_api_1, context);
            if (preferences.getLong("manifestVersionRegistered", -1) == manifest.getVersion()) {
                String sessionToken = preferences.getString("sessionToken", null);

                if (BeUtils.getCoreEngineVersionCode(AppHolder.instance.application, BeUtils.getCorePackageName()) < 3) {
                    String downloadToken = preferences.getString("downloadToken", null);
                    String downloadUrl = preferences.getString("downloadUrl", null);
                    return sessionToken != null && downloadToken != null && downloadUrl != null;
                } else if (sessionToken != null) {
                    BeUtils app = BeUtils.loadApplicationInfo(context, context.getPackageName());
                    if (app != null) {
                        // Tokens of 16 characters or fewer give a null hash and so count as
                        // unregistered. A 20-character token hashes to 32 hex characters, and only
                        // the first 16 are compared.
                        String hashed = sessionToken != null && sessionToken.length() > 16 ? BeUtils.md5(sessionToken).substring(0, 16) : null;
                        return hashed != null && hashed.equals(app.getSessionTokenHash());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A core package that cannot be found counts as unregistered; a ReasonException from
            // loading the manifest is printed and also ends in false.
            return false;
        } catch (ReasonException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Saves the tokens and the current manifest version only when both session and download tokens
     * are present, so that isRegistered's version check matches afterward. The login event is
     * posted in every case. A core single id in the data is stored separately, and bundle.getLong
     * falls back to -1 if the value is not a long.
     */
    public static void storeRegistration(Context context, BundleWrapper data) {
        if (data.containsKey("bebound.extras.SESSION_TOKEN") && data.containsKey("bebound.extras.DOWNLOAD_TOKEN")) {
            String sessionToken = data.getString("bebound.extras.SESSION_TOKEN");
            String downloadToken = data.getString("bebound.extras.DOWNLOAD_TOKEN");
            String downloadUrl = data.getString("bebound.extras.DOWNLOAD_URL");

            PreferencesEditor coreUtilsRegistrationPrefs = Preferences.forPackage(context, "registrationPrefs").edit();
            try {
                BeApplication manifest = new ManifestParser().loadManifest(R.xml.weather_2_api_1, context);
                // If the manifest fails to load, the version is not written but the tokens still
                // are, so isRegistered keeps returning false.
                coreUtilsRegistrationPrefs.putLong("manifestVersionRegistered", manifest.getVersion());
            } catch (ReasonException e) {
                e.printStackTrace();
            }

            coreUtilsRegistrationPrefs.putString("sessionToken", sessionToken)
                .putString("downloadToken", downloadToken)
                .putString("downloadUrl", downloadUrl)
                .apply();
        }

        AuthEventBus.getInstance().postLogin(context);

        if (data.containsKey("bebound.extras.CORE_SINGLE_ID")) {
            Preferences coreEngineRegistrationPrefs = Preferences.forPackage(context, "registrationPrefs");
            Bundle bundle = data.bundle;
            coreEngineRegistrationPrefs.edit().putLong("coreSingleId", bundle.getLong("bebound.extras.CORE_SINGLE_ID", -1)).apply();
        }
    }

    /**
     * These inserts go through the DAO session of the DatabaseManager instance obtained for the
     * given context.
     */
    public static void insertMix(Context context, MixEntity mix) {
        DatabaseManager.getInstance(context).daoSession.mixDao.insert(mix);
    }

    public static void insertResource(Context context, ResourceEntity resource) {
        DatabaseManager.getInstance(context).daoSession.resourcesDao.insert(resource);
    }

    public static void insertWeatherCode(Context context, WeatherCodeEntity wc) {
        getWeatherCodeDao(context).insert(wc);
    }

    public static WeatherCodeDao getWeatherCodeDao(Context context) {
        return DatabaseManager.getInstance(context).daoSession.weatherCodeDao;
    }

    /**
     * Queries weather codes by id and passes the first result's mix resource1 name, with
     * WeatherIcon.class, to SystemUtils.getStaticIntField. An id with no row makes get(0) throw.
     */
    public static int getWeatherIconById(Context context, int id) {
        List<WeatherCodeEntity> wc = getWeatherCodeDao(context).queryBuilder().where(WeatherCodeDao.Properties.Id.eq(id)).list();
        return SystemUtils.getStaticIntField(wc.get(0).getMix().getResource1().name, WeatherIcon.class);
    }

    /**
     * Returns 0 when the mix has no second resource (resource2Id is 0). Otherwise it resolves
     * resource2's name the same way as getWeatherIconById, fetching the query list again to do so.
     */
    public static int getWeatherDayIcon(Context context, int id) {
        QueryBuilder<WeatherCodeEntity> query = getWeatherCodeDao(context).queryBuilder().where(WeatherCodeDao.Properties.Id.eq(id));
        return query.list().get(0).getMix().resource2Id == 0 ? 0 :
                SystemUtils.getStaticIntField(query.list().get(0).getMix().getResource2().name, WeatherIcon.class);
    }

    /**
     * Same as getWeatherDayIcon, but for the third resource.
     */
    public static int getWeatherNightIcon(Context context, int id) {
        QueryBuilder<WeatherCodeEntity> query = getWeatherCodeDao(context).queryBuilder().where(WeatherCodeDao.Properties.Id.eq(id));
        return query.list().get(0).getMix().resource3Id == 0 ? 0 :
                SystemUtils.getStaticIntField(query.list().get(0).getMix().getResource3().name, WeatherIcon.class);
    }

    /**
     * Resolves the weather code's description, rather than a mix resource name, against
     * WeatherIcon.
     */
    public static int getWeatherCodeIcon(Context context, int id) {
        List<WeatherCodeEntity> wc = getWeatherCodeDao(context).queryBuilder().where(WeatherCodeDao.Properties.Id.eq(id)).list();
        return SystemUtils.getStaticIntField(wc.get(0).description, WeatherIcon.class);

    }

    /**
     * Returns the current time shifted by the given number of calendar days in the default time
     * zone, so 1 is tomorrow and -1 is yesterday. The three helpers below fix the offset at -1, -7
     * and -30 days.
     */
    public static long getMillisInDays(int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, days);
        return cal.getTime().getTime();
    }

    public static long getYesterdayMillis() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -1);
        return cal.getTime().getTime();
    }

    public static long getWeekAgoMillis() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -7);
        return cal.getTime().getTime();
    }

    public static long getMonthAgoMillis() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.DAY_OF_YEAR, -30);
        return cal.getTime().getTime();
    }

    /**
     * Compares year and day of year in the default time zone, so two times on either side of local
     * midnight differ even if they are an hour apart.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Returns the SIM's country code, or an empty string when the telephony service reports none.
     */
    @SuppressWarnings("deprecation")
    public static String getSimCountryIso2(Context context) {
        String code = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();

        return code == null ? "" : code;
    }

    public static String formatDate(long timeInMillis) {
        SimpleDateFormat dateFormatter;
        // The DD/MM setting selects day-first dd/MM/yyyy; otherwise yyyy-MM-dd.
        if (BeWeatherEngineApp_.isDDMMFormat()) {
            dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        } else {
            dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        }
        return dateFormatter.format(timeInMillis);
    }

    /**
     * The day-first setting orders weekday, day and short month; otherwise the month comes before
     * the day. The first letter is upper-cased, which matters in locales whose weekday names are
     * lower case.
     */
    public static String formatLongDate(long timeInMillis) {
        SimpleDateFormat dateFormatter;
        if (BeWeatherEngineApp_.isDDMMFormat()) {
            dateFormatter = new SimpleDateFormat("EEEE dd MMM");
        } else {
            dateFormatter = new SimpleDateFormat("EEEE, MMM dd");
        }
        String formatted = dateFormatter.format(timeInMillis);
        formatted = formatted.substring(0,1).toUpperCase() + formatted.substring(1);
        return formatted;
    }

    public static String formatTime(long timeInMillis) {
        SimpleDateFormat dateFormatter;
        // The 24-hour setting selects 24-hour time; otherwise 12-hour with AM/PM.
        if (BeWeatherEngineApp_.is24HourFormat()) {
            dateFormatter = new SimpleDateFormat("HH:mm");
        } else {
            dateFormatter = new SimpleDateFormat("hh:mm a");
        }
        return dateFormatter.format(timeInMillis);
    }

    /**
     * In Celsius the value is shown unchanged. Otherwise Celsius is converted to
     * Fahrenheit, truncating toward zero: 21 gives 69 (69.8), and -1 gives 30 (30.2).
     */
    public static String formatTemperature(int temperature) {
        if(BeWeatherEngineApp_.isCelsius()) {
            return temperature+"°";
        }else {
            return (int) (temperature * 1.8 + 32) + "°";
        }
    }

    /**
     * pos is 1-based: 1 reads the first entry of the day array, and 0 would index -1 and throw.
     */
    public static String getDayName(Context context, int pos) {
        String[] days = context.getResources().getStringArray(R.array.result_day_array);
        return days[pos -1];
    }

    /**
     * Unlike getDayName, pos indexes the array directly from 0.
     */
    public static String getWeatherDescription(Context context, int pos) {
        String[] wd = context.getResources().getStringArray(R.array.result_wc_array);
        return wd[pos];
    }
}
