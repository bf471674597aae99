/*
 * Defines a fixed catalogue of permission features, built once when the class loads. Each feature
 * pairs a short key and four prompt texts with one or more Android permission names. Callers can
 * pick a constant directly, walk ALL_PERMISSION_FEATURES, or map a raw permission string back with
 * fromPermission. ALL_PERMISSION_FEATURES lists all 19 constants, in an order different from their
 * declaration. It is declared after them because static fields initialise in textual order; moving
 * it above any constant would leave a null in that slot. Several constants share a permission, so
 * a permission name alone does not identify one feature.
 */
package com.tencent.news.utils.permission;

public class PermissionFeatureDef {

    /**
     * The blank variants pass four empty strings, so they carry only a key and a permission. Each
     * of these three shares its permission with a fully worded constant further down: phone state,
     * coarse location and external storage write.
     */
    public static final PermissionFeature PERMISSION_FEATURE_GET_IMEI_BLANK = new PermissionFeature("get_imei_blank", "", "", "", "", "android.permission.READ_PHONE_STATE");
    public static final PermissionFeature PERMISSION_FEATURE_LOCATION_BLANK = new PermissionFeature("get_locate_blank", "", "", "", "", "android.permission.ACCESS_COARSE_LOCATION");
    public static final PermissionFeature PERMISSION_FEATURE_WRITE_STORAGE_BLANK = new PermissionFeature("get_storage_blank", "", "", "", "", "android.permission.WRITE_EXTERNAL_STORAGE");
    /**
     * This entry is also built with empty texts, though its key has no blank suffix. It is the
     * only entry that asks to change Wi-Fi state.
     */
    public static final PermissionFeature PERMISSION_FEATURE_WIFI = new PermissionFeature("open_wifi", "", "", "", "", "android.permission.CHANGE_WIFI_STATE");
    /**
     * 获取IMEI
     */
    public static final PermissionFeature PERMISSION_FEATURE_GET_IMEI = new PermissionFeature("get_imei", "为了识别手机设备和运营商网络，保证您正常、安全地使用腾讯新闻，请允许腾讯新闻使用您的电话权限，我们不会拨打或终止您的通话。", "", "", "", "android.permission.READ_PHONE_STATE");

    /**
     * From here on, the four strings follow a fixed order. First is why the permission is wanted,
     * then a notice after it is granted asking the user to repeat the action. Third is a short
     * refusal notice containing a line break, and last is a longer refusal notice that points the
     * user to system settings.
     */
    public static final PermissionFeature PERMISSION_FEATURE_DOWNLOAD_PIC
            = new PermissionFeature("download_pic", "为了能够正常的下载和存储图片，请允许腾讯新闻使用您的存储权限。", "获取存储权限成功，请重新点击存储图片操作。", "存储权限被拒绝，\n无法下载和存储图片。", "存储权限被拒绝，无法下载和存储图片。\n如果您希望能够正常的下载和存储图片，请到设置中允许腾讯新闻使用您的存储权限。", "android.permission.WRITE_EXTERNAL_STORAGE");
    /**
     * 评论发布 -> 位置权限
     */
    public static final PermissionFeature PERMISSION_FEATURE_COMMENT_PUBLISH_LOC
            = new PermissionFeature("comment_publish_location", "为了能够正确的获取您所在的位置，请允许腾讯新闻使用您的位置权限。", "获取位置权限成功，请重新点击获取位置操作。"
            , "位置权限被拒绝，\n无法获取您所在的位置。", "位置权限被拒绝，无法获取您所在的位置。\n如果您希望能够正确的获取您所在的位置，请到设置中允许腾讯新闻使用您的位置权限。", "android.permission.ACCESS_COARSE_LOCATION");
    /**
     * 设置常驻地点
     */
    public static final PermissionFeature PERMISSION_FEATURE_SET_HOME_LOC
            = new PermissionFeature("set_home_location", "为了能够正确的获取您所在的位置，请允许腾讯新闻使用您的位置权限。", "获取位置权限成功，请重新点击获取位置操作。"
            , "位置权限被拒绝，\n无法获取您所在的位置。", "位置权限被拒绝，无法获取您所在的位置。\n如果您希望能够正确的获取您所在的位置，请到设置中允许腾讯新闻使用您的位置权限。", "android.permission.ACCESS_COARSE_LOCATION");

