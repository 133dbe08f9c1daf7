/*
 * Chooses, per app package, which ad unit ids and which payment public key the running build
 * should use, from one table of static strings. A caller first runs init with the package name and
 * a debug flag, and every getter afterwards reads those two static fields. Outside the debug
 * branches, each getter compares the package name with a fixed list of package strings using
 * equals and returns the field for the first match. In debug mode the ad getters hand back shared
 * test ids instead, while the pay key getter and the two Toutiao getters ignore the flag entirely.
 * A package that matches no branch falls through to either an empty string or null, depending on
 * the getter.
 */
package com.garrino.game.mypay;

public class MyConfig {
    /**
     * Set only by init and false until then. When it is false, the ad getters look up the
     * per-package ids; when init passes true, they return the test ids.
     */
    private static boolean isDebug;
    /**
     * Set only by init and null until then. Any getter that reaches packageName.equals before init
     * throws NullPointerException, so init must run first.
     */
    private static String packageName;

    // 调试用广告id
    private static String testBannerId = "";
    /**
     * The ad getters return these whenever isDebug is true, whatever the package. Only the splash
     * getter still looks at the package in debug mode, to pick the landscape splash id for the
     * islandhero and defenseisland packages.
     */
    private static String testInstlId = "teste9ih9j0rc3";
    private static String testSplashId = "j2kvcvt4p0";
    private static String testSplashIdLandScape = "q6zq98hecj";
    private static String testVideoId = "e7hm5vx799";

    // 扑克
    private static String poker_banner_id = "";
    /**
     * Each per-package group is read only through that package's branch in the getters. The
     * banner, instl, splash and video fields are reached from the four getMob methods, and the
     * toutiao fields from the two Toutiao getters. The homeburger group has no toutiao fields.
     */
    private static String poker_instl_id = "YOUR_POKER_INSTL_ID";
    private static String poker_splash_id = "YOUR_POKER_SPLASH_ID";
    private static String poker_video_id = "YOUR_POKER_VIDEO_ID";
    private static String poker_toutiao_appid = "YOUR_POKER_TOUTIAO_APP_ID";
    private static String poker_toutiao_instlid = "YOUR_POKER_TOUTIAO_INSTL_ID";

