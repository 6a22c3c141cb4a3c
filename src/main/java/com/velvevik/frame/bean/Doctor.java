/*
 * Serializable doctor profile held as public fields: identity and contact details, login and chat
 * accounts, hospital and department, and consultation and account status flags. Every field except
 * unreadMsgCount is a string, so statuses and flags are compared as text.
 */
package com.velvevik.frame.bean;

import java.io.Serializable;

/**
 * 医生
 * 
 */
public class Doctor implements Serializable {

	public String dId; // 医生Id
	public String name; // 姓名
	public String phone;
	public String idCard; // 身份证
	public String gender; // 性别
	public String email;
	public String photoPath; // 头像
	public String loginName; // 登录呢名
	public String easeName; // 环信账号
	public String password;
	public String cardType;
	public String verifyStatus;
	public String isLock;
	public String isFinished;
	public String createTime;
	public String lastLoginTime;

	public String grade;
	public String bankCard;
	public String hospitalName;
	public String departmentName;
	public String interrogationId; // 问诊id

	public String interrogationDate;

	public String areaCode;

	public String inviteCode;

	public String typeVisit;

	public String status;

	public String typePhone;

	public String verifyDescription;

	public String typeMessage;

	public String token;

	public String osType;

	public String phoneIMEI;

	public String messageAccount;

	public String phoneStatus;

	public String replyStatus;

	public String phoneAccount;

	public String orderedAccount;

	public String visitStatus;

	public String relationStatus;

	public String myQrcode;

	/**
	 * The only numeric field; as an int it defaults to 0 when unset, whereas the string fields
	 * default to null.
	 */
	public int unreadMsgCount; // 未读消息数

	public String messageStatus;

}
