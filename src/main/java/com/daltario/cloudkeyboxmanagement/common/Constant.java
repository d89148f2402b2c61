package com.daltario.cloudkeyboxmanagement.common;

import android.os.Environment;

/**
 * 常量
 */
public class Constant {

    /**
     * 版本类型：0 android 1 WEB 2 box
     */
    public static final int DOWN_LOAD_TYPE = 0;

    /**
     * 列表每页条数
     */
    public static final int PAGER_NUM = 20;

    /**
     * 首页每页柜子数
     */
    public static final int PAGER_BOX_NUM = 10;

    /**
     * 安装包下载目录（存储根目录之下）和文件名
     */
    public static final String DOWN_LOAD_URL = "/CloudKeyBox/download/";
    public static final String DOWN_LOAD_NAME = "CloudKeyBox.apk";

    /**
     * 临时授权二维码图片目录
     */
    public static final String PATH_KEYBOX_QRCODE_IMG = Environment.getExternalStorageDirectory().getPath() + "/CloudKeyBox/qrcode";

    /**
     * 相册拍照目录（存储根目录之下）
     */
    public static final String ImgPath = "/CloudKeyBox/Pictures";

    /**
     * token 前缀: the token is this, "|" and the time, encrypted with the server's public key.
     */
    public static final String api = "cloudKeyBox";

    /**
     * 图片服务器地址, per brand (domain 0, 3 and 4), main and Europe servers.
     */
    public static final String uriDaltario = "https://img-main.example/daltario/";
    public static final String uriLongest = "https://img-main.example/longest/";
    public static final String uri99Plus = "https://img-main.example/99plus/";
    public static final String uriDaltario_GERMANY = "https://img-eu.example/daltario/";
    public static final String uriLongest_GERMANY = "https://img-eu.example/longest/";
    public static final String uri99Plus_GERMANY = "https://img-eu.example/99plus/";
}
