// Stand-in for the Hyphenate IM SDK's message: who sent it, to whom, and in which kind of chat.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class EMMessage implements Parcelable {

    public enum ChatType {
        Chat, GroupChat
    }

    /**
     * Holds only chat type, sender and recipient, while the real SDK message also carries a body,
     * ID and timestamp.
     */
    private ChatType chatType;
    private String from;
    private String to;

    public EMMessage(ChatType chatType, String from, String to) {
        this.chatType = chatType;
        this.from = from;
        this.to = to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getTo() {
        return to;
    }

    public String getUserName() {
        return from;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatType.name());
        dest.writeString(from);
        dest.writeString(to);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return new EMMessage(ChatType.valueOf(source.readString()), source.readString(), source.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
