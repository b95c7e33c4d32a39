/*
 * Holds app-wide constants grouped by use: server addresses and host names, fragment tags,
 * preference keys, and URL templates with transfer settings. Most fields are static but not final.
 * WinContext replaces feixinUrl with fxUrl in debug builds.
 */
package cn.com.prinofen.win.app;

import cn.com.prinofen.win.R;

/**
 * 常量定义类
 */
public final class AppConstants {

    public static final class ServerConfig {
        /**
         * Eight drawable ids, indexed 0 to 7. Reordering them changes which picture an index
         * selects.
         */
        public static final int[] profileImageIds = {
                R.drawable.profile_pic_cloud,
                R.drawable.profile_pic_field,
                R.drawable.profile_pic_guitar,
                R.drawable.profile_pic_museum,
                R.drawable.profile_pic_teddy,
                R.drawable.profile_pic_weed,
                R.drawable.profile_bg_sel_icon_shot,
                R.drawable.profile_bg_sel_icon_album};

        public static String feixinUrl = "http://www.portal.example/";

        public static String fxUrl = "http://test.portal.example/";

        /**
         * Where UserTrackLogic posts the collected user actions.
         */
        public static String trackUrl = "http://203.0.113.177/dap/recvdata.da";

        /**
         * Where ModelTrackLogic posts the device statistics.
         */
        public static String statsUrl = "http://stats.example/mobileuser.ashx";

        /**
         * Formatted with one argument: the %1$s coordinate fills both the map center and the
         * marker.
         */
        public static String mapImageUrl = "http://api.map.baidu.com/staticimage?center=%1$s&width=500&height=180&zoom=14&markers=%1$s&markerStyles=l,A";

        /**
         * Five host names. The array reference is final, but its entries are not.
         */
        public static final String[] hostNames = new String[]{
                "shorturl.example",
                "www.portal.example",
                "www2.portal.example",
                "www3.portal.example",
                "test.portal.example"};

        public static String version = "1.0";
    }

    public static final class FragmentTags {
        public static String tabFragmentTag = "fargment_tab";
        public static String popupFragmentTag = "fargment_popup";
        public static String tabPopupFragmentTag = "fragment_tab_popup";
    }

    public static final class PrefKeys {
        public static String firstOpenKey = "is_first_open_v1000";
        public static String postImageName = "renrelor_post.jpg";
        public static String schoolDetailKey = "SCHOOLDTL_INFO";
        public static String schoolLoginKey = "SCHOOL_LOGIN_INFO";
        public static String userLoginKey = "USER_LOGIN_INFO";
    }

    public static final class UrlTemplates {

        /**
         * 128 KB, which is 131072 bytes.
         */
        public static int bufferSize = 1024 * 128;

        public static int defaultType = 1;

        public static String gifImageUri = "prinofen://cn.com.prinofen.win/gifimage";

        /** The manifest's FileProvider, through which the camera writes into the app's files. */
        public static String cameraFileAuthority = "cn.com.prinofen.win.files";

        public static String platformCode = "01.3001";

        /**
         * These are not constant expressions, because feixinUrl is not final. Both templates copy
         * feixinUrl when UrlTemplates is first initialized, so they keep the release host if that
         * happens before WinContext's debug switch. The %1$s and %2$s slots are filled through
         * String.format.
         */
        public static final String groupUrlTemplate =
                ServerConfig.feixinUrl + "group/%1$s/m/%2$s";

        public static final String detailUrlTemplate =
                ServerConfig.feixinUrl + "pages/detailmobile/%1$s?v=%2$s";
    }

}
