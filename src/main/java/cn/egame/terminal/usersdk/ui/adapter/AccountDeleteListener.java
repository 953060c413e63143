/*
 * Click handler for one account row's delete button. It deletes the account from AccountManager
 * only when the row has a uid, always drops the row from the adapter's list, dismisses the popup
 * once the list is empty, and then refreshes the adapter.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import cn.egame.terminal.sdk.openapi.account.AccountManager;

class AccountDeleteListener implements View.OnClickListener {
    final int position;
    final AccountListAdapter adapter;

    AccountDeleteListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(
            adapter.accounts.get(position).getUid())) {
            AccountManager.getInstance(adapter.context)
                .deleteAccountByUid(
                    adapter.accounts.get(position).getUid());
        }
        // The entry leaves the list even when it had no uid and nothing was deleted from storage.
        adapter.accounts.remove(position);
        if (adapter.accounts.size() == 0) {
            if (adapter.popView != null) {
                adapter.popView.dismiss();
            }
        }
        adapter.notifyDataSetChanged();
    }
}
