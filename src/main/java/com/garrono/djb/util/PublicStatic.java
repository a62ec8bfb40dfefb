/*
 * Holds the app's shared constants: server endpoint URLs built on one base address, string keys
 * used as tags or flags, and a few mutable static booleans. Each URL is the base address plus an
 * action path; those ending in "?" expect the caller to append query parameters, the rest are used
 * as they are. The booleans are state for the whole process, which any class can read or change.
 */
package com.garrono.djb.util;

/**
 * INDEXINIT can use APPURL, declared after it, because both are compile-time constant strings that
 * Java inlines, so it never sees a null base address.
 */
public class PublicStatic {
	/** indexInit加载页面*/
	public static final String INDEXINIT=PublicStatic.APPURL+"/androidIndexAction!indexInit.action";
	/** 服务器地址*/
	public static final String APPURL="https://app.lending.example";
	/** 注册URL*/
	public static final String YHZC=PublicStatic.APPURL+"/androidLogAction!register.action?";
	/** 登录URL*/
	public static final String YHDL=PublicStatic.APPURL+"/androidLogAction!login.action?";
	/** 注册验证码*/
	public static final String GETYHZCYZM=PublicStatic.APPURL+"/androidLogAction!getyhzcyzm.action?";
	/** 忘记手机验证码*/
	public static final String GETCZMMYZM=PublicStatic.APPURL+"/androidLogAction!getczmmyzm.action?";
	/** 重置密码URL*/
	public static final String MMCZ=PublicStatic.APPURL+"/androidLogAction!resetpassword.action?";
	/** 修改密码URL*/
	public static final String XGMM=PublicStatic.APPURL+"/androidLogAction!editpassword.action?";
	/** 比较联系人URL*/
	public static final String COMPARE=PublicStatic.APPURL+"/androidLogAction!compareLP.action?";
	/**是否显示通讯录请求标志 */
	public static final String TXLFLAG="txlflag";
	/**客户未上传通讯录信息 */
	public static final String WSLXRXX=PublicStatic.APPURL+"/androidLogAction!wslxrxx.action";
	/**查询流水进度 */
	public static final String QUERYLSJD=PublicStatic.APPURL+"/androidIndexAction!querylsjd.action";
	
	/**创业贷款补传客户信息对象*/
	public static final String CHUANGYE=PublicStatic.APPURL+"/androidCyAction!save_wycy.action?";
	/**获取借款申请编号*/
	public static final String HYJKSQ=PublicStatic.APPURL+"/androidIndexAction!hyjksq.action";
	/**客户未上传个人信息*/
	public static final String HYWSGRXX=PublicStatic.APPURL +"/androidLogAction!wshygrxx.action";
	/**客户未上传资料上传*/
	public static final String WSZLSC=PublicStatic.APPURL+"/androidLogAction!wszlsc.action";
	/**客户未上传常用银行卡*/
	public static final String WSCYYHK=PublicStatic.APPURL+"/androidLogAction!wscyyhk.action";
	/**查询用户是否可借款*/
	public static final String CANBORROW=PublicStatic.APPURL+"/androidIndexAction!queryHydk_flag.action";
	/**查询最新一笔借款*/
	public static final String HUYDJFLP=PublicStatic.APPURL+"/androidIndexAction!huydjflp.action";
	/**查询借条信息*/
	public static final String JFLPCX=PublicStatic.APPURL+"/androidIndexAction!queryJflp.action";
	/**通知*/
	public static final String TUI_SONG="TuiSong";
	/**积分说明*/
	public static final String GET_JF_RULER=PublicStatic.APPURL+"/androidIndexAction!queryjftx.action";
	/**
	 * Plain string values, not URLs.
	 */
	public static final String GRXX="grxx";
	public static final String WELCOME="WELCOME";
	/**去首页，TA 日志*/
	public static final String  SHOU_YE="SHOUYE";
	/**去标记，TA 日志*/
	public static final String  DAI_KUANG="daikuan";
	/**去申请*/
	public static final String  SHEN_QING="ShenQing";	
	/** 闪屏页TA统计 */
	public static final String SPANNER="Spanner";
	/**生成pdf的URL*/
	public static final String SELECTDQJK=PublicStatic.APPURL+"/androidIndexAction!selectdqjk.action";
	/**上传影印版借条*/
	public static final String UPPINGZHENG=PublicStatic.APPURL+"/androidIndexAction!schydkpz.action";
	/**提醒信息*/
	public static final String REMIND="Remind";
    /**
     * These endpoints follow the same base-plus-action pattern and take no "?" suffix.
     */
    public static final String GET_MSG=PublicStatic.APPURL+"/androidIndexAction!querytsxx.action";
    public static final String GET_XXTX=PublicStatic.APPURL+"/androidIndexAction!queryxytx.action";

    /**Meiqia提交表单信息百度统计flag标志位*/
    public static final String MLOAN2_COMMFLAG = "Mloan2commflag";
	/**
	 * One distinct string per loan step; as compile-time constants they are inlined into the
	 * classes that use them, so changing one means recompiling those classes.
	 */
	public static final String MLOAN3_COMMFLAG = "Mloan3commflag";
	public static final String MLOAN4_COMMFLAG = "Mloan4commflag";
	public static final String MLOAN5_COMMFLAG = "Mloan5commflag";

	/**记录主页借款进度的flag标志位*/
 	public static boolean isMloan3flag=false;
	/**
	 * Not final and false when the class loads; any code may flip them and every class in the
	 * process sees the change.
	 */
	public static boolean isMloan2flag=false;
	public static boolean isMloan4flag=false;
	public static boolean isMloan5flag=false;
	public static boolean isMainloanflag=false;
	/** 输出日志的tag标记 */
	public static final String LOGGING= "LOGGING";
}
