/*
 * Stand-in for com.github.badoualy.ui.fragment.BaseFragment of the badoualy UI kit, which no
 * registry serves: only the members the app calls, written from its callers.
 */
package com.github.badoualy.ui.fragment;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.github.badoualy.ui.activity.BaseActivity;
import com.github.badoualy.ui.listener.FragmentTransactionHandler;

/**
 * A screen shown by a BaseActivity: it gives the title and the display flags the activity applies
 * to its action bar when the fragment is shown.
 */
public class BaseFragment extends Fragment {

    /** Shows the up arrow. */
    public static final int DISPLAY_UP = 1;
    /** Shows the title. */
    public static final int DISPLAY_TITLE = 2;
    /** Shows the drawer toggle. */
    public static final int DISPLAY_DRAWER_TOGGLE = 4;
    /** Hides the action bar. */
    public static final int DISPLAY_NO_BAR = 8;

    private CharSequence title;
    private final SnackHandler snackHandler = new SnackHandler();

    public CharSequence getTitle() {
        return title;
    }

    /**
     * Keeps the title and, when this fragment is the one its activity shows with a title, puts it
     * in the action bar at once.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        if (getActivity() instanceof BaseActivity && ((BaseActivity) getActivity()).getCurrentFragment() == this
                && (getDisplayFlags() & DISPLAY_TITLE) != 0) {
            final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null)
                actionBar.setTitle(title);
        }
    }

    /**
     * Sum of DISPLAY_UP, DISPLAY_TITLE, DISPLAY_DRAWER_TOGGLE and DISPLAY_NO_BAR.
     */
    protected int getDisplayFlags() {
        return DISPLAY_TITLE;
    }

    /**
     * Flags the activity applies; the same as getDisplayFlags, readable from the activity.
     */
    public final int displayFlags() {
        return getDisplayFlags();
    }

    public FragmentTransactionHandler getTransactionHandler() {
        return (FragmentTransactionHandler) getActivity();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T viewById(View view, int id) {
        return (T) view.findViewById(id);
    }

    public String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public Context getApplicationContext() {
        return getActivity().getApplicationContext();
    }

    public SnackHandler getSnackHandler() {
        return snackHandler;
    }

    /**
     * Makes snacks on the fragment's view; the caller shows them.
     */
    public final class SnackHandler {

        private SnackHandler() {
        }

        public Snackbar makeSnack(int text) {
            return Snackbar.make(getView(), text, Snackbar.LENGTH_LONG);
        }
    }
}
