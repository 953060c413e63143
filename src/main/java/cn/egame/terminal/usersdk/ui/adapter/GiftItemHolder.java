/*
 * Caches the views of one my-gift row. MyGiftListAdapter.getView finds each view once when it
 * inflates a row and keeps this holder as the view's tag, so reused rows skip the lookups.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GiftItemHolder {
    final MyGiftListAdapter owner;

    public ImageView icon;

    public TextView nameView;

    public LinearLayout tipLayout;

    public TextView periodView;

    public Button copyButton;

    public TextView contentView;

    /**
     * 兑换码
     */
    public TextView codeView;

    public GiftItemHolder(MyGiftListAdapter owner) {
        this.owner = owner;
    }

}