    /**
     * getPayPubKey binds these keys to package names, so a key's field name alone does not show
     * which packages receive it.
     */
    private static final String poker_pay_pub_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAiYBTNeIVPcj/HzYhrKoCf+3XTLUZJcfCNnnJy1uF+Q9rONjVk3nbCBgbkfGWHJJrwIhmH2tzMLTnQstsmt1Ot7kVc9KqzB/VAXR7o7ljtWz2pxknyGSVNDFuLfJ5vBVYdx9ixnzose9EFKos0wetEVqa+lfypJr7dVT8BHy+1hWCZWlZwYpHjF6Ft/ilKIHus5NxRI2XpCUCEqR2lBT6Wm2W/y+srITugiumRTT5/xecaKTtR79b+tP8H95N2uUTBGQZQs+szry8UykR8FsojHkCCHRgwjFmk60NGiVvtFu38h/TUF+bmzZsXKIEu8DBCpN/K4wJcj1RUpKGh6TG0wIDAQAB";
    private static final String happychess_pay_pub_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAj1cw3sxLH1vl/lG+oKsayjkAKJqAHMQyJa0bDRmEvCfrmzAt09jRlrrN7Hwik4cPKgqQFYwAsaLAHCSb3j/KCD9jDyIIPJu/Br+ByaSnQpbx1zkA90/RYBoLCxJfVAwyDmtWqBpzHcXqrA/gDAXp++xVfhmVIJV6rAbA+qpCvOb7aQCFYt4vklkmnDN9k9OaGEY7fjnihUEPoMfKa8uzMUN67AJKoT04WbvDXLUJa6RCKiY0JOFuuBkAs53g2Aw/iCqhL6Lz1BfOkuNOWX6F/mMtnBuEYfT9+5ZKonEpJ2wfO3TC6rlc70VUhcJtikFREge7hwioGJ7iMBYpYZkemQIDAQAB";
    private static final String cnchess_pay_pub_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkQna8Fl44oJZO4740wx5cyeLhcaP+YROf/QQvZm4eWIAaaiihlQqRZ5PPy65+w4hkxZ/dqjvRzBRRVFOtFoCX0Qs0aLu+TnLEJIQN/RyEQf/R4RYD/askFJ0RwIjV7TFQLoO/NV3sMkUe5CNDHaFXqDZq+hnqhEfhHa2wZhODEe++b5Cc1n/iZ2uBIpmiiiVuSaPjOghU5U5442ST3aJ9AWyKqU37Z+4uBwvp+cGbdaIVwKydqMYsC4Z9TRHuSfaym+MU4EGJgae2sVlcfpNIoEuliNeTi7kONmVnmXRuwesyboecslf1TNrvuY90hP9Y1VI0t8ilq0z6Jph6EtIEwIDAQAB";
    private static final String islandhero_pay_pub_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAp9+5NW76lm8Klb+MNw3yA2Py1uvHF9AOADvjP6ISmKnnfTpQ2rC8rV38v5BslyYAC59K2mTPi9XyD5Napt5vXKGWT62Rmg606xXSIfJ+5Zg9y6ZeTxaWLQ8QzxWo+dBaGCnuOurSfZwyulAxD0L31/6taU2zgNfg2gwTmz0Oh+On9kMsffQPc43sOJRpYF1VOdnWuKhXKAtzuP1edHZ+zSFY4PLfmYAhzB5CdMtXDambyFIUbBmSK5yA5e7i8vYe1T92J/His4VFU0wnp7nQhfQ0vV02UZTgL2u1bIC1Na+Eabu/+Gz+dUGZCSzS1ertRWD6JJlA1Uhb6DM68ty3BQIDAQAB";
    private static final String spacerun_pay_pub_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsi52/FfYOd3oKye+//qDG4dnuSambGyOlmu7s8zB19VHEVWf2S7Ye2/E3JiuqK+xGgtrApW9BJYHp5kz6AirSpucdMXmLgBFS0Fw43KocmqFgfS42Gntat4YetIbJALtuOX/hv+J/jr+jWBKwqo0vlaRxSLHrjxfIwBR9Hu1ybiVU3ISfgQLBAgBhiZyN4sm36ykLMjYTmpcQ5DeejeVPatvLOe8DyzltcmpIANI0CVG5GVnIUw7g1plBd2OOjHO5m3wOuYBRU7nnVeynnwNc77i1BBE1cCK4IGCLqBstWIOG4wkg/oYk2t1VKZIw8xhB8M/5x0vkd4KvVPFPz1XiwIDAQAB";
    private static final String defenseisland_pay_pub_key = "MIIBojANBgkqhkiG9w0BAQEFAAOCAY8AMIIBigKCAYEAp9GuGocQyI2y61y4U0SMyit509hOfwHJirv0Un0mYEl8b/qJXGQEPwSG2JNY1QnC0GW7q09FU/ItkDobbjKkiRQqnXla7Mqo2vvvRSzErLxxNtrREuBm31XIk1RueU9snriL7NqSqGprJUdQsCh6txACmzRfSee/TuPZ0EBmi0KUNRF1/YJwoVKvcviUj+dSr4YaNCfHPry8D/Y1zUxzquUnG0roed6qC4spdp9E40otY9wHaB+oDTzPCm5fBkvx+WnTkoQSsUytDslOITFtv1WADlIu8RFJnWhQjAEfmJenCP5o6tXHcL8/n+HJf7QsoN9+Nb7IQs/DJj70wyMYtyKGdST957cuuC2hpcWkQ3zPwa99Tu6GbLjzKMUITI6YM8hocOIV2LA7XoZji2b/M8KD6D7u8Y1hv+it7NqzAShdcMGYhLkR0Ul+uBvvfEsjTlQET7tIEN5OOWWzYomeriewZOCKaTXdMbytKSTaHosaqcl44Lh3fwyivzjMwko9AgMBAAE=";
    private static final String homeburger_pay_pub_key = "";


