package cn.egame.terminal.usersdk.utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Checks an input box's text with an InputCheckUtil rule; on false the caller gives the box its
 * wrong-state background.
 */
public class InputBoxBgChangeUtil {
    private final Context context;
    private final RelativeLayout inputBox;
    private final EditText input;
    private final int rule;

    public InputBoxBgChangeUtil(Context context, RelativeLayout inputBox, EditText input, int rule) {
        this.context = context;
        this.inputBox = inputBox;
        this.input = input;
        this.rule = rule;
    }

    public boolean check() {
        return InputCheckUtil.check(input.getText().toString(), rule);
    }
}
