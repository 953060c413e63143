/*
 * Creator that rebuilds Message objects from a Parcel and allocates Message arrays, as Parcelable
 * requires; Message.CREATOR holds an instance.
 */
package cn.egame.terminal.usersdk.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于IPC通信的对象创建逻辑<br>
 * 被声明为包内可见<br>
 */
final class MessageCreator implements Parcelable.Creator<Message> {

	@Override
	public Message createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Message[] newArray(int size) {
		return createMessageArray(size);
	}

	/*--------------------------------------------------------------
	  公共接口方法
	--------------------------------------------------------------*/

	/**
	 * 根据包裹对象创建并返回消息对象
	 * @param	in						包裹对象
	 * @return	返回消息对象
	 */
	public Message fromParcel(Parcel in) {
		// Reaches the protected Message constructor because this class is in the same package.
		return new Message(in);
	}

	/**
	 * 创建消息数组
	 * @param	size					数组大小
	 * @return	返回消息数组
	 */
	public Message[] createMessageArray(int size) {
		return new Message[size];
	}

}
