package cn.egame.terminal.usersdk.logic;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.floatview.FloatViewManagerNew.NewFloatInfoListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Reads the float chamber answer {code, ext: {activityId, couponId, giftId}}: the newest ids the
 * float button compares with the ones the user has seen.
 */
final class FloatChamberListener implements JSONTubeListener {
  final NewFloatInfoListener listener;

  FloatChamberListener(NewFloatInfoListener listener) {
    this.listener = listener;
  }

  @Override
  public Object doInBackground(Object response) {
    return response;
  }

  @Override
  public void onSuccess(Object response) {
    JSONObject json = (JSONObject) response;
    JSONObject ext = json.optJSONObject("ext");
    HashMap<String, Integer> map = new HashMap<String, Integer>();
    if (json.optInt("code") == 0 && ext != null) {
      for (String key : new String[] {"activityId", "couponId", "giftId"}) {
        map.put(key, ext.optInt(key));
      }
    }
    listener.getNewInfo(map);
  }

  @Override
  public void onFailed(TubeException e) {
    listener.getNewInfo(null);
  }
}
