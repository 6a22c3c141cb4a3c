/*
 * Serializable past consultation record: a diagnosis description, hospital and department ids, and
 * a list of nested Pic entries, each holding an id and a picture path.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 历史问诊
 *
 */
public class MyQiuZhenRecord implements Serializable{

    public String diagnosisDesc;

    public List<Pic> verifyPicture;

    public String hospitalId;//医院id

    public String departmentId;// 科室id

    /**
     * 图片
     *
     */
    public static class Pic implements Serializable {
        public String pid;

        public String picturePath;
    }
}