    /**
     * Coarse location is requested here, as it is for the comment-publish and home-location
     * entries. Those two reuse exactly the same four texts and differ only in their key.
     */
    public static final PermissionFeature PERMISSION_FEATURE_NEARBY_COMMENT
            = new PermissionFeature("nearby_comment", "为了能够正确的获取您所在位置附近的评论，请允许腾讯新闻使用您的位置权限。", "获取位置权限成功，请重新点击获取附近的评论。"
            , "位置权限被拒绝，\n无法获取附近的评论。", "位置权限被拒绝，无法获取附近的评论。\n如果您希望能够正确的获取您所在位置附近的评论，请到设置中允许腾讯新闻使用您的位置权限。", "android.permission.ACCESS_COARSE_LOCATION");


    /**
     *发表  拍照
     */
    public static final PermissionFeature PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO
            = new PermissionFeature("comment_publish_take_photo", "为了能够正常的拍照和存储图片，请允许腾讯新闻使用您的存储权限。", "获取存储权限成功，请重新点击拍照操作。"
            , "存储权限被拒绝，\n无法拍照和存储图片。", "存储权限被拒绝，无法拍照和存储图片。\n如果您希望能够正常的拍照和存储图片，请到设置中允许腾讯新闻使用您的存储权限。", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");

    /**
     * Picking from the gallery asks for storage write access, not read access. The media-reading
     * entry further down, by contrast, asks only for READ_EXTERNAL_STORAGE.
     */
    public static final PermissionFeature PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO_GALLERY
            = new PermissionFeature("comment_publish_take_photo_gallery", "为了能够正常的发表相册中的图片，请允许腾讯新闻使用您的存储权限。", "获取存储权限成功，请重新点击相册选择图片。"
            , "存储权限被拒绝，\n无法访问您的相册。", "存储权限被拒绝，无法访问您的相册。\n如果您希望能够正常的发表相册中的图片，请到设置中允许腾讯新闻使用您的存储权限。", "android.permission.WRITE_EXTERNAL_STORAGE");

    /**
     *玫瑰 - 录音
     */
    public static final PermissionFeature PERMISSION_FEATURE_ROSE_RECORD_VOICE
            = new PermissionFeature("rose_record_voice", "为了能够正常的使用手机录音功能，请允许腾讯新闻使用您的麦克风权限。", "获取麦克风权限成功，请重新点击对应操作。"
            , "麦克风权限被拒绝，\n无法使用录音功能。", "麦克风权限被拒绝，无法使用录音功能。\n如果您希望能够正常的使用手机录音功能，请到设置中允许腾讯新闻使用您的麦克风权限。", "android.permission.RECORD_AUDIO");
    /**
     *玫瑰 - 录像
     */
    public static final PermissionFeature PERMISSION_FEATURE_ROSE_RECORD_VIDEO
            = new PermissionFeature("rose_record_video", "为了能够正常的使用手机录像功能，请允许腾讯新闻使用您的照相和麦克风权限。", "获取照相和麦克风权限成功，请重新点击对应操作。"
            , "照相或麦克风权限被拒绝，\n无法使用录像功能。", "照相或麦克风权限被拒绝，无法使用录像功能。\n如果您希望能够正常的使用手机照相机功能，请到设置中允许腾讯新闻使用您的照相权限。",  "android.permission.RECORD_AUDIO", "android.permission.CAMERA");


    /**
     *米大师 - 短信
     */
    public static final PermissionFeature PERMISSION_FEATURE_MIDAS_PAY
            = new PermissionFeature("midas_pay", "为了能够正常的使用米大师支付功能，请允许腾讯新闻使用您的短信权限。", "获取短信权限成功，请重新点击对应操作。"
            , "短信权限被拒绝，\n无法使用米大师支付功能。", "短信权限被拒绝，无法使用米大师支付功能。\n如果您希望能够正常的使用米大师支付功能，请到设置中允许腾讯新闻使用您的短信权限。",  "android.permission.READ_SMS", "android.permission.SEND_SMS");

    /**
     *电话
     */
    public static final PermissionFeature PERMISSION_FEATURE_CALL_PHONE
            = new PermissionFeature("call_phone", "为了能够正常的使用电话功能，请允许腾讯新闻使用您的拨号权限。", "获取拨号权限成功，请重新点击对应操作。"
            , "拨号权限被拒绝，\n无法使用电话功能。", "拨号权限被拒绝，无法使用电话功能。\n如果您希望能够正常的使用电话功能，请到设置中允许腾讯新闻使用您的拨号权限。",  "android.permission.CALL_PHONE");


    /**
     * Only the request text is filled in; the granted notice and both refusal texts are passed as
     * empty strings.
     */
    public static final PermissionFeature PERMISSION_FEATURE_WAKE_LOCK = new PermissionFeature("wake_lock", "为了能够正常的播放视频，请允许腾讯新闻使用您的屏幕唤醒功能。", "", "", "", "android.permission.WAKE_LOCK");

    /**
     * 相册拍照
     */
    public static final PermissionFeature PERMISSION_FEATURE_WEIBO_CAMERA
            = new PermissionFeature("weibo_camera"
            , "为了能够正常的拍照和存储图片，请允许腾讯新闻使用您的存储权限。"
            , "获取存储权限成功，请重新点击拍照操作。"
            , "存储权限被拒绝，\n无法拍照和存储图片。"
            , "存储权限被拒绝，无法拍照和存储图片。\n如果您希望能够正常的拍照和存储图片，请到设置中允许腾讯新闻使用您的存储权限。"
            , "android.permission.CAMERA","android.permission.RECORD_AUDIO","android.permission.WRITE_EXTERNAL_STORAGE");

    /**
     * 相册读取SD卡权限
     */
    public static final PermissionFeature PERMISSION_FEATURE_WEIBO_READ_MEDIA
            = new PermissionFeature("weibo_select_media"
            , "为了能够正常的读取到本地媒体资源，请允许腾讯新闻使用您的存储权限。"
            , "获取存储权限成功。"
            , "存储权限被拒绝，\n无法读取本地媒体资源。"
            , "存储权限被拒绝，无法读取本地媒体资源。\n如果您希望能够正常的读取本地媒体资源，请到设置中允许腾讯新闻使用您的存储权限。"
            , "android.permission.READ_EXTERNAL_STORAGE");


    /**
     * 日志发送
     */
    public static final PermissionFeature PERMISSION_FEATURE_SEND_LOG
            = new PermissionFeature("send_log"
            , "为了能够正常的发送日志，请允许腾讯新闻使用您的存储权限。"
            , "获取存储权限成功。"
            , "存储权限被拒绝，\n无法发送日志。"
            , "存储权限被拒绝，无法发送日志。\n如果您希望能够正常的发送日志，请到设置中允许腾讯新闻使用您的存储权限。"
            , "android.permission.WRITE_EXTERNAL_STORAGE");

    /**
     * 所有权限汇总
     */
    public static final PermissionFeature[] ALL_PERMISSION_FEATURES = {
            PERMISSION_FEATURE_GET_IMEI,
            PERMISSION_FEATURE_DOWNLOAD_PIC,
            PERMISSION_FEATURE_COMMENT_PUBLISH_LOC,
            PERMISSION_FEATURE_NEARBY_COMMENT,
            PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO,
            PERMISSION_FEATURE_COMMENT_PUBLISH_TAKE_PHOTO_GALLERY,
            PERMISSION_FEATURE_ROSE_RECORD_VOICE,
            PERMISSION_FEATURE_ROSE_RECORD_VIDEO,
            PERMISSION_FEATURE_MIDAS_PAY,
            PERMISSION_FEATURE_CALL_PHONE,
            PERMISSION_FEATURE_WAKE_LOCK,

            PERMISSION_FEATURE_GET_IMEI_BLANK,
            PERMISSION_FEATURE_LOCATION_BLANK,
            PERMISSION_FEATURE_WRITE_STORAGE_BLANK,

            PERMISSION_FEATURE_WEIBO_CAMERA,
            PERMISSION_FEATURE_WEIBO_READ_MEDIA,

            PERMISSION_FEATURE_SEND_LOG,
            PERMISSION_FEATURE_SET_HOME_LOC,
            PERMISSION_FEATURE_WIFI,
    };

    /**
     * Maps a raw permission string to a feature by exact, case-sensitive match. Only two
     * permissions are recognised and everything else yields null, so results need a null check. A
     * null argument makes the String switch throw NullPointerException instead of reaching
     * default.
     */
    public static PermissionFeature fromPermission(String permission) {

        switch (permission) {
            // Phone state maps to the worded IMEI feature, not to the blank one that requests the
            // same permission.
            case "android.permission.READ_PHONE_STATE":
                return PERMISSION_FEATURE_GET_IMEI;
            case "android.permission.WAKE_LOCK":
                return PERMISSION_FEATURE_WAKE_LOCK;
            // Location, storage, camera, audio, SMS and Wi-Fi permissions all land here. For
            // example, "android.permission.CAMERA" returns null even though three constants
            // request the camera.
            default:
                return null;
        }
    }

}
