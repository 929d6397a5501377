package com.gs.keyboard;

// Stand-in for the gs security keyboard (not served): binds the input fields inside a container
// to an on-screen keyboard that opens at the bottom of the screen while one of them has focus and
// types into it.

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Gives every EditText inside {@code root} (found when the helper is made) the keyboard that
 * {@code builder} describes, in place of the system input method.
 */
public class KeyboardHelper {

    private final ViewGroup root;
    private final KeyboardBuilder builder;
    private final List<EditText> fields = new ArrayList<>();
    private SecurityKeyboardView keyboardView;
    private boolean secureFlagSet = false;

    public KeyboardHelper(ViewGroup root, KeyboardBuilder builder) {
        this.root = root;
        this.builder = builder == null ? new KeyboardBuilder() : builder;
        collectFields(root);
        for (EditText field : fields) {
            field.setShowSoftInputOnFocus(false);
        }
        root.getViewTreeObserver().addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
            @Override
            public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                if (newFocus instanceof EditText && fields.contains(newFocus)) {
                    show((EditText) newFocus);
                } else if (oldFocus != null && fields.contains(oldFocus)) {
                    hide();
                }
            }
        });
        View focused = root.findFocus();
        if (focused instanceof EditText && fields.contains(focused)) {
            show((EditText) focused);
        }
    }

    private void collectFields(View view) {
        if (view instanceof EditText) {
            fields.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectFields(group.getChildAt(i));
            }
        }
    }

    private void show(EditText field) {
        FrameLayout host = findHost();
        if (host == null) {
            return;
        }
        if (keyboardView == null) {
            keyboardView = new SecurityKeyboardView(root.getContext(), builder,
                    new SecurityKeyboardView.Listener() {
                        @Override
                        public void onDone(EditText target) {
                            hide();
                            // Focus leaves the field so the next tap on it opens the keyboard again.
                            target.clearFocus();
                        }
                    });
        }
        keyboardView.attachTo(field);
        if (keyboardView.getParent() != host) {
            if (keyboardView.getParent() != null) {
                ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
            }
            host.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        keyboardView.setVisibility(View.VISIBLE);
        setSecure(builder.isSecure());
    }

    private void hide() {
        if (keyboardView != null && keyboardView.getParent() != null) {
            ((ViewGroup) keyboardView.getParent()).removeView(keyboardView);
        }
        setSecure(false);
    }

    /** The activity's content frame (or the window's, for a dialog) the keyboard is laid over. */
    private FrameLayout findHost() {
        View content = root.getRootView().findViewById(android.R.id.content);
        return content instanceof FrameLayout ? (FrameLayout) content : null;
    }

    private void setSecure(boolean secure) {
        Activity activity = findActivity(root.getContext());
        if (activity == null || activity.getWindow() == null || secure == secureFlagSet) {
            return;
        }
        if (secure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        secureFlagSet = secure;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
