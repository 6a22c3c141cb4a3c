/*
 * Serializable holder for one chat message's id, date, type, text content and attached files.
 */
package com.velvevik.frame.chat;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class StartMsgBean implements Serializable {
    public String id;
    public String date;
    public int type;
    public String content;
    public List<File> fileList;
}
