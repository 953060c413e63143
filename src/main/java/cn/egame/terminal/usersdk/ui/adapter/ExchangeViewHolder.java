/*
 * Caches the views of one GiftListAdapter row so that callbacks for that row, such as
 * ExchangeCallback, can update it later. The constructor sets only owner, so each view field is
 * null until it is assigned.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ExchangeViewHolder {
    final GiftListAdapter owner;

    public ImageView iconView;

    public TextView nameView;

    public Button actionButton;

    public TextView countView;

    public LinearLayout tipLayout;

    public TextView periodView;

    public TextView extraView;

    public ProgressBar progressBar;

    public TextView contentView;

    public ExchangeViewHolder(GiftListAdapter giftListAdapter) {
        this.owner = giftListAdapter;
    }
}
