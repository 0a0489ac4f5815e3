/*
 * Serializable message record with a type code, string id, title and content, set once in the
 * constructor and read through getters.
 */
package com.elnoren.mobile.messagecenter;

import java.io.Serializable;

public class MessageProfile implements Serializable {

    /**
     * PushMsgEngine routes type 4 to NoticeBodyActivity, and for that type the id must parse as an
     * int.
     */
    public static final int TYPE_NOTICE = 4;
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    private int type;
    private String id;
    private String title;
    private String content;

    public MessageProfile(int type, String id, String title, String content) {
        this.type = type;
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
