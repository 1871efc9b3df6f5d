/*
 * Stand-in for com.github.badoualy.ui.fragment.DelegateFragment of the badoualy UI kit, which no
 * registry serves: a plain support fragment base, as its one caller uses it.
 */
package com.github.badoualy.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * A plain fragment base, for fragments that live inside another screen (a pager page).
 */
public class DelegateFragment extends Fragment {
}
