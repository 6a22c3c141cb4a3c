/*
 * Wraps a PhotoFolderInfo list in a Serializable holder with a fixed serialVersionUID; the list is
 * null until setList runs.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;
import java.util.List;

public class PhotoSerializable implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<PhotoFolderInfo> list;

    public List<PhotoFolderInfo> getList() {
        return list;
    }

    /**
     * Keeps the given list itself, so later changes to it show through getList.
     */
    public void setList(List<PhotoFolderInfo> list) {
        this.list = list;
    }
}