    // 中国象棋
    private static String cnchess_banner_id = "";
    private static String cnchess_instl_id = "YOUR_CNCHESS_INSTL_ID";
    private static String cnchess_splash_id = "YOUR_CNCHESS_SPLASH_ID";
    private static String cnchess_video_id = "YOUR_CNCHESS_VIDEO_ID";
    private static String cnchess_toutiao_appid = "YOUR_CNCHESS_TOUTIAO_APP_ID";
    private static String cnchess_toutiao_instlid = "YOUR_CNCHESS_TOUTIAO_INSTL_ID";

    // 欢乐象棋
    private static String happychess_banner_id = "";
    private static String happychess_instl_id = "YOUR_HAPPYCHESS_INSTL_ID";
    private static String happychess_splash_id = "YOUR_HAPPYCHESS_SPLASH_ID";
    private static String happychess_video_id = "YOUR_HAPPYCHESS_VIDEO_ID";
    private static String happychess_toutiao_appid = "YOUR_HAPPYCHESS_TOUTIAO_APP_ID";
    private static String happychess_toutiao_instlid = "YOUR_HAPPYCHESS_TOUTIAO_INSTL_ID";

    // 海岛英雄
    private static String islandhero_banner_id = "";
    private static String islandhero_instl_id = "YOUR_ISLANDHERO_INSTL_ID";
    private static String islandhero_splash_id = "YOUR_ISLANDHERO_SPLASH_ID";
    private static String islandhero_video_id = "YOUR_ISLANDHERO_VIDEO_ID";
    private static String islandhero_toutiao_appid = "YOUR_ISLANDHERO_TOUTIAO_APP_ID";
    private static String islandhero_toutiao_instlid = "YOUR_ISLANDHERO_TOUTIAO_INSTL_ID";

    // 太空跑酷
    private static String spacerun_banner_id = "";
    private static String spacerun_instl_id = "YOUR_SPACERUN_INSTL_ID";
    private static String spacerun_splash_id = "YOUR_SPACERUN_SPLASH_ID";
    private static String spacerun_video_id = "YOUR_SPACERUN_VIDEO_ID";
    private static String spacerun_toutiao_appid = "YOUR_SPACERUN_TOUTIAO_APP_ID";
    private static String spacerun_toutiao_instlid = "YOUR_SPACERUN_TOUTIAO_INSTL_ID";

    // 保卫孤岛
    private static String defenseisland_banner_id = "";
    private static String defenseisland_instl_id = "YOUR_DEFENSEISLAND_INSTL_ID";
    private static String defenseisland_splash_id = "YOUR_DEFENSEISLAND_SPLASH_ID";
    private static String defenseisland_video_id = "YOUR_DEFENSEISLAND_VIDEO_ID";
    private static String defenseisland_toutiao_appid = "YOUR_DEFENSEISLAND_TOUTIAO_APP_ID";
    private static String defenseisland_toutiao_instlid = "YOUR_DEFENSEISLAND_TOUTIAO_INSTL_ID";


    // 汉堡店
    private static String homeburger_banner_id = "";
    private static String homeburger_instl_id = "YOUR_HOMEBURGER_INSTL_ID";
    private static String homeburger_splash_id = "YOUR_HOMEBURGER_SPLASH_ID";
    private static String homeburger_video_id = "YOUR_HOMEBURGER_VIDEO_ID";

    // 各种RequestCode
    public static final int REQ_CODE_LOGIN = 1001;
    public static final int REQ_CODE_BUY = 1002;

    /**
     * Stores the two values every getter depends on. Calling it again overwrites both, so later
     * getter calls follow the newest package and flag. The package name is not checked, so an
     * unknown one makes the getters fall through to their defaults.
     */
    public static void init(String packageName, boolean isDebug) {
        MyConfig.packageName = packageName;
        MyConfig.isDebug = isDebug;
    }

