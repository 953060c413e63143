/*
 * Shows a drop-down popup listing saved accounts under the login fields. Picking a row writes that
 * account's phone number, or else its user name, into the user-name field, puts a fixed string in
 * the password field and passes the account to AutoPwdListener. Every show and dismiss is reported
 * to PopVisibleListener before the window changes, so the host screen can react to the popup
 * opening or closing. setAdapter must be called before a row can be chosen, because the click
 * handler is attached there.
 */
package cn.egame.terminal.usersdk.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.egame.terminal.sdk.openapi.account.AccountManager.AccountInfo;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.utils.FindRUtil;

public class AccountPopView extends PopupWindow {

    private PopVisibleListener mListener;
    AutoPwdListener mAutoPwdListener;

    EditText mEditUserName;
    EditText mEditPwd;
    private ListView mLvAccount;
    private Context mContext;


    private TextWatcher mUserNameWatcher;
    private TextWatcher mPwdWatcher;

    public AccountPopView(Context context, int width, int height, EditText editUserName,
                          EditText pwd, TextWatcher userNameWatcher,
                          TextWatcher pwdWatcher, PopVisibleListener visibleListener, AutoPwdListener autoPwdListener) {
        // The content view is inflated from a layout looked up by name at run time, and width and
        // height go straight to the popup window.
        super(LayoutInflater.from(context).inflate(FindRUtil.getLayout("egame_account_list_dropview",  context), null), width, height);

        this.mContext = context;
        this.mEditUserName = editUserName;
        this.mEditPwd = pwd;
        this.mListener = visibleListener;
        this.mAutoPwdListener = autoPwdListener;
        this.mPwdWatcher = pwdWatcher;
        this.mUserNameWatcher = userNameWatcher;

        // The list is looked up inside the inflated content, so this has to run after super has
        // set the content view.
        mLvAccount = (ListView) (getContentView().findViewById(FindRUtil.getId("lv_accounts", SdkConfig.context)));
        // Focusable lets the popup take focus and key events while it is shown.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(android.R.color.transparent)));
    }

    public void setAdapter(final BaseAdapter adapter) {
        mLvAccount.setAdapter(adapter);

        mLvAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cast requires the adapter's getItem to return AccountInfo objects. The phone
                // number wins over the user name, and if both are empty the user-name field keeps
                // its current text.
                AccountInfo info = (AccountInfo) adapter.getItem(position);
                if (!TextUtils.isEmpty(info.getPhone())) {
                    mEditUserName.setText(info.getPhone());
                } else if (!TextUtils.isEmpty(info.getUserName())) {
                    mEditUserName.setText(info.getUserName());

                }
                // The password field always gets the same fixed text. The listener is called after
                // both fields are set, and the popup closes last, which also fires onDismiss.
                mEditPwd.setText("QAZWSXEDC");
                mAutoPwdListener.onAutoPwdFill(info);
                dismiss();

            }
        });
    }

    @Override
    public void dismiss() {
        // The listener hears onDismiss before the window actually closes, both for row clicks and
        // for any other dismiss call.
        mListener.onDismiss();
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // showAtLocation is not overridden, so showing the popup that way skips onShow.
        mListener.onShow();
        super.showAsDropDown(anchor, xoff, yoff);
    }


    /**
     * Lets the owner track whether the popup is open, for example to update an arrow icon.
     */
    public interface PopVisibleListener {
        void onShow();

        void onDismiss();
    }

    public interface AutoPwdListener {
        void onAutoPwdFill(AccountInfo accountInfo);
    }

}
