package com.nordania.xinan.app.config;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Central settings: the server address, the API paths under it, the preference keys and the SDK ids.
 * The server address is a setting (system property {@code xinan.baseUrl}) that points at this machine.
 */
public class AppConfig {

    /** Release builds keep this false: no crash screen, and the signature check at start stays on. */
    public static final boolean enabled = false;

    public static String getBaseUrl() {
        return System.getProperty("xinan.baseUrl", "http://127.0.0.1:18080");
    }

    /** Where downloaded update packages are kept. */
    public static String getApkDir(Context context) {
        return context.getExternalFilesDir(null) + File.separator + "apk";
    }

    // API paths, appended to getBaseUrl()
    public static final String PIC_VCODE_PATH = "/getCode";
    public static final String activityApplyCommentPath = "/activityApplyComment";
    public static final String activityApplyListPath = "/activityApplyList";
    public static final String activityApplys2Path = "/activityApplys2";
    public static final String activityDetailPath = "/activityDetail";
    public static final String activityFormPath = "/activityForm";
    public static final String activityListPath = "/activityList";
    public static final String activityTypeListPath = "/activityTypeList";
    public static final String advancedUserPath = "/advancedUser";
    public static final String businessTypePath = "/businessType";
    public static final String careCenterListPath = "/careCenterList";
    public static final String careCenterOrderDetailPath = "/careCenterOrderDetail";
    public static final String careCenterOrderEvaluatePath = "/careCenterOrderEvaluate";
    public static final String careCenterOrderListPath = "/careCenterOrderList";
    public static final String careCenterOrderPath = "/careCenterOrder";
    public static final String careCenterOrderSignPath = "/careCenterOrderSign";
    public static final String careCenterProductDetailPath = "/careCenterProductDetail";
    public static final String careCenterProductListPath = "/careCenterProductList";
    public static final String careCenterProductTypePath = "/careCenterProductType";
    public static final String catalogPath = "/catalog";
    public static final String checkCodePath = "/checkCode";
    public static final String configValuePath = "/configValue";
    public static final String convenientListPath = "/convenientList";
    public static final String discernCodePath = "/discernCode";
    public static final String discernIdPath = "/discernId";
    public static final String discernNewPath = "/discernNew";
    public static final String discernPath = "/discern";
    public static final String faceVerifyDiscernNewPath = "/faceVerifyDiscernNew";
    public static final String faceVerifyListPath = "/faceVerifyList";
    public static final String faceVerifyTencentSignPath = "/faceVerifyTencentSign";
    public static final String fcatalogPath = "/fcatalog";
    public static final String findexPath = "/findex";
    public static final String getCodePath = "/getCode";
    public static final String getIndexByTypePath = "/getIndexByType";
    public static final String getNewsByTypePath = "/getNewsByType";
    public static final String getStreetPath = "/getStreet";
    public static final String goodsListPath = "/goodsList";
    public static final String homeCareListPath = "/homeCareList";
    public static final String homeCareOrderPath = "/homeCareOrder";
    public static final String homeCareProductDetailPath = "/homeCareProductDetail";
    public static final String homeCareProductListPath = "/homeCareProductList";
    public static final String homeCareProductOrderDetailPath = "/homeCareProductOrderDetail";
    public static final String homeCareProductOrderEndPath = "/homeCareProductOrderEnd";
    public static final String homeCareProductOrderEvaluatePath = "/homeCareProductOrderEvaluate";
    public static final String homeCareProductOrderListPath = "/homeCareProductOrderList";
    public static final String homeCareProductTypePath = "/homeCareProductType";
    public static final String indexPath = "/index";
    public static final String informationBackPath = "/informationBack";
    public static final String jsEventBackPath = "/jsEventBack";
    public static final String jsEventDetailPath = "/jsEventDetail";
    public static final String jsEventPath = "/jsEvent";
    public static final String loginPath = "/login";
    public static final String logoutPath = "/logout";
    public static final String mobilePhoneCheckPath = "/mobilePhoneCheck";
    public static final String mobilePushSetupPath = "/mobilePushSetup";
    public static final String mobilePushSetupSubmitPath = "/mobilePushSetupSubmit";
    public static final String mobileRegisterPath = "/mobileRegister";
    public static final String myHealthyPath = "/myHealthy";
    public static final String myInformationPath = "/myInformation";
    public static final String mzAppKyPath = "/mzAppKy";
    public static final String mzCanteenApplyPath = "/mzCanteenApply";
    public static final String mzCanteenCommentPath = "/mzCanteenComment";
    public static final String mzCanteenExplainPath = "/mzCanteenExplain";
    public static final String mzCanteenMsgPath = "/mzCanteenMsg";
    public static final String mzCanteenOrderDetailPath = "/mzCanteenOrderDetail";
    public static final String mzCanteenOrderEndPath = "/mzCanteenOrderEnd";
    public static final String mzCanteenOrderListPath = "/mzCanteenOrderList";
    public static final String mzCanteenOrderStartPath = "/mzCanteenOrderStart";
    public static final String mzCanteenRecordDelPath = "/mzCanteenRecordDel";
    public static final String mzCanteenRecordDetailPath = "/mzCanteenRecordDetail";
    public static final String mzCanteenRecordPath = "/mzCanteenRecord";
    public static final String mzCanteenRepastPath = "/mzCanteenRepast";
    public static final String mzCanteenSearchPath = "/mzCanteenSearch";
    public static final String mzCanteenSendAddPath = "/mzCanteenSendAdd";
    public static final String mzCanteenSendDelPath = "/mzCanteenSendDel";
    public static final String mzCanteenSendListPath = "/mzCanteenSendList";
    public static final String mzCanteenStatisticsListPath = "/mzCanteenStatisticsList";
    public static final String mzCanteenStatisticsPath = "/mzCanteenStatistics";
    public static final String mzIndexPath = "/mzIndex";
    public static final String mzUserAddressPath = "/mzUserAddress";
    public static final String mzUserCanteen2Path = "/mzUserCanteen2";
    public static final String mzUserCanteenOrderDetailPath = "/mzUserCanteenOrderDetail";
    public static final String mzUserCanteenOrderListPath = "/mzUserCanteenOrderList";
    public static final String mzUserCanteenOrderPath = "/mzUserCanteenOrder";
    public static final String mzUserCanteenOrderPrePath = "/mzUserCanteenOrderPre";
    public static final String mzUserCanteenPath = "/mzUserCanteen";
    public static final String mzUserCanteenProductPath = "/mzUserCanteenProduct";
    public static final String mzUserConditionPath = "/mzUserCondition";
    public static final String mzUserExplainPath = "/mzUserExplain";
    public static final String mzUserPath = "/mzUser";
    public static final String mzUserProgressPath = "/mzUserProgress";
    public static final String mzUserRecordCommentPath = "/mzUserRecordComment";
    public static final String mzUserRecordDetailPath = "/mzUserRecordDetail";
    public static final String mzUserRecordPath = "/mzUserRecord";
    public static final String newIndexPath = "/newIndex";
    public static final String newsListPath = "/newsList";
    public static final String phoneCheckPath = "/phoneCheck";
    public static final String phoneLoginPath = "/phoneLogin";
    public static final String pushSetupPath = "/pushSetup";
    public static final String pushSetupSubmitPath = "/pushSetupSubmit";
    public static final String registerPath = "/register";
    public static final String resetPasswordPath = "/resetPassword";
    public static final String servicePath = "/service";
    public static final String smsCodeApp2Path = "/smsCodeApp2";
    public static final String smsCodeAppPath = "/smsCodeApp";
    public static final String smsCodePath = "/smsCode";
    public static final String sysCountPath = "/sysCount";
    public static final String tencentSignPath = "/tencentSign";
    public static final String typeListPath = "/typeList";
    public static final String updatePasswordPath = "/updatePassword";
    public static final String updateUserMsgPath = "/updateUserMsg";
    public static final String uploadFile3Path = "/uploadFile3";
    public static final String uploadFilePath = "/uploadFile";
    public static final String userApprovePath = "/userApprove";
    public static final String userPath = "/user";
    public static final String versionUpdatePath = "/versionUpdate";
    public static final String volunteerIntegralPath = "/volunteerIntegral";
    public static final String writtenOffPath = "/writtenOff";
    public static final String yiLiaoJianKanListPath = "/yiLiaoJianKanList";

