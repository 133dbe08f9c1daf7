/*
 * Static helpers that each open one fixed web page (privacy policy, user agreement, account page
 * or the ICP filing site) by starting a VIEW intent from the given activity. No state is kept
 * between calls.
 */
package com.garrino.game.libextensions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 隐私协议工具类
 */
public class PrivacyUtil {
    /**
     * 单独打开隐私协议页面
     * @param activity Activity
     */
    public static void openPrivacy(Activity activity){
        Uri uri = Uri.parse("https://gameprivacy.example/docs/privacy");
        // The system picks an app such as a browser to show the page, and if no app can handle a
        // VIEW intent, startActivity throws ActivityNotFoundException, which is not caught here.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * 单独打开用户协议页面
     * @param activity Activity
     */
    public static void openUser(Activity activity){
        Uri uri = Uri.parse("https://gameprivacy.example/docs/user");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * 单独打开账号页面
     * @param activity Activity
     */
    public static void openAccount(Activity activity){
        Uri uri = Uri.parse("https://gameprivacy.example/docs/account");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }


    /***
     * 单独打开备案号网页
     * @param activity Activity
     */
    public static void openBeian(Activity activity){
        Uri uri = Uri.parse("https://beian.miit.gov.cn/");
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
