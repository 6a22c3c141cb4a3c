/*
 * User profile persisted through xUtils: @Table maps the class to the table userInfo, @Id makes id
 * the primary key column, and each @Column names its column. All fields are strings, so age and
 * statuses are stored as text; the class is also Serializable.
 */
package com.velvevik.frame.bean;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "userInfo")
public class UserInfo implements Serializable {

	@Id(column = "id")
	public String id;
	/**
	 * Column strings equal the field names; changing either one changes the schema that existing
	 * local databases were created with.
	 */
	@Column(column = "easeName")
	public String easeName; // 环信账号
	@Column(column = "loginName")
	public String loginName;
	@Column(column = "name")
	public String name;
	@Column(column = "account")
	public String account;
	@Column(column = "phone")
	public String phone;
	@Column(column = "photoPath")
	public String photoPath;
	@Column(column = "idCard")
	public String idCard;
	@Column(column = "email")
	public String email;
	@Column(column = "type")
	public String type;
	@Column(column = "gender")
	public String gender;
	/**
	 * Age is text, so ordering or comparing it in queries goes by string, not by number.
	 */
	@Column(column = "age")
	public String age;
	@Column(column = "cardType")
	public String cardType;
	@Column(column = "createTime")
	public String createTime;
	@Column(column = "lastLoginTime")
	public String lastLoginTime;// 最后一次登录
	@Column(column = "hospitalizationCode")
	public String hospitalizationCode;
	@Column(column = "isLock")
	public String isLock;
	@Column(column = "status")
	public String status;
	@Column(column = "yqPatientDoctorRelationship")
	public String yqPatientDoctorRelationship;
	@Column(column = "isFinished")
	public String isFinished;
	@Column(column = "inviteCode")
	public String inviteCode;
	@Column(column = "token")
	public String token;
	@Column(column = "osType")
	public String osType; // 系统类型
	@Column(column = "phoneIMEI")
	public String phoneIMEI;
	@Column(column = "verifyStatus")
	public String verifyStatus; // 审核状态
	@Column(column = "verifyDescription")
	public String verifyDescription; // 描述
	@Column(column = "password")
	public String password;

}
