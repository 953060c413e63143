/*
 * Shows a list of Advert rows, each with an image loaded through Glide and a title. Rows are
 * inflated once and then reused through an ActivityViewHolder kept in the view tag. setItems swaps
 * in a new list and tells the list view to redraw.
 */
package cn.egame.terminal.usersdk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.Advert;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {

    private Context context;
    private List<Advert> items;

    public ActivityListAdapter(Context context) {
        this.context = context;
        // Starting with an empty list makes getCount return 0 until setItems is called.
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityViewHolder holder;
        if (convertView == null) {
            holder = new ActivityViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                FindRUtil.getLayout("egame_activity_list_item", context), null);
            holder.imageView = convertView.findViewById(
                FindRUtil.getId("activity_image", SdkConfig.context));
            holder.titleView = convertView.findViewById(
                FindRUtil.getId("activity_title", SdkConfig.context));
            convertView.setTag(holder);
        } else {
            holder = (ActivityViewHolder) convertView.getTag();
        }
        Advert advert = items.get(position);
        // With an image URL, Glide loads it as a bitmap, center-cropped, and shows the
        // egame_back_white drawable until the image arrives.
        if (advert.imgUrl != null) {
            Glide.with(context)
                .load(advert.imgUrl)
                .asBitmap()
                .centerCrop()
                .placeholder(FindRUtil.getDrawable("egame_back_white", context))
                .into(holder.imageView);
        } else {
            // A reused row drops the previous advert's image and any load still pending for it.
            Glide.clear(holder.imageView);
        }
        // The title is set on every bind, so a recycled row never keeps the previous advert's
        // text.
        holder.titleView.setText(advert.title);
        return convertView;
    }

    public void setItems(List<Advert> items) {
        // The given list is kept by reference, not copied, so the caller's later changes to it
        // appear on the next redraw.
        this.items = items;
        notifyDataSetChanged();
    }
}