    /**
     * 获取pay公钥
     */
    public static String getPayPubKey() {
        // Compares the package with each known name in turn and returns the key of the first
        // match. For example, after init("com.garrino.game.chess.huawei", false) this returns
        // cnchess_pay_pub_key. The debug flag has no effect here.
        if (packageName.equals("com.belvitor.game.llpoker.huawei")) {
            return poker_pay_pub_key;
        }
        if (packageName.equals("com.garrino.game.chess.huawei")) {
            return cnchess_pay_pub_key;
        }
        if (packageName.equals("com.garrino.chess2.huawei")) {
            return happychess_pay_pub_key;
        }
        if (packageName.equals("com.garrino.game.islandhero.huawei")) {
            return islandhero_pay_pub_key;
        }
        if (packageName.equals("com.garrino.game.space.huawei")) {
            return spacerun_pay_pub_key;
        }
        if (packageName.equals("com.garrino.game.defenseisland.huawei.huawei")) {
            return defenseisland_pay_pub_key;
        }
        if (packageName.equals("com.garrino.game.homeburger.huawei")) {
            // 汉堡店使用保卫孤岛的公钥
            return defenseisland_pay_pub_key;
        }

        // Reached for any package without a branch above, so callers get an empty string rather
        // than null for an unknown package.
        return "";
    }

    /**
     * 获取Mob开屏id
     */
    public static String getMobSplashId() {
        // In debug mode the package is still checked, but only to choose between two test ids. The
        // islandhero and defenseisland packages get testSplashIdLandScape, and every other
        // package, unknown ones included, gets testSplashId.
        if (isDebug) {
            String splashId =  testSplashId;
            if (
                    packageName.equals("com.garrino.game.islandhero.huawei")
                            || packageName.equals("com.garrino.game.defenseisland.huawei.huawei")
            ) {
                splashId = testSplashIdLandScape;
            }
            return splashId;
        } else {
            // Outside debug mode each known package maps to its own splash field; for example,
            // com.garrino.game.space.huawei returns spacerun_splash_id.
            if (packageName.equals("com.belvitor.game.llpoker.huawei")) {
                return poker_splash_id;
            }
            if (packageName.equals("com.garrino.game.chess.huawei")) {
                return cnchess_splash_id;
            }
            if (packageName.equals("com.garrino.chess2.huawei")) {
                return happychess_splash_id;
            }
            if (packageName.equals("com.garrino.game.islandhero.huawei")) {
                return islandhero_splash_id;
            }
            if (packageName.equals("com.garrino.game.space.huawei")) {
                return spacerun_splash_id;
            }
            if (packageName.equals("com.garrino.game.defenseisland.huawei.huawei")) {
                return defenseisland_splash_id;
            }
            if (packageName.equals("com.garrino.game.homeburger.huawei")) {
                return homeburger_splash_id;
            }
        }

        // Reached only outside debug mode, because the debug branch always returns. Unknown
        // packages get an empty string here, unlike the video, banner and instl getters, which
        // return null.
        return "";
    }

    /**
     * 获取Mob视频id
     */
    public static String getMobVideoId() {
        // In debug mode every package, known or not, gets the same testVideoId without any package
        // comparison.
        if (isDebug) {
            return testVideoId;
        } else {
            if (packageName.equals("com.belvitor.game.llpoker.huawei")) {
                return poker_video_id;
            }
            if (packageName.equals("com.garrino.game.chess.huawei")) {
                return cnchess_video_id;
            }
            if (packageName.equals("com.garrino.chess2.huawei")) {
                return happychess_video_id;
            }
            if (packageName.equals("com.garrino.game.islandhero.huawei")) {
                return islandhero_video_id;
            }
            if (packageName.equals("com.garrino.game.space.huawei")) {
                return spacerun_video_id;
            }
            if (packageName.equals("com.garrino.game.defenseisland.huawei.huawei")) {
                return defenseisland_video_id;
            }
            if (packageName.equals("com.garrino.game.homeburger.huawei")) {
                return homeburger_video_id;
            }
        }
        // Unknown packages outside debug mode yield null, so callers must handle null as well as a
        // real id.
        return null;
    }

