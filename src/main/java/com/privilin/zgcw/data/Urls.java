/*
 * Keeps the server base address and the method names of its endpoints. Callers pass one of the
 * name constants to getUrls, which appends it to baseUrl to form the request address. No separator
 * is inserted, so baseUrl has to end with a slash for names such as "login" to fall under the app
 * path.
 */
package com.privilin.zgcw.data;

/**
 * Some names share a value: GET_CITY and GET_GETCITY are both "getCity", and CANCLECOLLECTION and
 * CANCLE_COLLECTION are both "cancleCollection". BRANDLIST, CARSERIESLIST, CARMODELLIST and
 * CARSOURCE are not final, so assigning them changes what later callers send.
 */
public class Urls {
	/**
	 * Public and not final, so reassigning it at runtime redirects every getUrls call made
	 * afterwards, while addresses built earlier keep the old base.
	 */
	public static String baseUrl = "http://api.example/app/";

	/**
	 * 方法名连接方法（静态方法）
	 * @param url 方法名
	 * @return 返回链接
	 */
	public static String getUrls(String url){
		// Joins base and name with no checks: getUrls(USER_LOGIN) yields baseUrl followed by
		// "login", and a null name appends the text "null".
		StringBuffer sb = new StringBuffer();
		sb.append(baseUrl).append(url);
		return sb.toString();
	}
	/** 获取版本 */
	public final static String GET_VERSION = "getVersion";
	/** 用户登录 */
	public final static String USER_LOGIN = "login";
	/** 获取短信验证码 */
	public static final String GET_CODE = "getCode";
	/** 获取短信验证码_注册版 */
	public static final String GETCODEFOR_REGISTER = "getCodeForRegister";
	
	/**
	 * Passed to getUrls like the others, giving baseUrl followed by "register".
	 */
	public final static String REGISTER = "register";
	/** 找回密码 */
	public final static String FIND_BACK_PWD = "findBackPassword";
	/** 修改密码 */
	public final static String CHANGE_PWD = "changePassword";
	/**注册填写说明*/
	public final static String REGISTER_INSTRUCTIONS="registerInstructions";
	/**校验手机验证码**/
	public final static String CHECK_CODE = "checkValidateCode";
	/** 消息列表**/
	public static final String MESSAGE_LIST = "messageList";
	/** 消息详情*/
	public static final String MESSAGE_INFO = "messageInfo";
	/** 消息数量 */
	public static final String GET_MESSAGENUM = "messageNum";
	/** 已读消息*/
	public static final String READ_MESSAGE = "readMessage";
	/** 注销*/
	public static final String LOGIN_OUT = "loginOut";
	/** 更改头像*/
	public static final String CHANGE_HEAR="changeUserImage";
	/** 上传图片 */
	public static final String UPDATA_IMAGE = "updataImage";
	/**更改联系电话*/
	public static final String UPDATA_STORE_CALLNUM="updataStoreCallNum";
	/**商家信息*/
	public static final String USER_MESSAGE="userMessage";
	/**修改车源归属  员工*/
	public final static String CHANGE_CARSOURCEEMPLOYEE = "changeCarSourceEmployee";
	/**车源管理*/
	public static final String CAR_SOURCE_LIST="carSourceListInStore";
	/**车源详情*/
	public static final String CARSOURCEDETAILS="carSourceDetail";
	/**上传车源推送*/
	public final static String PUSHCARSOURCE = "pushcarSource";
	/** 获取车源品牌 */
	public static String BRANDLIST = "getCarBrand";
	/** 获取车源车型系列 */
	public static String CARSERIESLIST = "getCarSeries";
	/** 获取车源详细车型 */
	public static String CARMODELLIST = "getCarModel";
	/** 上传店拍图片 */
	public static final String UPDATA_STOE_IMAGE = "updataStoeImage";
	/** 验证车辆唯一码 */
	public static final String GET_VALIDATEVEHICLEVINCODE = "validateVehicleVinCode";
	/** 上传车辆图片 */
	public static final String UPLOAD_VEHICLE_IMG = "uploadVehicleImg";
	/** 车源相关数据的状态*/
	public static final String STATE_OFTHERELEVANT = "stateOfTheRelevantDataForCarSource";
	/** 获取员工列表*/
	public static final String GET_EMPLOYEELIST = "employeeList";
	/** 查询车源*/
	public static String CARSOURCE = "carSourceList";
	/** 获取城市 */
	public final static String GET_CITY = "getCity";
	/** 获取市场信息 */
	public final static String LIST_MARKET = "allMarketList";
	/**获取店信息**/
	public final static String STORE_LIST="storeList";
	/**商家信息*/
	public final static String STORE_DETAIL_MESSAGE="storeDetailMessage";
	/**转店*/
	public final static String TRANSFER_SUB="transferSub";
	/**预定下单*/
	public final static String WANGBUY="reservationBuy";
	/**立即下单和转子单*/
	public final static String BUYSURE="buyerMakeSureReservationBuy";
	/**订单列表*/
	public final static String ORDER_LIST="orderList";
	/**订单详情*/
	public final static String ORDER_DETAIL="orderDetail";
	/**更改订单状态*/
	public final static String UPDATE_ORDER_STATE="updateOrderState";
	/**收藏列表*/
	public final static String COLLECTION_LIST="collectionList";
	/**收藏*/
	public final static String COLLECTION="collection";
	/**取消收藏*/
	public final static String CANCLECOLLECTION="cancleCollection";

	/**待审核店列表*/
	public final static String AUDIT_SHOP_LIST="joinStoreWaitAuditList";
	/**待审核店详细信息*/
	public final static String AUDIT_SHOP_DETAIL="joinStoreWaitAuditDetail";
	/**审核上店*/
	public final static String APPROVE_AUDIT_SHOP="approveJoinStore";
	/**取消收藏*/
	public final static String CANCLE_COLLECTION="cancleCollection";
	/**获取市和省*/
	public final static String GET_GETCITY="getCity";
	/**获取ta当前店的*/
	public final static String GETSHOPCARSOURCE="carSourceListOneStore";
	/**待审核订单列表*/
	public final static String ORDER_AUDIT_LIST="reservationBuyWaitAuditList";
	/**更改车源状态*/
	public final static String UPDATE_CARSOURCE_STATE="updateCarSourceState";

}
