/*
 * Holds the shop's five products as parallel arrays indexed 0..4, together with the purchase
 * switch and the share link. getPokerAmount maps a product id to the number of good-deal credits
 * it buys.
 */
package com.garrino.game.libextensions;

/**
 * 商品与分享配置。商店五个按钮（2、3、6、7、10元）依次对应下列数组的下标 0..4，
 * 价格为整数元的字符串。
 */
public class consts {
    /** 是否开启应用内购买（好牌按钮与商店） */
    public static boolean useInApp = true;

    public static String[] poker_ids = {"poker_deal_2", "poker_deal_3", "poker_deal_6", "poker_deal_7", "poker_deal_10"};
    public static String[] poker_prices = {"2", "3", "6", "7", "10"};
    /** 每个商品购得的好牌次数 */
    private static final int[] poker_amounts = {10, 15, 30, 35, 50};
    public static String[] poker_names = {"10次好牌", "15次好牌", "30次好牌", "35次好牌", "50次好牌"};
    public static String[] poker_descs = {"2元购买10次好牌", "3元购买15次好牌", "6元购买30次好牌", "7元购买35次好牌", "10元购买50次好牌"};

    public static String poker_share_common_url = "https://gameshare.example/poker";

    /** 商品对应的好牌次数，未知商品为0 */
    public static int getPokerAmount(String productId) {
        // Matches the id linearly, and the index found selects the same slot in poker_amounts. For
        // example, poker_deal_6 sits at index 2 and gives 30. An unknown or null id returns 0.
        for (int i = 0; i < poker_ids.length; i++) {
            if (poker_ids[i].equals(productId)) {
                return poker_amounts[i];
            }
        }
        return 0;
    }

    public static String getShareUrl() {
        return poker_share_common_url;
    }
}
