/*
 * Pairs each server endpoint URL with an int request-type code. Callers hand both to
 * OkHttpClientManager, which passes the code back as the first argument of every
 * OnResponseListener callback, so one listener can tell responses apart. As interface fields these
 * are implicitly public static final, and each URL concatenation is a compile-time constant. The
 * codes 0x01 through 0x22 are each used exactly once across the 34 entries, so a switch on the
 * code stays unambiguous, and a new endpoint needs a code not yet taken.
 */
package com.velvevik.frame.okhttp;

public interface ApiType {

    /**
     * Root for every business endpoint below except the login-provider token URL and the two file
     * endpoints. Changing it moves all of them at once, because they are built by concatenation.
     */
    String baseUrl = "https://api.clinic.example:8070/med";

    /**
     * Not built on baseUrl. It ends in '?', so a query string appended directly forms the full
     * request URL.
     */
    String LOGIN_WEIXIN_BASEURL= "https://api.weixin.qq.com/sns/oauth2/access_token?";
    /**
     * Each *_TYPE value is only an identifier. OkHttpClientManager uses it for logging and
     * callbacks and never puts it into the HTTP request itself.
     */
    int LOGIN_WEIXIN_TYPE=0x01; //微信登录
    String MSG_CODE = baseUrl+"/appRegist/getCheckCode";
    int MSG_CODE_TYPE=0x02; //验证码
    String REGIST = baseUrl+"/appRegist/signIn";
    int REGISTE_TYPE=0x03; //注册
    String LOGIN = baseUrl+"/appLogin/signUp";
    int LOGIN_TYPE = 0X04; //登录
    String FORGET_PWD = baseUrl+"/appRegist/backPassword";
    int FORGET_PWD_TYPE = 0X05; //忘记密码
    String MODIFY_USER_INFO = baseUrl+"/app/patient/editPatient";
    int MODIFY_USER_INFO_TYPE = 0X06; //修改用户信息
    String GET_HOS = baseUrl+"/app/hospital/getHospital";
    int GET_HOS_TYPE = 0X07; //获取医院
    String GET_DEPARTMENT = baseUrl+"/app/hospital/getDepartment";
    int GET_DEPARTMENT_TYPE = 0X08; //获取医院专业
    String GET_DOC = baseUrl+"/app/patient/getDoctor";
    int GET_DOC_TYPE = 0X09; //获取医生
    String SUGGEST = baseUrl+"/app/suggest/addSuggest";
    int SUGGEST_TYPE = 0X0A; //意见反馈
    String GET_COMMOD = baseUrl+"/app/commodity/getCommodity";
    int GET_COMMOD_TYPE = 0X0B;//获取商品信息

    /**
     * Image upload and delete use this separate file-service root rather than baseUrl, so the two
     * roots have to be changed independently.
     */
    String baseImgUrl= "https://api.clinic.example:8070/file";
    String UP_IMG = baseImgUrl+"/file/upload";
    int UP_IMG_TYPE =0X0C;//上传图片

    String ADD_DOC = baseUrl+"/app/relationship/addDoctor";
    int ADD_DOC_TYPE =0X0D;//添加医生推荐

    String GET_DOC_DETAIL = baseUrl+"/app/patient/getDoctorDetail";
    int GET_DOC_DETAIL_TYPE =0X0E;//医生详情

    String GET_DOC_LIST = baseUrl+"/app/relationship/getDoctorList";
    int GET_DOC_LIST_TYPE =0X0F;//获取医生列表

    String DELETE_FRIEND = baseUrl+"/app/relationship/dissolutionReationship";
    int DELETE_FRIEND_TYPE =0X10;//删除医生好友关系

    String LOGINOUT = baseUrl+"/appLogin/signOut";
    int LOGINOUT_TYPE =0X11;//注销登录

    String GET_QUESTION_LIST = baseUrl+"/app/patientRecovery/getQuestionnaireList";
    int GET_QUESTION_LIST_TYPE =0X12;//获取调查问卷

    String PAY_SIGN = baseUrl+"/app/payment/paySign";
    int PAY_SIGN_TYPE =0X13;//支付签名

    String GET_RECORD_FEES = baseUrl+"/app/patient/getRecordFees";
    int GET_RECORD_FEES_TYPE =0X14;//获取问诊费用


    String GET_DIAGNOSIS_INFO = baseUrl+"/app/patientVerify/getDiagnosisInfo";
    int GET_DIAGNOSIS_INFO_TYPE =0X15;//正在问诊信息

    String GET_DIAGNOSIS_DETAIL_INFO = baseUrl+"/app/patientVerify/getDiagnosisDetailInfo";
    int GET_DIAGNOSIS_DETAIL_INFO_TYPE =0X16;//获取诊断明细所有信息

    String ADD_DIAGNOSIS_DETAIL_INFO = baseUrl+"/app/patientVerify/addDiagnosisDetailInfo";
    int ADD_DIAGNOSIS_DETAIL_INFO_TYPE =0X17;//补充诊断明细信息

    String GET_HISTORY_DOCTOR_LIST = baseUrl+"/app/interrogationRecord/getHistoryDoctorList";
    int GET_HISTORY_DOCTOR_LIST_TYPE =0X18;//获取历史医生

    String CREATE_RECORD = baseUrl+"/app/interrogationRecord/createRecord";
    int CREATE_RECORD_TYPE =0X19;//创建问诊记录

    String GET_ORDERED_TIME = baseUrl+"/app/interrogationRecord/getOrderedTime";
    /**
     * The codes appear here as 0x1B and then 0x1A. Only uniqueness matters, not declaration order.
     */
    int GET_ORDERED_TIME_TYPE =0X1B;//约定开始问诊时间

    String CANCEL_INTERROGATION = baseUrl+"/app/interrogationRecord/cancelInterrogation";
    int CANCEL_INTERROGATION_TYPE =0X1A;//取消问诊

    String GET_MESSAGE = baseUrl+"/app/message/getMessage";
    int GET_MESSAGE_TYPE =0X1C;//获取消息信息

    String FINISH_INTERROGATION = baseUrl+"/app/interrogationRecord/finishInterrogation";
    int FINISH_INTERROGATION_TYPE =0X1D;//结束问诊

    String REFERRAL_SUCCESS = baseUrl+"/app/appReferral/referralSuccess";
    int REFERRAL_SUCCESS_TYPE =0X1E;// 开方成功回调

    /**
     * Like UP_IMG, this hangs off baseImgUrl, so it follows the file-service root.
     */
    String DELETE_IMG_FILE = baseImgUrl+"/file/delete";
    int DELETE_IMG_FILE_TYPE =0X1f;// 删除图片

    String OPEN_ID_BIND_PHONE = baseUrl+"/appRegist/openIdBindPhone";
    int OPEN_ID_BIND_PHONE_TYPE =0X20;// 用户手机号绑定openId

    String GET_PATIENT_ACCOUNT = baseUrl+"/app/patient/getPatientAccount";
    int GET_PATIENT_ACCOUNT_TYPE =0X21;// 获取患者账户信息

    String MODIFY_PWD = baseUrl+"/appLogin/modifyPassword";
    int MODIFY_PWD_TYPE =0X22;// 修改密码
}
