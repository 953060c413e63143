/*
 * Callback pair for a message load: the loaded list, or none.
 */
package cn.egame.terminal.usersdk.ui.page.dialog;

import cn.egame.terminal.usersdk.data.model.Message;

import java.util.List;

public interface MessageListener {
	void onMessagesLoaded(List<Message> messages);
	void onNoMessages();
}