    /**
     * 获取Mob横幅广告id
     */
    public static String getMobBannerId() {
        // testBannerId and every per-package banner field hold empty strings. So this getter
        // returns an empty string in debug mode and for each known package, and returns null only
        // for an unknown package outside debug mode.
        if (isDebug) {
            return testBannerId;
        } else {
            if (packageName.equals("com.belvitor.game.llpoker.huawei")) {
                return poker_banner_id;
            }
            if (packageName.equals("com.garrino.game.chess.huawei")) {
                return cnchess_banner_id;
            }
            if (packageName.equals("com.garrino.chess2.huawei")) {
                return happychess_banner_id;
            }
            if (packageName.equals("com.garrino.game.islandhero.huawei")) {
                return islandhero_banner_id;
            }
            if (packageName.equals("com.garrino.game.space.huawei")) {
                return spacerun_banner_id;
            }
            if (packageName.equals("com.garrino.game.defenseisland.huawei.huawei")) {
                return defenseisland_banner_id;
            }
            if (packageName.equals("com.garrino.game.homeburger.huawei")) {
                return homeburger_banner_id;
            }
        }
        return null;
    }

    /**
     * 获取Mob插屏广告id
     */
    public static String getMobInstlId() {
        // Follows the same shape as getMobVideoId. Debug mode returns testInstlId for all
        // packages; otherwise it returns the matching package's instl field.
        if (isDebug) {
            return testInstlId;
        } else {
            if (packageName.equals("com.belvitor.game.llpoker.huawei")) {
                return poker_instl_id;
            }
            if (packageName.equals("com.garrino.game.chess.huawei")) {
                return cnchess_instl_id;
            }
            if (packageName.equals("com.garrino.chess2.huawei")) {
                return happychess_instl_id;
            }
            if (packageName.equals("com.garrino.game.islandhero.huawei")) {
                return islandhero_instl_id;
            }
            if (packageName.equals("com.garrino.game.space.huawei")) {
                return spacerun_instl_id;
            }
            if (packageName.equals("com.garrino.game.defenseisland.huawei.huawei")) {
                return defenseisland_instl_id;
            }
            if (packageName.equals("com.garrino.game.homeburger.huawei")) {
                return homeburger_instl_id;
            }
        }

        // Null default for unmatched packages outside debug mode, matching the video and banner
        // getters.
        return null;
    }

    /**
     * 获取头条appId
     */
    public static String getToutiaoAppId() {
        // Reads no debug flag, so debug and release builds get the same Toutiao app id. The
        // branches come in a different order from the other getters, which cannot change the
        // result because each package string matches at most one branch.
        if (packageName.equals("com.belvitor.game.llpoker.huawei")) {
            return poker_toutiao_appid;
        }
        if (packageName.equals("com.garrino.game.islandhero.huawei")) {
            return islandhero_toutiao_appid;
        }
        if (packageName.equals("com.garrino.game.chess.huawei")) {
            return cnchess_toutiao_appid;
        }
        if (packageName.equals("com.garrino.chess2.huawei")) {
            return happychess_toutiao_appid;
        }
        if (packageName.equals("com.garrino.game.space.huawei")) {
            return spacerun_toutiao_appid;
        }
        if (packageName.equals("com.garrino.game.defenseisland.huawei.huawei")) {
            return defenseisland_toutiao_appid;
        }

        // The homeburger package has no branch here or in getToutiaoInstlId, so it gets an empty
        // string, the same as an unknown package.
        return "";
    }

    /**
     * 获取头条插屏广告Id
     */
    public static String getToutiaoInstlId() {
        // Mirrors getToutiaoAppId branch for branch, so a package that gets a Toutiao app id also
        // gets the instl id from its own group of fields.
        if (packageName.equals("com.belvitor.game.llpoker.huawei")) {
            return poker_toutiao_instlid;
        }
        if (packageName.equals("com.garrino.game.islandhero.huawei")) {
            return islandhero_toutiao_instlid;
        }
        if (packageName.equals("com.garrino.game.chess.huawei")) {
            return cnchess_toutiao_instlid;
        }
        if (packageName.equals("com.garrino.chess2.huawei")) {
            return happychess_toutiao_instlid;
        }
        if (packageName.equals("com.garrino.game.space.huawei")) {
            return spacerun_toutiao_instlid;
        }
        if (packageName.equals("com.garrino.game.defenseisland.huawei.huawei")) {
            return defenseisland_toutiao_instlid;
        }

        // Empty-string default for unmatched packages, as in getToutiaoAppId.
        return "";
    }

}
