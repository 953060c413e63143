/*
 * Turns a JSON reply into a list of Adverts for an ActivityDataListener, and each of onSuccess and
 * onFailed ends in exactly one listener call. doInBackground passes the response through
 * unchanged, so onSuccess can cast it to JSONObject.
 */
package cn.egame.terminal.usersdk.logic;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.data.model.Advert;
import cn.egame.terminal.usersdk.ui.page.dialog.ActivityDataListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the channel content answer {code, ext: [advert]} into Adverts.
 */
final class ContentListListener implements JSONTubeListener {
  final ActivityDataListener listener;

  ContentListListener(ActivityDataListener listener) {
    this.listener = listener;
  }

  @Override
  public Object doInBackground(Object response) {
    return response;
  }

  @Override
  public void onSuccess(Object response) {
    JSONObject json = (JSONObject) response;
    JSONArray ext = json.optJSONArray("ext");
    // A nonzero code, or an ext that is missing or not an array, counts as failure; an empty ext
    // array still loads an empty list.
    if (json.optInt("code") != 0 || ext == null) {
      listener.onDataFailed();
      return;
    }
    ArrayList<Advert> list = new ArrayList<Advert>();
    for (int i = 0; i < ext.length(); i++) {
      list.add(new Advert(ext.optJSONObject(i)));
    }
    listener.onDataLoaded(list);
  }

  @Override
  public void onFailed(TubeException e) {
    listener.onDataFailed();
  }
}
