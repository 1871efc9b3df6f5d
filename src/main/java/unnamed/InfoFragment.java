/*
 * Base screen for about-style pages. Subclasses supply the title and subtitle text, onCreateView
 * inflates LayoutHasher.aboutLayout and keeps its four labels, and onActivityCreated fills them.
 * The version line uses the app name and version from the AppConfig application. The SDK version
 * line appears only when the application context is an AppBuildConfig that is not a release build.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.badoualy.ui.config.AppBuildConfig;
import com.github.badoualy.ui.config.AppConfig;
import com.github.badoualy.ui.fragment.BaseFragment;

public abstract class InfoFragment extends BaseFragment {

    /**
     * Set in onCreateView and read in onActivityCreated, so that call order is required; they are
     * null until the view exists.
     */
    private TextView titleView, subtitleView, versionView, sdkVersionView;

    public abstract CharSequence getTitleText();

    public abstract CharSequence getSubtitleText();

    @Override
    public CharSequence getTitle() {
        return getString(BeUtils.ABOUT_TITLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutHasher.aboutLayout, container, false);
        titleView = viewById(view, BeUtils.LBL_TITLE);
        subtitleView = viewById(view, BeUtils.LBL_DESCRIPTION);
        versionView = viewById(view, BeUtils.LBL_VERSION);
        sdkVersionView = viewById(view, BeUtils.LBL_SDK_VERSION);

        versionView.setBackgroundResource(BeUtils.BG_SELECTABLE_ITEM);
        // mutate gives each label its own drawable state, so a later change to one background does
        // not affect others built from the same resource.
        versionView.getBackground().mutate();

        sdkVersionView.setBackgroundResource(BeUtils.BG_SELECTABLE_ITEM);
        sdkVersionView.getBackground().mutate();

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleView.setText(getTitleText());
        subtitleView.setText(getSubtitleText());

        // Throws ClassCastException if the application does not implement AppConfig.
        final AppConfig appConfig = (AppConfig) getActivity().getApplication();
        // A context that is not an AppBuildConfig yields null, which hides the SDK line below just
        // as a release build does.
        final AppBuildConfig buildConfig = getApplicationContext() instanceof AppBuildConfig ?
                (AppBuildConfig) getApplicationContext() : null;

        versionView.setText(getString(BeUtils.ABOUT_VERSION, appConfig.getAppName(), appConfig.getVersionName()));

        if (buildConfig == null || buildConfig.isRelease()) {
            sdkVersionView.setVisibility(View.GONE);
        } else {
            sdkVersionView.setText(getString(BeUtils.ABOUT_VERSION_SDK, getString(BeUtils.BE_BOUND_SDK_VERSION)));
            sdkVersionView.setVisibility(View.VISIBLE);
        }
    }
}
