/*
 * Filters the message reply and gives the MessageListener either the kept messages or
 * onNoMessages, never an empty list. On a good reply it stores request_time first. Outside the
 * init fetch, it then drops messages whose id is in the ignore list saved for today.
 */
package cn.egame.terminal.usersdk.logic;

import android.content.Context;

import cn.egame.terminal.net.exception.TubeException;
import cn.egame.terminal.net.listener.JSONTubeListener;
import cn.egame.terminal.usersdk.data.model.Message;
import cn.egame.terminal.usersdk.ui.page.dialog.MessageListener;
import cn.egame.terminal.usersdk.utils.AccountUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the bulletin or login-notice answer {code, ext: {request_time, list: [message]}}. The
 * request_time is kept for the next request; login notices the user chose not to see again today
 * are left out.
 */
final class MessageFetchListener implements JSONTubeListener {
  final Context context;
  /**
   * When true, the today-ignore list is not applied, so every listed message is kept.
   */
  final boolean isInit;
  final MessageListener listener;

  MessageFetchListener(Context context, boolean isInit, MessageListener listener) {
    this.context = context;
    this.isInit = isInit;
    this.listener = listener;
  }

  @Override
  public Object doInBackground(Object response) {
    return response;
  }

  @Override
  public void onSuccess(Object response) {
    ArrayList<Message> messages = new ArrayList<Message>();
    JSONObject ext = ((JSONObject) response).optJSONObject("ext");
    if (((JSONObject) response).optInt("code") == 0 && ext != null) {
      if (ext.has("request_time")) {
        AccountUtils.saveTimeStamp(context, ext.optString("request_time"));
      }
      // Prepending ';' lets an id be found as ';id;'. With a stored '7;12;' the text becomes
      // ';7;12;', so id 12 matches while ids 2 and 112 do not.
      String ignored = "";
      if (!isInit && NetworkCenter.todayDate().equals(AccountUtils.getIgnoreDate(context))) {
        ignored = ";" + AccountUtils.getIgnoreMessage(context);
      }
      JSONArray list = ext.optJSONArray("list");
      for (int i = 0; list != null && i < list.length(); i++) {
        Message message = Message.parseMessage(list.optJSONObject(i));
        if (!ignored.contains(";" + message.getMessage_id() + ";")) {
          messages.add(message);
        }
      }
    }
    // A failed code and a reply whose messages were all ignored both end here, the same as a
    // transport failure.
    if (messages.isEmpty()) {
      listener.onNoMessages();
    } else {
      listener.onMessagesLoaded(messages);
    }
  }

  @Override
  public void onFailed(TubeException e) {
    listener.onNoMessages();
  }
}
