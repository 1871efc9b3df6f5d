/*
 * Binds the tutorial screen at runtime in the AndroidAnnotations manner. onCreate registers this
 * fragment with its own view-change notifier, onCreateView keeps the content view, and
 * onViewCreated fires onViewChanged. That callback looks up the launch button and the title, wires
 * GetStartedClickListener, logs the screen and sets a custom font on the title.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belveren.weather.R;
import com.mbiamont.ga_annotations.AnalyticsManager;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorialFragment extends TutorialFragmentBase implements HasViews,
        OnViewChangedListener {
    private final OnViewChangedNotifier viewNotifier;
    private View contentView;
    public TutorialFragment() {
        this.viewNotifier = new OnViewChangedNotifier();
    }
    @Override
    public final void onCreate(final Bundle bundle) {
        // The fragment's notifier is current only for super.onCreate, so the registration reaches
        // it, and the earlier notifier is restored after.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this
                .viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    @Override
    public final View findViewById(final int id) {
        final View view = this.contentView;
        // Returns null while no content view is held, before onCreateView or after onDestroyView.
        if (view == null) {
            return null;
        }
        return view.findViewById(id);
    }
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup
            viewGroup, final Bundle bundle) {
        final View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        this.contentView = onCreateView;
        // Falls back to inflating the tutorial layout, unattached, only when the superclass
        // returns no view.
        if (onCreateView == null) {
            this.contentView = layoutInflater.inflate(R.layout.fragment_tutorial, viewGroup, false);
        }
        return this.contentView;
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields drops every reference into the destroyed view tree.
        this.contentView = null;
        this.launchButton = null;
        this.titleView = null;
    }
    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.viewNotifier.notifyViewChanged(this);
    }
    @Override
    public final void onViewChanged(final HasViews hasViews) {
        this.launchButton = (Button) hasViews.findViewById(R.id.button_launcher);
        this.titleView = (TextView) hasViews.findViewById(R.id.title_2);
        // The click listener is attached only when the button exists in the layout.
        if (this.launchButton != null) {
            this.launchButton.setOnClickListener(new GetStartedClickListener(this));
        }
        // Logged each time the view is bound, including after the view is recreated.
        AnalyticsManager.getInstance().trackScreen("Be-Weather - presentation screen");
        // The title is used without a null check and gets the typeface that FontCache returns for
        // the named font file.
        this.titleView.setTypeface(FontCache.getTypeface(this.getActivity(), "Caprica.ttf"));
    }
}
