/*
 * Message carries one notification, built from server JSON by parseMessage or passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and MessageCreator, held in CREATOR, calls that constructor. Equality and
 * hashing use only the id and the title.
 */
package cn.egame.terminal.usersdk.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.branovex.usersdk.EgameKeep;

import java.sql.Timestamp;

import org.json.JSONObject;

//消息对象
public class Message implements Parcelable, EgameKeep {

	public String title;
	public String url_type;
	public int message_id;
	public String message_content;
	public String message_title;
	public String image_url;
	public String message_from;
	public String start_time;
	public Timestamp end_time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl_type() {
		return url_type;
	}

	public void setUrl_type(String url_type) {
		this.url_type = url_type;
	}

	public int getMessage_id() {
		return message_id;
	}

	public void setMessage_id(int message_id) {
		this.message_id = message_id;
	}

	public String getMessage_content() {
		return message_content;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public String getMessage_title() {
		return message_title;
	}

	public void setMessage_title(String message_title) {
		this.message_title = message_title;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getMessage_from() {
		return message_from;
	}

	public void setMessage_from(String message_from) {
		this.message_from = message_from;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public Timestamp getEnd_time() {
		return end_time;
	}

	public void setEnd_time(Timestamp end_time) {
		this.end_time = end_time;
	}


	public Message() {
		super();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field on
	 * one side without the other shifts every later value.
	 */
	protected Message(Parcel in) {
		title = in.readString();
		url_type = in.readString();
		message_id = in.readInt();
		message_content = in.readString();
		message_title = in.readString();
		image_url = in.readString();
		message_from = in.readString();
		start_time = in.readString();
		// A null end_time written by writeSerializable reads back as null, and the cast then also
		// yields null.
		end_time = (Timestamp) in.readSerializable();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(url_type);
		dest.writeInt(message_id);
		dest.writeString(message_content);
		dest.writeString(message_title);
		dest.writeString(image_url);
		dest.writeString(message_from);
		dest.writeString(start_time);
		dest.writeSerializable(end_time);
	}

	/**
	 * Android looks up this static field to rebuild Messages from a Parcel.
	 */
	public static final Parcelable.Creator<Message> CREATOR = new MessageCreator();

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Starting from 1 and multiplying by 31: id 5 with a null title gives 31*1+5 = 36, then
		// 31*36+0 = 1116. Fields other than id and title do not change the hash, matching equals.
		result = prime * result + message_id;
		result = prime * result + ((message_title == null) ? 0 : message_title.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Message other = (Message) obj;
		// Two messages with the same id and title are equal even if their content or times differ.
		if (message_id != other.message_id)
			return false;
		if (message_title == null) {
			if (other.message_title != null)
				return false;
		} else if (!message_title.equals(other.message_title))
			return false;
		return true;
	}

	/**
	 * A missing or mistyped key leaves only its own field empty (no end_time gives a null
	 * end time). title, image_url and message_from are never set here.
	 */
	public static Message parseMessage(JSONObject obj) {
		Message s = new Message();
		try {
			s.setUrl_type(obj.optString("url_type"));
			s.setMessage_title(obj.optString("message_title"));
			s.setMessage_id(obj.optInt("message_id"));
			s.setMessage_content(obj.optString("message_content"));
			// The has check keeps a missing end_time null; a present but non-numeric value makes
			// optLong return 0, giving a Timestamp at the epoch.
			s.setEnd_time(obj.has("end_time") ? new Timestamp(obj.optLong("end_time")) : null);
			s.setStart_time(obj.optString("start_time"));
		} catch (Exception e) {

		}
		return s;
	}

}
