/*
 * Feedback screen with one button for feature ideas and one for bug reports, each opening an email
 * app with a preset address and subject. Clicking either one disables both until onActivityResult
 * receives REQUEST_EMAIL, so only one email request is open at a time. If no app can take the
 * intent, both are re-enabled at once and a snack is shown. Views are found in onCreateView and
 * listeners attached in onActivityCreated, in that order.
 */
package unnamed;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.badoualy.ui.config.AppConfig;
import com.github.badoualy.ui.fragment.BaseFragment;

public class SupportFragment extends BaseFragment {

    /**
     * Request code that ties the email activity's result back to this fragment; results with any
     * other code leave the buttons as they are.
     */
    private static final int REQUEST_EMAIL = 65005;
    private View featureButton, bugButton;
    private TextView featureLabel, bugLabel;

    @Override
    public CharSequence getTitle() {
        return getString(BeUtils.FEEDBACK_TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(LayoutHasher.feedbackLayout, container, false);

        featureButton = viewById(v, BeUtils.BT_IDEA);
        bugButton = viewById(v, BeUtils.BT_REPORT);
        // Each label is looked up inside its own button rather than in the whole layout.
        featureLabel = viewById(featureButton, BeUtils.LBL_IDEA);
        bugLabel = viewById(bugButton, BeUtils.LBL_REPORT);

        featureLabel.setTypeface(getTypeface());
        bugLabel.setTypeface(getTypeface());

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        featureButton.setOnClickListener(new SupportClickListener(this));

        bugButton.setOnClickListener(new FeedbackClickListener(this));
    }

    /**
     * Subclasses can override this; the default is the system default typeface.
     */
    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    protected final void sendBugReport() {
        // A disabled button means an email request is pending, so repeated calls return early.
        if (!bugButton.isEnabled())
            return;

        bugButton.setEnabled(false);
        featureButton.setEnabled(false);

        final Application application = getActivity().getApplication();
        // The subject needs the app name from an AppConfig application; any other Application type
        // throws.
        if (!(application instanceof AppConfig)) {
            throw new RuntimeException(application.getClass().getSimpleName() + " doesn't implement " +
                    AppConfig.class.getName());
        }
        final AppConfig appConfig = (AppConfig) application;

        // The subject is the report template filled with the app name.
        sendEmail(getString(BeUtils.SUPPORT_EMAIL),
                getString(BeUtils.REPORT_MAIL_SUBJECT, appConfig.getAppName()),
                null);
    }

    protected final void sendFeatureRequest() {
        // Uses the same locking as sendBugReport, but checks the feature button.
        if (!featureButton.isEnabled())
            return;

        bugButton.setEnabled(false);
        featureButton.setEnabled(false);

        final Application application = getActivity().getApplication();
        if (!(application instanceof AppConfig)) {
            throw new RuntimeException(application.getClass().getSimpleName() + " doesn't implement " +
                    AppConfig.class.getName());
        }
        final AppConfig appConfig = (AppConfig) application;

        sendEmail(getString(BeUtils.SEND_IDEA_EMAIL),
                getString(BeUtils.SEND_IDEA_SUBJECT, appConfig.getAppName()),
                null);
    }

    private void sendEmail(String address, String subject, String body) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // EXTRA_EMAIL takes an array of recipients; here it holds one address.
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{address});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);

        try {
            startActivityForResult(emailIntent, REQUEST_EMAIL);
        } catch (ActivityNotFoundException e) {
            // No app handles ACTION_SEND; a snack is shown instead of crashing, and no result
            // comes to re-enable the buttons.
            getSnackHandler().makeSnack(BeUtils.SNACK_NO_EMAIL_APP_FOUND).show();
            bugButton.setEnabled(true);
            featureButton.setEnabled(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_EMAIL) {
            //do not care if canceled or not, re-enable views
            bugButton.setEnabled(true);
            featureButton.setEnabled(true);
        }
    }
}
