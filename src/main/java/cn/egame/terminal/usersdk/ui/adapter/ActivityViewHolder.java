/*
 * Keeps the image and title views of one inflated advert row, along with the adapter that created
 * it.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ActivityViewHolder {
    final ActivityListAdapter adapter;
    public ImageView imageView;
    public TextView titleView;

    ActivityViewHolder(ActivityListAdapter adapter) {
        this.adapter = adapter;
    }
}
