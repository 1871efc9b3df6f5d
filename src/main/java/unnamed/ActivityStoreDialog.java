/*
 * Gates a BaseActivity on every resume. When any stored store detail is missing from the
 * "AppUiPreferences" preferences, it fetches it once. When BeUtils reports no core, it shows a
 * no-store dialog; cancelling that dialog finishes the activity. When the core is present but no
 * usable user is loaded, it sends one subscribe intent, then finishes the activity on a later
 * resume or when the send fails. StoreConfigCallback shares storeConfigCall and dialogDisplayed
 * with this class, clearing the call when it ends and refreshing a displayed dialog through
 * updateDialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belveren.engine.model.StoreConfig;
import com.belveren.sdk.subscription.SubscribeIntent;
import com.github.badoualy.ui.activity.BaseActivity;
import com.github.badoualy.ui.config.AppConfig;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ActivityStoreDialog implements BaseActivity.ActivityLifeCycleListener {

    protected final String className;
    protected final BaseActivity activity;
    //Boolean to check if we already attempted to subscribe.
    private boolean subscribeAttempted = false;
    /**
     * When true, onActivityResumed still starts the store fetch but skips both the dialog and the
     * subscribe checks; onActivityCreated sets it back to false.
     */
    public boolean checkSuppressed = false;
    private AppConfig appConfig;

    private MaterialDialog storeDialog = null;
    /**
     * Set once a dialog has been built and shown; StoreConfigCallback reads it to decide whether
     * to refresh the dialog with fetched store details.
     */
    boolean dialogDisplayed = false;
    /**
     * Pending store request. It stays non-null while in flight so another resume does not start a
     * second one, and StoreConfigCallback sets it back to null on success, failure or an empty
     * reply.
     */
    Call<StoreConfig> storeConfigCall = null;

    private LifecycleHost host;

    /**
     * Throws a RuntimeException unless the activity implements LifecycleHost and its Application
     * implements AppConfig, so later code can cast both without checks.
     */
    public ActivityStoreDialog(BaseActivity activity) {
        this.className = getClass().getSimpleName();
        this.activity = activity;
        if (!(activity instanceof LifecycleHost))
            throw new RuntimeException(activity.getClass().getSimpleName() + " doesn't implements " +
                    LifecycleHost.class.getCanonicalName());
        try {
            this.appConfig = (AppConfig) activity.getApplication();
        } catch (ClassCastException ex) {
            throw new RuntimeException(activity.getApplication().getClass().getSimpleName() +
                    " doesn't implement " + AppConfig.class.getCanonicalName());
        }

        host = (LifecycleHost) activity;
    }

    public final void openStore() {
        activity.openApplication(BeUtils.getCorePackageName());
    }

    @Override
    public final void onActivityCreated() {
        // Each new creation of the activity turns the resume checks back on.
        checkSuppressed = false;
    }

    @Override
    public final void onActivityResulted(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final void onActivityResumed() {
        boolean coreIsAvailable = BeUtils.isCoreAvailable();
        final SharedPreferences pref = activity.getSharedPreferences("AppUiPreferences", Context.MODE_PRIVATE);
        pref.getBoolean("servicesUninstalled", false);
        // The servicesUninstalled flag is written as false on every resume, before any check runs.
        pref.edit().putBoolean("servicesUninstalled", false).apply();

        // Fetches only when one of the three store keys is missing and no call is pending; once
        // enqueued, isExecuted is true, so repeated resumes wait until the callback clears the
        // field.
        if (!hasStoreInfo(pref) && (storeConfigCall == null || !storeConfigCall.isExecuted())) {
            StoreConfigApi api = new Retrofit.Builder()
                    .baseUrl(System.getProperty("bebound.storeConfigUrl", "https://web.be-bound.com/mob/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build().create(StoreConfigApi.class);

            ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();

            storeConfigCall = api.getStoreConfig();
            // The reply goes to StoreConfigCallback, which writes the keys and may update a dialog
            // built further down in this method.
            storeConfigCall.enqueue(new StoreConfigCallback(this, pref));
        }

        if (checkSuppressed) {
            //nothing to check here
        } else if (!coreIsAvailable) {
            // A dialog left from an earlier resume is dismissed first, so only one is ever
            // showing.
            if (storeDialog != null && storeDialog.isShowing()) {
                storeDialog.dismiss();
                storeDialog = null;
            }

            final boolean hasStoreInfo = hasStoreInfo(pref);

            // Cancelling this dialog finishes the activity through FinishOnCancelListener.
            storeDialog = new MaterialDialog.Builder(activity)
                    .customView(LayoutHasher.dialogNoStoreLayout,false)
                    .cancelListener(new FinishOnCancelListener(this))
                    .build();


            // Fills the view before it is shown; if the fetch completes later, the callback calls
            // updateDialog again with hasStoreInfo true.
            updateDialog(pref, hasStoreInfo);
            dialogDisplayed = true;

            storeDialog.show();
        } else {
            LayoutHasher user = BeUtils.loadUser(AppHolder.instance.application);
            // The condition reduces to no user, or a user whose label is null. For any non-null
            // label, one of the two negated tests is false, so labels that start with "999" and
            // labels that do not both skip subscribing.
            if (user == null || !(user.label != null && !user.label.startsWith("999")) &&
                    !(user.label != null && user.label.startsWith("999")))

            {
                //no user or no upc, subscribe
                if (subscribeAttempted) {
                    // A subscribe was already sent on an earlier resume and there is still no
                    // usable user, so the activity closes.
                    activity.finish();
                } else {
                    //Send the subscribe intent, close the activity if it can't be sent.
                    try {
                        // Set before sending, so each instance sends at most one subscribe intent.
                        subscribeAttempted = true;
                        new SubscribeIntent(AppHolder.instance.application).send();
                    } catch (MessageException e) {
                        e.printStackTrace();

                        activity.finish();
                    }
                }
            }
        }
    }

    static boolean hasStoreInfo(SharedPreferences pref) {
        // True only when all three keys written by StoreConfigCallback exist; one missing key
        // makes onActivityResumed refetch and makes the dialog use its generic text.
        return pref.contains("storeName") && pref.contains("storePackage") && pref.contains("storeIconPath");
    }

    @Override
    public final void onActivityPaused() {

    }

    @Override
    public final void onActivityStopped() {
        // The dialog is dropped on stop; the next resume rebuilds it if the core is still
        // unavailable.
        if (storeDialog != null && storeDialog.isShowing()) {
            storeDialog.dismiss();
            storeDialog = null;
        }
    }

    final void updateDialog(final SharedPreferences preferences, boolean hasStoreInfo) {
        // Returns early when no dialog or custom view exists, so StoreConfigCallback can call this
        // after the dialog was dismissed.
        if (storeDialog == null)
            return;


        View layout = storeDialog.getCustomView();
        if (layout == null)
            return;

        // With store info, title and message include the stored store name; otherwise the generic
        // strings are used. The message carries the AppConfig app name in both cases.
        String title = hasStoreInfo ?
                activity.getString(BeUtils.DIALOG_NO_BESTORE_TITLE_SPECIFIC, preferences.getString("storeName", null)) :
                activity.getString(BeUtils.DIALOG_NO_BESTORE_TITLE);
        String message = hasStoreInfo ?
                activity.getString(BeUtils.DIALOG_NO_BESTORE_CONTENT_SPECIFIC, appConfig.getAppName(), preferences.getString("storeName", null)) :
                activity.getString(BeUtils.DIALOG_NO_BESTORE_CONTENT, appConfig.getAppName());

        Bitmap bitmap = null;
        if (hasStoreInfo) {
            // This key holds Base64 image data. decodeByteArray returns null for bytes that are not
            // an image, leaving the icon empty.
            String base64String = preferences.getString("storeIconPath", "");
            byte[] imageAsBytes = Base64.decode(base64String.getBytes(), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        }
        Drawable appIcon = null;
        // A missing package leaves appIcon null, which clears the app icon view when the store row
        // is shown.
        try {
            appIcon = activity.getPackageManager().getApplicationIcon(activity.getPackageName());
        } catch (PackageManager.NameNotFoundException ex) {

        }

        TextView lblTitle = (TextView) layout.findViewById(BeUtils.LBL_TITLE);
        TextView lblMessage = (TextView) layout.findViewById(BeUtils.LBL_MESSAGE);
        ImageView ic_beapp = (ImageView) layout.findViewById(BeUtils.IC_BEAPP);
        ImageView ic_bestore = (ImageView) layout.findViewById(BeUtils.IC_BESTORE);
        View btDownload = layout.findViewById(BeUtils.BT_DOWNLOAD);

        btDownload.setBackgroundColor(appConfig.getPrimaryColor());
        btDownload.setOnClickListener(new DownloadClickListener(this,preferences));

        lblTitle.setText(title);
        lblMessage.setText(message);
        // Without store info the whole store row is hidden, so the two icons are set only when it
        // is visible.
        if (!hasStoreInfo) {
            layout.findViewById(BeUtils.LAYOUT_STORE).setVisibility(View.GONE);
        } else {
            ic_beapp.setImageDrawable(appIcon);
            ic_bestore.setImageBitmap(bitmap);
            layout.findViewById(BeUtils.LAYOUT_STORE).setVisibility(View.VISIBLE);
        }
    }

    public final AppConfig getAppConfig() {
        return appConfig;
    }
}
