package com.jph.takephoto.model;

// Stand-in for the TakePhoto library (not served): the activity or fragment a request runs in.

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Holds the activity (and the fragment, when the request comes from one) that starts a request
 * and receives its permission answers.
 */
public class TContextWrap {
    private final Activity activity;
    private final Fragment fragment;

    private TContextWrap(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity, null);
    }

    public static TContextWrap of(Fragment fragment) {
        return new TContextWrap(fragment.getActivity(), fragment);
    }

    /** The activity, for a fragment the one it is attached to now. */
    public Activity getActivity() {
        return fragment != null && fragment.getActivity() != null ? fragment.getActivity() : activity;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
