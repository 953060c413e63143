/*
 * Holds the text, delete button and divider views that are found once per inflated account row,
 * plus the adapter that created it.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class AccountViewHolder {
    final AccountListAdapter adapter;
    public TextView accountText;
    public ImageView deleteButton;
    public View divider;

    AccountViewHolder(AccountListAdapter adapter) {
        this.adapter = adapter;
    }
}
