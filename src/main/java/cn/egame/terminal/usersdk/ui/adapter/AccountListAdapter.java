/*
 * Lists saved AccountManager accounts in an AccountPopView, showing at most three rows. Each
 * getView reuses a tagged AccountViewHolder, labels the row by phone or user name, hides the
 * divider on the last row shown, and attaches an AccountDeleteListener for that position. That
 * listener reads and edits the package-visible accounts, context and popView fields held here.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.egame.terminal.sdk.openapi.account.AccountManager;
import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.ui.view.AccountPopView;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
    Context context;
    AccountPopView popView;
    /**
     * This is the caller's list itself, not a copy, so deletions made from the rows also change it
     * for the caller.
     */
    List<AccountManager.AccountInfo> accounts;

    public AccountListAdapter(Context context,
        List<AccountManager.AccountInfo> accounts,
        AccountPopView popView) {
        super();
        this.context = context;
        this.accounts = accounts;
        this.popView = popView;
    }

    @Override
    public int getCount() {
        // Caps the count at three: with five accounts only positions 0 to 2 are drawn, and after
        // one deletion four remain but three rows still show.
        return accounts.size() <= 3 ? accounts.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
        ViewGroup parent) {
        AccountViewHolder holder;
        // Inflation and view lookups happen only for a new row; a recycled row takes its holder
        // from the tag.
        if (convertView == null) {
            holder = new AccountViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                FindRUtil.getLayout("egame_item_account", context), null);
            holder.accountText = (TextView) convertView
                .findViewById(FindRUtil.getId("tv_account", SdkConfig.context));
            holder.deleteButton = (ImageView) convertView
                .findViewById(FindRUtil.getId("bt_delete", SdkConfig.context));
            holder.divider = convertView
                .findViewById(FindRUtil.getId("line", SdkConfig.context));
            convertView.setTag(holder);
        } else {
            holder = (AccountViewHolder) convertView.getTag();
        }
        AccountManager.AccountInfo item = accounts.get(position);
        // Phone is preferred over user name. If both are empty, the row's text is cleared.
        if (!TextUtils.isEmpty(item.getPhone())) {
            holder.accountText.setText(item.getPhone());
        } else if (!TextUtils.isEmpty(item.getUserName())) {
            holder.accountText.setText(item.getUserName());
        } else {
            holder.accountText.setText("");
        }
        // The divider is hidden only for the last row shown.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // A new listener is made on every bind, so a recycled row deletes the position it now
        // shows, not the one it was first built for.
        holder.deleteButton.setOnClickListener(
            new AccountDeleteListener(this, position));
        return convertView;
    }
}
