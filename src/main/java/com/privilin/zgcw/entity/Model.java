/*
 * Gathers the constants the app's screens share: integer request codes that tag each HTTP call and
 * come back to its callback, the base addresses and endpoint URLs those calls are built from,
 * stored-value key names, and image-type labels. It also holds mutable static state, such as a
 * user bean and refresh flags, which any code can read or overwrite at any time. Most endpoint
 * URLs end in '?', so a caller appends its query as name=value pairs straight after, as
 * AllCarFragment does.
 */
package com.privilin.zgcw.entity;

import common.utils.TimeUtils;

/**
 * 类型：Model
 * 功能描述:参数模型
 */
public class Model
{
	public static final int PAGE_COUNT = 12;//分页数量

	/**
	 * Request codes are passed as the what argument of a doRequest call and on through HttpUtil to
	 * the callback; AllCarFragment switches on 1007, 1008 and 1009 to choose the URL it builds.
	 */
	public static final int REQUEST_LOGIN = 1001;
    public static final int REQUEST_REMOVE_COLLECTION = 1013;
    public static final int REQUEST_TRANSCANCEL =1009 ;
    public static final int REQUEST_CHECKCANCEL = 1008;

    public static final int REQUEST_GET_MESSAGE_DETAILS = 1002;
    public static final int REQUEST_GET_MESSAGE_LIST = 1002;
	public static final int REQUEST_CITY = 1003;
    public static final int REQYUEST_BRAND = 1004;
    public static final int REQUEST_SERISE = 1005;
    public static final int REQUEST_MODEL = 1006;
    public static final int REQUEST_CHECKOUTADD = 1007;
    public static final int REQUEST_GET_CAR_LIST = 1010;
    public static final int REQUEST_GET_RECOMMENDED_CAR_LIST = 1011;
    public static final int REQUEST_GET_COLLECTION_LIST = 1012;
    public static final int REQUEST_ADD_COLLECTION = 1014;//添加收藏
    public static final int REQUEST_CHACK_NEW_VERSION = 1025;//查看新版本
    public static final int REQUEST_SET_UPLOGIN = 1026;//修改密码
    public static final int REQUEST_GET_VEHICLELISTMY =1022 ;//车源集合(我的)
    /**
     * Most codes sit between 1001 and 1032, but the unlisted, incomplete and per-status count
     * queries use 77, 78 and 79.
     */
    public static final int REQUEST_GET_VEHICLELISTWSJ =79 ;//车源集合(未上架)
    public static final int REQUEST_GET_VEHICLELISTYSJ =1018;//车源集合(已上架)
    public static final int REQUEST_GET_VEHICLELISTYSC =1019 ;//车源集合(已上传)
    public static final int REQUEST_GET_VEHICLELISTSHWTG =1020 ;//车源集合(审核未通过)
    public static final int REQUEST_GET_VEHICLELISTDSH =1027;//车源集合(代审核)
    public static final int REQUEST_GET_VEHICLELISTYXJ =1021 ;//车源集合(已下架)
    public static final int REQUEST_GET_VEHICLELISTDBQ =78 ;//车源集合(待补全)
    public static final int REQUEST_GET_SUMBYSTATUS =77 ;//每个查询类别的数量
    public static final int REQUEST_GET_DROP=1023 ;//下架
    public static final int REQUEST_GET_SOLD=1024 ;//售出
    public static final int REQUEST_GET_DELETECATLIST=1027;//添加到待售车源
    public static final int REQUEST_URL_GET_EMPLOYEE_LIST=1028;//员工列表
    public static final int REQUEST_GET_CARPAIUSER=1030;//车牌用户列表
    public static final int REQUEST_H5_CAR_PAI_ADD=1031;//车牌用户添加
    public static final int REQUEST_GET_CARPAIList=1029;//H5首页车牌用户信息
    public static final int REQUEST_H5_CAR_PAI_CHANGE=1032;//车牌用户转移
    /**
     * Mutable static fields like this one live as long as the process and are shared by every
     * screen, so a value set in one place is seen everywhere until it is overwritten.
     */
    public static String cityLocation;
	public static boolean isRefresh = false;//是否来自搜索结果的刷新
    public static boolean isCarListRefresh = false;//车源列表是否处于刷新状态

