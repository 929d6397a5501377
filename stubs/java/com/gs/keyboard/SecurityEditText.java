package com.gs.keyboard;

// Stand-in for the gs security keyboard (not served): an input field whose content cannot be
// copied or cut out; text set by code or typed (system keys or a KeyboardHelper's keyboard) is
// held and returned by getText() as in any EditText.

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * EditText for passwords and account numbers: no copy, cut or selection menu.
 */
public class SecurityEditText extends EditText {

    public SecurityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        lockClipboard();
    }

    private void lockClipboard() {
        setLongClickable(false);
        setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.copy || id == android.R.id.cut || id == android.R.id.shareText) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
