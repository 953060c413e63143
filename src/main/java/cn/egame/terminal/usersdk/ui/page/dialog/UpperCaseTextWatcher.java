/*
 * Forces the ID input of CommitCofirmDialogFragment to upper case as the user types. The base
 * TextWatcherUtils update runs first.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.egame.terminal.usersdk.utils.TextWatcherUtils;

class UpperCaseTextWatcher extends TextWatcherUtils {
    final CommitCofirmDialogFragment commitFragment;

    public UpperCaseTextWatcher(CommitCofirmDialogFragment commitFragment,
                                EditText editText, View v, Button btn) {
        super(editText, v, btn);
        this.commitFragment = commitFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // setText fires onTextChanged again, so the watcher is removed around the rewrite to avoid
        // endless recursion.
        commitFragment.idInput.removeTextChangedListener(this);
        commitFragment.idInput.setText(s.toString().toUpperCase());
        // The cursor moves to the end, which also places it there after an edit in the middle of
        // the text.
        commitFragment.idInput.setSelection(s.toString().length());
        commitFragment.idInput.addTextChangedListener(this);
    }
}