    // preference keys
    public static final String userTokenKey = "userToken";
    public static final String UserTokenKey = userTokenKey;
    public static final String KEY_TOKEN = userTokenKey;
    public static final String tokenTimeKey = "tokenTime";
    public static final String userTypeKey = "userType";
    public static final String userKey = "user";
    public static final String accountUserKey = "accountUser";
    public static final String devicesIdKey = "devicesId";
    public static final String DEVICE_TOKEN = devicesIdKey;
    public static final String latLngKey = "latLng";
    public static final String receiverTokenKey = "receiverToken";
    public static final String imageRootPathKey = "imageRootPath";
    public static final String isFirstKey = "isFirst";
    public static final String onLineShowKey = "onLineShow";
    public static final String saveLanguageKey = "saveLanguage";

    /** Page size of the paged lists. */
    public static final int pageSize = 10;
    /** Banner page interval, in milliseconds. */
    public static final int bannerIntervalMillis = 3000;
    /** SMS code countdown, in seconds. */
    public static final int countdownSeconds = 60;
    public static final int COUNTDOWN_SECONDS = countdownSeconds;
    /** Usage-statistics heartbeat interval, in seconds. */
    public static final int heartbeatSeconds = 60;

    public static final String webCachePath = "/webcache";
    public static final String imageDir = Environment.getExternalStorageDirectory().getPath() + "/xinan/image/";
    public static final String cameraDir = Environment.getExternalStorageDirectory().getPath() + "/xinan/camera/";
    public static final String navigationUrl = "https://uri.amap.com/navigation?";

    // third-party ids and keys: none ship with the sources
    public static final String appCode = "";
    public static final String wechatAppId = "";
    public static final String apiKey = "";
    public static final String qqAppId = "";
    public static final String qqAppKey = "";
    public static final String sampleKey = "";
    // encoded values that CryptUtils is handed: not in the sources, so they stay empty
    public static final String encodedKey = "";
    public static final String encodedFaceIdUrl = "";
    public static final String encodedProtocolUrl = "";
    public static final String encryptedPayload = "";
}
