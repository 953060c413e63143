/*
 * A LinearLayout whose click handler either clears the username field or checks it with
 * InputBoxBgChangeUtil under check mode 4, giving the input box the wrong-input background when
 * the check fails.
 */
package cn.egame.terminal.usersdk.ui.page.login;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;
import cn.egame.terminal.usersdk.utils.InputBoxBgChangeUtil;

public class SetUserNameView extends LinearLayout implements View.OnClickListener {
    private EditText usernameInput;
    private RelativeLayout inputBox;
    private Context context;

    protected SetUserNameView() {
        super(null);
    }

    /**
     * Both ids are looked up by name through SdkConfig.context on every call, so each branch
     * depends on that resource name existing.
     */
    public void onClick(View view) {
        if (view.getId() == FindRUtil.getId("egame_register_delete_input", SdkConfig.context)) {
            usernameInput.setText("");
        } else if (view.getId() == FindRUtil.getId("egame_set_username", SdkConfig.context)) {
            //验证用户名正确性
            if (!(new InputBoxBgChangeUtil(context, inputBox, usernameInput, 4).check())) {
                // Applied only on failure; nothing here restores the box after a passing check.
                inputBox.setBackgroundResource(FindRUtil.getDrawable("egame_input_box_wrong", SdkConfig.context));
            }

        }

    }
}