	/**
	 * Base prefix that every service URL constant below is built on by concatenation at class
	 * load, so changing it moves all of them together; the H5 page URLs use DOMAIN instead.
	 */
	public static final String IP_ZHONGGU_DOMAIN = "http://erp.example/";
    /***************************************缓存用户名和密码 start***************************************************/

    public static final String USER_NAME="mUserName";
    /**
     * USER_NAME and USER_PASSWORD are key names, not credentials: the strings under which the
     * cached user name and password are stored and read back.
     */
    public static final String USER_PASSWORD="mPassWord";

    /***************************************缓存用户名和密码 end***************************************************/

    /***************************************服务请求URL start*****************************************************/

    //登录
    public static final String URL_LOGIN = IP_ZHONGGU_DOMAIN + "api/api_userlist/login?";
    //资讯消息列表
    public static final String URL_GET_MESSAGE_LIST = IP_ZHONGGU_DOMAIN + "api/api_msg/getmsglist?";
    //资讯消息详情啊
    public static final String URL_GET_MESSAGE_DETAILS = IP_ZHONGGU_DOMAIN + "api/api_msg/getinfo?";
    //获取省市区
    public static final String URL_GET_CITY = IP_ZHONGGU_DOMAIN + "api/api_area/getProArea?";
    //根据城市查找品牌列表
    public static final String URL_GET_BRAND = IP_ZHONGGU_DOMAIN + "api/api_car/getBrand?";
    //根据品牌获取车系
    public static final String URL_GET_SERISE = IP_ZHONGGU_DOMAIN + "api/api_Brand/getSeries?";
    //根据车系获取车型
    public static final String URL_GET_MODEL = IP_ZHONGGU_DOMAIN + "api/api_Brand/getModels?";
    //车源集合
    public static final String URL_GET_CAR_LIST = IP_ZHONGGU_DOMAIN + "webservice/search/vehicleList?";
    //车源集合(我的)
    public static final String URL_GET_VEHICLELISTMY = IP_ZHONGGU_DOMAIN + "webservice/search/vehicleListMy?";


    //添加到待售车源
    public static final String URL_GET_DETELECATLIST = IP_ZHONGGU_DOMAIN + "api/api_car/addcar?";

    //每个查询类别的数量
    public static final String URL_GET_SUMBYSTATUS = IP_ZHONGGU_DOMAIN + "webservice/search/getSumByStatus?";



    //车源查询列表(下架)
    public static final String URL_CAR_DROP = IP_ZHONGGU_DOMAIN + "webservice/vehicle/drop?";
    //车源查询列表（售出）
    public static final String URL_CAR_SOLD = IP_ZHONGGU_DOMAIN + "webservice/vehicle/sold?";






    //委托检测
    public static final String URL_GET_CHECKOUTADD = IP_ZHONGGU_DOMAIN + "api/api_Checkout/getCheckoutadd?";

    //取消检测
    public static final String URL_GET_CHECKCANCEL = IP_ZHONGGU_DOMAIN + "api/api_Checkout/getcheckcancel?";

    //取消过户
    public static final String URL_GET_TRANSCANCEL = IP_ZHONGGU_DOMAIN + "api/api_Checkout/getTranscancel?";

    //添加收藏
    public static final String URL_ADD_COLLECTION = IP_ZHONGGU_DOMAIN + "api/api_Collection/getCollectadd?";
	//获取收藏列表
	public static final String URL_GET_COLLECTION_LIST = IP_ZHONGGU_DOMAIN + "api/api_Collection/getCollectcha?";

	//H5首页车牌用户信息
	public static final String URL_GET_CARPAIList = IP_ZHONGGU_DOMAIN + "api/api_carplate/getInfocp?";

	//H5删除收藏
    public static final String URL_REMOVE_COLLECTION = IP_ZHONGGU_DOMAIN + "api/api_Collection/getCollectdel?";
	//版本更新
	public static final String URL_BASE_VERSION_DOWNLOAD = IP_ZHONGGU_DOMAIN + "app/updateVesion";
    //修改密码
    public static final String URL_UPLOGIN = IP_ZHONGGU_DOMAIN + "api/api_userlist/uppass?";

	//获取当前车牌用户数据
	public static final String URL_GET_CARPAIUSER =IP_ZHONGGU_DOMAIN+"api/api_carplate/getInfocp?";
    //员工列表
    public static final String URL_GET_EMPLOYEE_LIST =IP_ZHONGGU_DOMAIN+"api/api_people/getPeopleList?";





    /**
     * Starts with the same text as IMAGETYPE_BANNER; being static and non-final, whatever one
     * screen writes here is what the next reader sees.
     */
    public static String imgeType = "banner";//默认点击类型是banner
    public static final String IMAGETYPE_BANNER = "banner";
    public static final String IMAGETYPE_COLLECT = "collect";
    public static final String IMAGETYPE_IMG_SHOW = "imgShow";//显示图片



    /****************************H5页面地址************************************************/

    public static final String DOMAIN = "http://erp.example/";
    /**
     * H5 page addresses build on DOMAIN, a constant separate from IP_ZHONGGU_DOMAIN, so the web
     * pages and the service calls can point at different hosts by editing one of them.
     */
    public static final String URL_H5_CAR_DETILES= DOMAIN+"webservice/search/vehicleInfoPage?";

    public static final String IP_ZHONGGU_TEST= "http://test.example/";

    //车牌管理
    public static final String URL_H5_CAR_PAI_ADD =DOMAIN+ "wap/car/manage?";
    //计算器
    public static final String URL_H5_CAR_JISUAN =DOMAIN+ "wap/Repayment/hklist.html?";

    //价格管理
    public static final String URL_H5_CAR_GUJIA =DOMAIN+ "wap/Guprice/priceadd.html?";

    //无特殊备注车源发布
    public static final String URL_H5_CAR_PUBLISH =DOMAIN+ "wap/car/publish?";

    //车源资料修改
    public static final String URL_H5_CAR_MODIFY =DOMAIN+ "wap/car/modify?";

    //添加车源
    public static final String URL_H5_CAR_ADD =DOMAIN+ "wap/car/add?";
    //车辆数据汇总
    public static final String URL_H5_CAR_GATHER =DOMAIN+ "wap/car/gather?";

    /***************************************服务请求URL end*****************************************************/


    public static final String USER_LOCATION = "userLocation";

    /**
     * These constants hold only key strings for stored values such as the user tag and the login
     * flags, not the values themselves.
     */
    public static final String USER_TAG = "userTag";
    public static final String IS_LOGIN = "isLogin";
    public static final String IS_FIRST_LOGIN = "isFirstLogin";//首次登录


    /**
     * Static user bean, null until some code assigns it, so readers must handle null.
     */
    public static UserBean mUserBean ;
    public static String userLocation;

    /**
     * Stays 0 unless code assigns it; the two times below read it only once, during class
     * initialization.
     */
    public static long currentTime = 0;//当前时间
    /**
     * Computed once when Model loads, from TimeUtils.getCurrentDayZeroTime applied to currentTime
     * while it is still 0, plus 86,400,000 ms; later changes to currentTime do not recompute it.
     */
    public static long arriveFactoryTime = TimeUtils.getCurrentDayZeroTime(currentTime,"yyyy-MM-dd") + 1 * 24 * 60 * 60 * 1000;//选择从第二天开始 加一天
    /**
     * Also fixed at class load: the same day-zero value plus 115,200,000 ms, that is 32 ×
     * 3,600,000.
     */
    public static long validTime = TimeUtils.getCurrentDayZeroTime(currentTime,"yyyy-MM-dd") + 32 * 60 * 60 * 1000;//加32小时
    /**
     * Starts as an empty string rather than null, so readers can append to or compare it without a
     * null check.
     */
    public static String agentRemark = "";
}
