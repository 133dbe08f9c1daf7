/*
 * Holds the game's shared drawing and sound state in static fields. It derives one uniform scale
 * factor from the screen size against an 800x480 design layout, decodes drawables through that
 * scale, and computes the layout coordinates as design units times the factor. After the bitmaps
 * are loaded, setCoordinates reads some of their sizes and then shifts anchored coordinates into
 * whatever spare width or height the screen's aspect leaves. Sounds go into one SoundPool in two
 * stages, loadEssentialSound before loadOtherSound, and are played only when their IDs were
 * registered in soundMap. Score helpers map a score to a rank image, a maximum bet multiple and a
 * rank level.
 */
package com.belvitor.game.llpoker.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.belvitor.game.llpoker.ActivityPoker;
import com.belvitor.game.llpoker.R;

import java.util.HashMap;
import java.util.Random;

/**
 * Has no instance state: every field and method is static, so all callers share one set of
 * bitmaps, coordinates and sound IDs, and whichever call runs last overwrites them.
 */
public final class GameR {
	public static final String TAG = "GameR";
	/**
	 * The design size that every coordinate constant in setCoordinates is written against; a scale
	 * factor of 1 reproduces it pixel for pixel.
	 */
	private static final int OPTIMAL_WIDTH = 800;
    private static final int OPTIMAL_HEIGHT = 480;
    /**
     * Set just below 800/480 (about 1.6667), so an exact 800x480 screen still counts as wide: its
     * ratio 1.6667 is at least 1.666 and it takes the height-based scale of 1 with zero spare
     * width.
     */
    private static final float OPTIMAL_RATIO = 1.666F;
    
    /**
     * Width divided by height, stored by initScaleMatrix and read again in setCoordinates to
     * choose between adjustCoordinatesX and adjustCoordinatesY.
     */
    private static float screenRatio;
	/**
	 * Both sizes are copied from the arguments of whichever load call first initialises the scale,
	 * and the adjust methods measure spare space against them.
	 */
	public static int screenWidth;
	public static int screenHeight;
	//放大因子,以适应不同的屏幕比例
	public static float scaleRatio = 0.0f;
	/**
	 * Shared by all decode helpers, so any bitmap decoded before initScaleMatrix has run would
	 * fail on a null matrix.
	 */
	private static Matrix scaleMatrix;
	
	public static ActivityPoker ap = null;
	
	public static Bitmap cardBackS;
	public static Bitmap cardFrontL;
	public static Bitmap cardFrontLMask;
	public static Bitmap cardFrontM;
	public static Bitmap cardFrontS;
	public static Bitmap cardJokerBL;
	public static Bitmap cardJokerRL;
	public static Bitmap cardJokerBM;
	public static Bitmap cardJokerRM;
	public static Bitmap cardValueJokerB;
	public static Bitmap cardValueJokerR;
	
	//txt table
	public static Bitmap[] txtTableBid;
	public static Bitmap txtTablePass;
	public static Bitmap txtTableInvalid;
	public static Bitmap txtTableUnable;
	public static Bitmap txtGameInfoBP;
	public static Bitmap txtGameInfoMT;
	/**
	 * Computed in setCoordinates as 25 design units times the scale.
	 */
	public static int txtSize;
	public static int txtIconGape;
	
	//txt btn
	public static Bitmap txtBtnBid0;
	public static Bitmap txtBtnBid3;
	public static Bitmap txtBtnBid1E;
	public static Bitmap txtBtnBid1D;
	public static Bitmap txtBtnBid2E;
	public static Bitmap txtBtnBid2D;
	public static Bitmap txtBtnDeal;
	public static Bitmap txtBtnGoodDeal;
	public static Bitmap txtBtnShop;
	public static Bitmap txtBtnPass;
	public static Bitmap txtBtnHint;
	public static Bitmap txtBtnReChooseE;
	public static Bitmap txtBtnReChooseD;
	public static Bitmap txtBtnFollowE;
	public static Bitmap txtBtnFollowD;
	public static Bitmap txtBtnQQ;
	public static Bitmap txtBtnWeixin;
    public static Bitmap txtBtnCancel;
	public static Bitmap txtBtnConfirm;
	public static Bitmap txtBtnContinue;
	public static Bitmap txtBtnShare;
	public static Bitmap txtBtnPay;
	public static Bitmap txtBtnExit;
	public static Bitmap txtBtnBase5;
	public static Bitmap txtBtnBase10;
	public static Bitmap txtBtnBase20;
	public static Bitmap txtBtnBase40;
	public static Bitmap txtBtnBase80;
	public static Bitmap txtBtnBase160;
	public static Bitmap txtBtnBase320;
	public static Bitmap txtBtnBase640;
	public static Bitmap txtBtnBase1280;
	public static Bitmap txtMainBtnStart;
	public static Bitmap txtMainBtnSetting;
	public static Bitmap txtMainBtnHelp;
	public static Bitmap txtMainBtnExit;
	public static Bitmap txtMainBtnAbout;
	public static Bitmap txtMainBtnShop;
	public static Bitmap txtMainBtnMore;
	public static Bitmap txtMainBtnUser;
	public static Bitmap txtMainBtnWatchVideo;

	//显示排名等级
	public static Bitmap txtRank[];
	/**
	 * Each of these arrays is sized before decoding, and that length is the number of equal slices
	 * cut from its strip, here 13 point values per colour and size.
	 */
	public static Bitmap[] cardValueBL;
	public static Bitmap[] cardValueRL;
	public static Bitmap[] cardValueBM;
	public static Bitmap[] cardValueRM;
	public static Bitmap[] cardValueBS;
	public static Bitmap[] cardValueRS;
	public static Bitmap[] suitL; 
	public static Bitmap[] suitM;
	public static Bitmap[] suitS;
	/**
	 * Ten digit images; the count positions computed in setCoordinates read the size of entry 0.
	 */
	public static Bitmap[] numberCCount;
	public static Bitmap[] numberGInfo;
	public static Bitmap[] numberSScore;
	/**
	 * Five slices of one strip image, filled in loadResources.
	 */
	public static Bitmap[] playerIcon;
	public static Bitmap[] txtSettleStatus;
	/**
	 * Set by loadHeadImgUrl to a scaled copy of the bitmap passed in and reset to null by
	 * clearHeadImgUrl, so readers must allow for null.
	 */
	public static Bitmap weiboIcon;

	/**
	 * Filled only by initLoadingCoordinate, which centres a full design-size area on the screen.
	 */
	public static int loadLogoX;
	public static int loadLogoY;
	public static int loadLogoW;
	public static int loadLogoH;
	/**
	 * From here on, the int layout fields hold pixel values computed in setCoordinates as design
	 * units times scaleRatio, with some then shifted by the adjust methods.
	 */
	public static int checkBoxGapX;  //复选框左右间隔
	public static int checkBoxGapY;   //复选框上下间隔
	public static int checkBoxSize;   //复选框宽度
	public static int mainWarningAgeW;  //年龄方框 大小
	public static int mainWarningAgeH;  //年龄方框 大小
	public static int mainWarningAgeX;  //年龄方框 位置
	public static int mainWarningAgeY;  //年龄方框 位置
	public static int mainBanGamblingX;  //禁止赌博 文字位置
	public static int mainBanGamblingY;  //禁止赌博 文字位置
	public static int mainUserAgreementX;  //用户协议 文字位置
	public static int mainUserAgreementY;  //用户协议 文字位置
	public static int mainUserPrivacyX;  //隐私协议 文字位置
	public static int mainUserPrivacyY;  //隐私协议 文字位置
	public static int mainContactmeX;  //联系我们 微信图
	public static int mainContactmeY;  //联系我们 微信图
	public static int mainWeixinIconW;  //联系我们 微信图大小
	public static int mainWeixinIconH;  //联系我们 微信图大小
	public static int mainBtnWatchVideoX;  //广告、看视频 按钮位置
	public static int mainBtnWatchVideoY;  //广告、看视频 按钮位置
	public static int mainBtnWatchVideoW;  //广告、看视频 按钮大小
	public static int mainBtnWatchVideoH;  //广告、看视频 按钮大小
	public static int mainBtnGetGiftX;  //赠送游戏币 按钮位置
	public static int mainBtnGetGiftY;  //赠送游戏币 按钮位置
	public static int mainBtnGetGiftW;  //赠送游戏币 按钮大小
	public static int mainBtnGetGiftH;  //赠送游戏币 按钮大小
	public static int txtContactmeW;		//联系我们 文字大小
	public static int txtContactmeH;		//联系我们 文字大小
	public static int txtHelpW;			//帮助 文字大小
	public static int txtHelpH;			//帮助 文字大小
	public static int txtExitWarningW;	//退出确认 文字大小
	public static int txtExitWarningH;	//退出确认 文字大小
	public static int txtUserAgreementW;	//用户协议 文字大小
	public static int txtUserAgreementH;	//用户协议 文字大小
	public static int txtUserPrivacyW;	//隐私协议 文字大小
	public static int txtUserPrivacyH;	//隐私协议 文字大小
	public static int txtGiftDescW;		//礼品描述 文字大小
	public static int txtGiftDescH;		//礼品描述 文字大小
	public static int txtBanGamblingW;	//禁止赌博 文字大小
	public static int txtBanGamblingH;	//禁止赌博 文字大小
	public static int txtPayDescW;		//充值对话框
	public static int txtPayDescH;		//充值对话框
	public static int txtPay2X;		//充值 按钮
	public static int txtPay2Y;		//充值 按钮
	public static int txtPay3X;		//充值 按钮
	public static int txtPay3Y;		//充值 按钮
	public static int txtPay6X;		//充值 按钮
	public static int txtPay6Y;		//充值 按钮
	public static int txtPay7X;		//充值 按钮
	public static int txtPay7Y;		//充值 按钮
	public static int txtPay10X;		//充值 按钮
	public static int txtPay10Y;		//充值 按钮
	public static int txtShareToW;		//分享方式
	public static int txtShareToH;		//分享方式
	public static int imgShareWXW;		//分享微信
	public static int imgShareWXH;		//分享微信
	public static int txtShareWXSessionW;		//微信分享
	public static int txtShareWXSessionH;		//微信分享
	public static int txtSettingItemsW;		//设置条目
	public static int txtSettingItemsH;		//设置条目
	public static int txtSettingItemsValueW;	//设置值
	public static int txtSettingItemsValueH;	//设置值
	public static int txtSettingBeianW;	//设置备案号
	public static int txtSettingBeianH;	//设置备案号
	public static int txtSettingUnregisterW;		//设置注销
	public static int txtSettingUnregisterH;		//设置注销
	public static int mainLogoX;
	public static int mainLogoY;
	public static int mainLogoW;
	public static int mainLogoH;	
	public static int mainUserX;							//排名
	public static int mainUserY;						//排名
	public static int mainUserW;						//排名
	public static int mainUserH;                        //排名
	public static int mainBtnX;
	public static int mainBtnStartY;
	public static int mainBtnSettingY;  	
	public static int mainBtnHelpY;    	
	public static int mainBtnExitY;    	
	public static int mainBtnW;     	
	public static int mainBtnH;      	
	public static int mainBtnMoreX;      	//更多游戏
	public static int mainBtnMoreY;      	//更多游戏
	public static int mainBtnMoreW;     	//更多游戏
	public static int mainBtnMoreH;      	//更多游戏
	public static int mainBtnAboutY;      	//关于
	public static int mainBtnUserX;      	//用户
	public static int mainBtnUserY;      	//用户
	public static int mainBtnUserW;     	//用户
	public static int mainBtnUserH;      	//用户
	public static int mainBtnShopX;      	//商店
	/**
	 * Offsets of the point value image inside a small, medium or large card face, scaled like the
	 * other coordinates.
	 */
	public static int cardSValueOffsetX;
	public static int cardSValueOffsetY;
	public static int cardMValueOffsetX;
	public static int cardMValueOffsetY;
	public static int cardLValueOffsetX;
	public static int cardLValueOffsetY;	
	public static int gameBtnDealX;
	public static int gameBtnDealW;
	public static int gameBtnDealH;
	public static int gameBtnGoodDealX;
	/**
	 * Derived in setCoordinates from other coordinates rather than from its own design constant.
	 */
	public static int goodDealTimesX;
	public static int gameBtnY;
	public static int gameBtn0X;
	public static int gameBtn1X;
	public static int gameBtn2X;
	public static int gameBtn3X;
	public static int gameBtnW;
	public static int gameBtnH;
	public static int gameShopBtnX;
	public static int gameShopBtnY;
	public static int gameShopBtnW;
	public static int gameShopBtnH;
	public static int gameBtnPayW;
	public static int gameBtnPayH;
	public static int headBtnY;
	public static int headBtnSettingX;
	public static int headBtnExitX;
	public static int headBtnSize;
	public static int headCardY;
	public static int headCardX;
	public static int headCardXGape;
	public static int gameInfoX;
	public static int gameBPointY;
	public static int gameMTimesY;
	public static int AI2IconX;
	public static int AI2IconY;
	public static int AI1IconX;
	public static int AI1IconY;
	public static int humanIconX;
	public static int humanIconY;	
	public static int AI2HandCardX;
	public static int AI1HandCardX;
	public static int AIHandCardY;
	/**
	 * Derived from AIHandCardY and the sizes of the small card and the count digits, so it is
	 * valid only after the bitmaps are decoded.
	 */
	public static int AIHandCardCY;
	public static int AI1HandCardCSX;
	public static int AI1HandCardCDX;
	public static int AI2HandCardCSX;
	public static int AI2HandCardCDX;
	public static int humanHandCardX;
	public static int humanHandCardY;
	public static int humanHandCardSY;
	public static int humanHandCardW;
	/**
	 * Kept as float so the per-card spacing keeps its fraction when multiplied by a card index; an
	 * int would round every step and drift across a full hand.
	 */
	public static float humanHandCardXGape;
	public static float tabCardXGape;
	public static int AI2TabCardX;
	public static int AI1TabCardX;
	public static int AITabCardSLY; 
	public static int AITabCardSL2Y;
	public static int AITabCardDL1Y;
	public static int AITabCardDL2Y; 
	public static int AITabCardW;
	/**
	 * How many medium table cards fit on one row within AITabCardW; recomputed whenever that width
	 * changes.
	 */
	public static int AITabCardSLC;
	public static int humanTabCardX;
	public static int humanTabCardY;
	public static int humanTabCardW;
	public static int smallPopWinW;
	public static int smallPopWinH;
	public static int largePopWinW;
	public static int largePopWinH;
	public static int middlePopWinW;
	public static int middlePopWinH;
	public static int popWinSpanX;
	public static int popWinSpanY;
	public static int btnCloseW;
	public static int btnCloseH;
	public static int btnCloseSpan;
	public static int btnLevelW;
	public static int btnLevelH;
	public static int txtRankSpan;
	/**
	 * Can run before loadResources so a loading screen can be placed early. The logo fills the
	 * whole scaled design area and is centred: on 1280x720 the scale is 1.5, so the logo is
	 * 1200x720 at x=(1280-1200)/2=40, y=0. Once the scale exists, the parameters are not used and
	 * the stored screen size is.
	 */
	public static void initLoadingCoordinate(int screenWidth, int screenHeight) {
		// Initialises the scale only once; a second call with a different size keeps the first
		// size and factor.
		if (scaleMatrix == null || scaleRatio == 0.0f) {
			initScaleMatrix(screenWidth, screenHeight);
		}
        //logo
        loadLogoW = (int)(OPTIMAL_WIDTH * scaleRatio);
        loadLogoH = (int)(OPTIMAL_HEIGHT * scaleRatio);
        loadLogoX = (GameR.screenWidth - loadLogoW) / 2;
        loadLogoY = (GameR.screenHeight - loadLogoH) / 2;
	}
	
	/**
	 * Decodes and scales every drawable, then computes the layout. It must follow scale setup,
	 * which it performs itself if needed, and its true result is returned whenever the method
	 * completes.
	 */
	public static boolean loadResources(Context context, Resources res, int screenWidth, int screenHeight) {
		
		if (scaleMatrix == null || scaleRatio == 0.0f) {
			initScaleMatrix(screenWidth, screenHeight);
		}

		//字牌
		cardBackS = decodeAndScaleBitmap(res, R.drawable.card_back_s);
		cardFrontL = decodeAndScaleBitmap(res, R.drawable.card_front_l);
		cardFrontLMask = decodeAndScaleBitmap(res, R.drawable.card_front_l_mask);
		cardFrontM = decodeAndScaleBitmap(res, R.drawable.card_front_m);
		cardFrontS = decodeAndScaleBitmap(res, R.drawable.card_front_s);
		cardJokerBL = decodeAndScaleBitmap(res, R.drawable.card_joker_b_l);
		cardJokerRL = decodeAndScaleBitmap(res, R.drawable.card_joker_r_l);
		cardJokerBM = decodeAndScaleBitmap(res, R.drawable.card_joker_b_m);
		cardJokerRM = decodeAndScaleBitmap(res, R.drawable.card_joker_r_m);
		//大小王
		cardValueJokerB = decodeAndScaleBitmap(res, R.drawable.card_value_joker_b);
		cardValueJokerR = decodeAndScaleBitmap(res, R.drawable.card_value_joker_r);
		
		//打击板语言提示
		txtTableBid = new Bitmap[4];
		txtTableBid[0] = decodeAndScaleBitmap(res, R.drawable.txt_table_bid0);
		txtTableBid[1] = decodeAndScaleBitmap(res, R.drawable.txt_table_bid1);
		txtTableBid[2] = decodeAndScaleBitmap(res, R.drawable.txt_table_bid2);
		txtTableBid[3] = decodeAndScaleBitmap(res, R.drawable.txt_table_bid3);
		txtTablePass = decodeAndScaleBitmap(res, R.drawable.txt_table_pass);
		txtTableInvalid = decodeAndScaleBitmap(res, R.drawable.txt_table_invalid);
		txtTableUnable = decodeAndScaleBitmap(res, R.drawable.txt_table_unable);
		txtGameInfoBP = decodeAndScaleBitmap(res, R.drawable.txt_game_info_bp);
		txtGameInfoMT = decodeAndScaleBitmap(res, R.drawable.txt_game_info_mt);
		
		//语言按钮
		txtBtnBid0 = decodeAndScaleBitmap(res, R.drawable.txt_btn_bid0);
		txtBtnBid1E = decodeAndScaleBitmap(res, R.drawable.txt_btn_bid1_enable);
		txtBtnBid1D = decodeAndScaleBitmap(res, R.drawable.txt_btn_bid1_disable);
		txtBtnBid2E = decodeAndScaleBitmap(res, R.drawable.txt_btn_bid2_enable);
		txtBtnBid2D = decodeAndScaleBitmap(res, R.drawable.txt_btn_bid2_disable);
		txtBtnBid3 = decodeAndScaleBitmap(res, R.drawable.txt_btn_bid3);
		txtBtnDeal = decodeAndScaleBitmap(res, R.drawable.txt_btn_deal);
		txtBtnGoodDeal = decodeAndScaleBitmap(res, R.drawable.txt_btn_good_deal);
		txtBtnShop = decodeAndScaleBitmap(res, R.drawable.iv_shop);
		txtBtnPass = decodeAndScaleBitmap(res, R.drawable.txt_btn_pass);
		txtBtnHint = decodeAndScaleBitmap(res, R.drawable.txt_btn_hint);
		txtBtnReChooseE = decodeAndScaleBitmap(res, R.drawable.txt_btn_rechoose_enable);
		txtBtnReChooseD = decodeAndScaleBitmap(res, R.drawable.txt_btn_rechoose_disable);
		txtBtnFollowE = decodeAndScaleBitmap(res, R.drawable.txt_btn_follow_enable);
		txtBtnFollowD = decodeAndScaleBitmap(res, R.drawable.txt_btn_follow_disable);
        txtBtnCancel = decodeAndScaleBitmap(res, R.drawable.txt_btn_cancel);
		txtBtnConfirm = decodeAndScaleBitmap(res, R.drawable.txt_btn_confirm);
		txtBtnContinue = decodeAndScaleBitmap(res, R.drawable.txt_btn_continue);
		txtBtnShare = decodeAndScaleBitmap(res, R.drawable.txt_btn_share);
		txtBtnPay = decodeAndScaleBitmap(res, R.drawable.txt_btn_pay);
		txtBtnExit = decodeAndScaleBitmap(res, R.drawable.txt_btn_exit);
		txtMainBtnStart = decodeAndScaleBitmap(res, R.drawable.txt_main_btn_start);
		txtMainBtnSetting = decodeAndScaleBitmap(res, R.drawable.txt_main_btn_setting);
		txtMainBtnHelp = decodeAndScaleBitmap(res, R.drawable.txt_main_btn_help);
		txtMainBtnExit = decodeAndScaleBitmap(res, R.drawable.txt_main_btn_exit);
		txtMainBtnUser = decodeAndScaleBitmap(res, R.drawable.txt_main_btn_user);
		txtMainBtnShop = decodeAndScaleBitmap(res, R.drawable.txt_main_btn_shop);
		txtMainBtnMore = decodeAndScaleBitmap(res, R.drawable.txt_main_btn_more);
		txtMainBtnAbout = decodeAndScaleBitmap(res, R.drawable.txt_main_btn_about);
		txtBtnBase5 = decodeAndScaleBitmap(res, R.drawable.txt_btn_base_5);
		txtBtnBase10 = decodeAndScaleBitmap(res, R.drawable.txt_btn_base_10);
		txtBtnBase20 = decodeAndScaleBitmap(res, R.drawable.txt_btn_base_20);
		txtBtnBase40 = decodeAndScaleBitmap(res, R.drawable.txt_btn_base_40);
		txtBtnBase80 = decodeAndScaleBitmap(res, R.drawable.txt_btn_base_80);
		txtBtnBase160 = decodeAndScaleBitmap(res, R.drawable.txt_btn_base_160);
		txtBtnBase320 = decodeAndScaleBitmap(res, R.drawable.txt_btn_base_320);
		txtBtnBase640 = decodeAndScaleBitmap(res, R.drawable.txt_btn_base_640);
		txtBtnBase1280 = decodeAndScaleBitmap(res, R.drawable.txt_btn_base_1280);
		txtBtnWeixin = decodeAndScaleBitmap(res, R.drawable.icon_weixin);
		txtBtnQQ = decodeAndScaleBitmap(res, R.drawable.icon_qq);
		
		//牌面点数
		cardValueBL = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueBL, res, R.drawable.card_value_b_l);
		cardValueRL = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueRL, res, R.drawable.card_value_r_l);
		cardValueBM = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueBM, res, R.drawable.card_value_b_m);
		cardValueRM = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueRM, res, R.drawable.card_value_r_m);
		cardValueBS = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueBS, res, R.drawable.card_value_b_s);
		cardValueRS = new Bitmap[13];
		decodeSplitAndScaleBitmap(cardValueRS, res, R.drawable.card_value_r_s);
		
		//花色
		suitL = new Bitmap[4];
		decodeSplitAndScaleBitmap(suitL, res, R.drawable.suit_l);
		suitM = new Bitmap[4];
		decodeSplitAndScaleBitmap(suitM, res, R.drawable.suit_m);
		suitS = new Bitmap[4];
		decodeSplitAndScaleBitmap(suitS, res, R.drawable.suit_s);
		
		//数字
		numberCCount = new Bitmap[10];
		decodeSplitAndScaleBitmap(numberCCount, res, R.drawable.number_card_count);
		numberGInfo = new Bitmap[10];
		decodeSplitAndScaleBitmap(numberGInfo, res, R.drawable.number_game_info);
		// Twelve slices for this strip, two more than the other digit strips.
		numberSScore = new Bitmap[12];
		decodeSplitAndScaleBitmap(numberSScore, res, R.drawable.number_settle_score);
		
		//玩家图标
		playerIcon = new Bitmap[5];
		decodeSplitAndScaleBitmap(playerIcon, res, R.drawable.player_icon);
		
		//结算状态
		txtSettleStatus = new Bitmap[6];
		decodeSplitAndScaleBitmap(txtSettleStatus, res, R.drawable.txt_settle_status);

	    //显示排名等级
		txtRank = new Bitmap[15];
		decodeSplitAndScaleBitmap(txtRank, res, R.drawable.txt_rank);
		
		// Must follow the decoding above, because setCoordinates reads the sizes of cardFrontS,
		// cardFrontM and numberCCount[0].
		setCoordinates();

		return true;
	}
	
	/**
	 * Scales a bitmap that is already decoded with the same matrix as the drawables, so the scale
	 * must be set up before this is called.
	 */
	public static void loadHeadImgUrl(Bitmap icon) {
		weiboIcon = GameR.decodeAndScaleBitmap(icon);
	}
	
	public static void clearHeadImgUrl() {
		weiboIcon = null;
	}
	
	/**
	 * Created in loadEssentialSound with room for two streams at once; a further play request
	 * beyond that is subject to SoundPool's stream limit.
	 */
	private static SoundPool soundPlayer;
	/**
	 * Keys are the decimal strings of the sound IDs and values the IDs themselves; playSound
	 * checks only the values, so the map serves as the set of IDs that were loaded.
	 */
	public static HashMap<String, Integer> soundMap;
	/**
	 * Base volume from 0 to 1 that playSound multiplies by each call's ratio; setPlayerVolumeRatio
	 * and loadEssentialSound both overwrite it.
	 */
	private static float volume;
	
    public static int btnSound; //游戏按键音效ID
    public static int dealSound; //发牌音效ID

    /**
     * Indexed by bid value 0 to 3, matching txtTableBid.
     */
    public static int[] bidSound = new int[4];

    public static int[] singleSound = new int[15]; //按点数从小到大排列
    /**
     * Thirteen entries loaded from pair3 to pair15 in rising order, so index 0 is the lowest pair.
     */
    public static int[] pairSound = new int[13];
    public static int pairStraight;
    public static int[] threeSound = new int[13];
    public static int threeStraightSound;
    public static int threeWithPairSound;
    public static int threeWithSingleSound;
    public static int bombSound;
    public static int bombJokerSound;
    public static int fourWithPairSound;
    public static int fourWithSingleSound;

    public static int straightSound;

    /**
     * Four alternative pass sounds, loaded by loadOtherSound.
     */
    public static int[] passSound = new int[4];
    public static int[] followSound = new int[3];

    public static int startSound;
    public static int winSound;
    public static int loseSound;
    public static int remain1Warning;
    public static int remain2Warning;

    // GameR：初始化只需要知道要播放的声音对应的ID，提前要载入
    public static boolean loadEssentialSound(Context context){
    	// Must run before loadOtherSound, which loads into this same pool and map.
    	soundPlayer = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The cast happens before the division so it is not integer division; a stream at 9 of 15
        // gives 0.6, whereas integer division would give 0.
        volume = (float) am.getStreamVolume(AudioManager.STREAM_MUSIC)/(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)); //播放声音时的音量比例，相对于音乐播放的最大音量
        soundMap = new HashMap<String,Integer>();
        
        // SoundPool.load returns the ID at once and decodes in the background, so a play request
        // issued right after loading may not sound yet.
        btnSound = soundPlayer.load(context, R.raw.btn, 1);
		// The ID is registered in the map right after loading; an ID missing here is silently
		// skipped by playSound.
		soundMap.put(""+btnSound, btnSound);
        dealSound = soundPlayer.load(context, R.raw.deal, 1);
		soundMap.put(""+dealSound, dealSound);
		
		bidSound[0] = soundPlayer.load(context, R.raw.bid0, 1);
		bidSound[1] = soundPlayer.load(context, R.raw.bid1, 1);
		bidSound[2] = soundPlayer.load(context, R.raw.bid2, 1);
		bidSound[3] = soundPlayer.load(context, R.raw.bid3, 1);
		// The bound 3 covers all four bid IDs; changing the array size needs this bound changed
		// too.
		for(byte i = 0;i<=3;i++)
		    soundMap.put(""+bidSound[i], bidSound[i]);
		
        startSound = soundPlayer.load(context, R.raw.start, 1);
		soundMap.put(""+startSound, startSound);
		
		return true;
    }
    
    // 加载其余的声音资源
	public static boolean loadOtherSound(Context context) {
		passSound[0] = soundPlayer.load(context, R.raw.pass1, 1);
		passSound[1] = soundPlayer.load(context, R.raw.pass2, 1);
		passSound[2] = soundPlayer.load(context, R.raw.pass3, 1);
		passSound[3] = soundPlayer.load(context, R.raw.pass4, 1);
		for(byte i = 0;i<=3;i++)
		    soundMap.put(""+passSound[i], passSound[i]);
				
		followSound[0] = soundPlayer.load(context, R.raw.follow1, 1);
		followSound[1] = soundPlayer.load(context, R.raw.follow2, 1);
		followSound[2] = soundPlayer.load(context, R.raw.follow3, 1);
		for(byte i = 0;i<=2;i++)
		    soundMap.put(""+followSound[i], followSound[i]);
				
		// Fifteen single-card sounds, loaded from single3 to single17 in rising order.
		singleSound[0] = soundPlayer.load(context, R.raw.single3, 1);
		singleSound[1] = soundPlayer.load(context, R.raw.single4, 1);
		singleSound[2] = soundPlayer.load(context, R.raw.single5, 1);
		singleSound[3] = soundPlayer.load(context, R.raw.single6, 1);
		singleSound[4] = soundPlayer.load(context, R.raw.single7, 1);
		singleSound[5] = soundPlayer.load(context, R.raw.single8, 1);
		singleSound[6] = soundPlayer.load(context, R.raw.single9, 1);
		singleSound[7] = soundPlayer.load(context, R.raw.single10, 1);
		singleSound[8] = soundPlayer.load(context, R.raw.single11, 1);
		singleSound[9] = soundPlayer.load(context, R.raw.single12, 1);
		singleSound[10] = soundPlayer.load(context, R.raw.single13, 1);
		singleSound[11] = soundPlayer.load(context, R.raw.single14, 1);
		singleSound[12] = soundPlayer.load(context, R.raw.single15, 1);
		singleSound[13] = soundPlayer.load(context, R.raw.single16, 1);
		singleSound[14] = soundPlayer.load(context, R.raw.single17, 1);
		// The bound 14 matches the fifteen single sounds; the pair and three loops below use 12
		// for their thirteen.
		for(byte i = 0;i<=14;i++)
		    soundMap.put(""+singleSound[i], singleSound[i]);

        pairSound[0] = soundPlayer.load(context, R.raw.pair3, 1);
        pairSound[1] = soundPlayer.load(context, R.raw.pair4, 1);
        pairSound[2] = soundPlayer.load(context, R.raw.pair5, 1);
        pairSound[3] = soundPlayer.load(context, R.raw.pair6, 1);
        pairSound[4] = soundPlayer.load(context, R.raw.pair7, 1);
        pairSound[5] = soundPlayer.load(context, R.raw.pair8, 1);
        pairSound[6] = soundPlayer.load(context, R.raw.pair9, 1);
        pairSound[7] = soundPlayer.load(context, R.raw.pair10, 1);
        pairSound[8] = soundPlayer.load(context, R.raw.pair11, 1);
        pairSound[9] = soundPlayer.load(context, R.raw.pair12, 1);
        pairSound[10] = soundPlayer.load(context, R.raw.pair13, 1);
        pairSound[11] = soundPlayer.load(context, R.raw.pair14, 1);
        pairSound[12] = soundPlayer.load(context, R.raw.pair15, 1);
        for(byte i = 0;i<=12;i++)
		    soundMap.put(""+pairSound[i], pairSound[i]);
        pairStraight = soundPlayer.load(context, R.raw.pairstraight, 1);
		soundMap.put(""+pairStraight, pairStraight);
        
        threeSound[0] = soundPlayer.load(context, R.raw.three3, 1);
        threeSound[1] = soundPlayer.load(context, R.raw.three4, 1);
        threeSound[2] = soundPlayer.load(context, R.raw.three5, 1);
        threeSound[3] = soundPlayer.load(context, R.raw.three6, 1);
        threeSound[4] = soundPlayer.load(context, R.raw.three7, 1);
        threeSound[5] = soundPlayer.load(context, R.raw.three8, 1);
        threeSound[6] = soundPlayer.load(context, R.raw.three9, 1);
        threeSound[7] = soundPlayer.load(context, R.raw.three10, 1);
        threeSound[8] = soundPlayer.load(context, R.raw.three11, 1);
        threeSound[9] = soundPlayer.load(context, R.raw.three12, 1);
        threeSound[10] = soundPlayer.load(context, R.raw.three13, 1);
        threeSound[11] = soundPlayer.load(context, R.raw.three14, 1);
        threeSound[12] = soundPlayer.load(context, R.raw.three15, 1);
        for(byte i = 0;i<=12;i++)
		    soundMap.put(""+threeSound[i], threeSound[i]);
        threeStraightSound = soundPlayer.load(context, R.raw.threestraight, 1);
        threeWithPairSound = soundPlayer.load(context, R.raw.threewithpair, 1);
        threeWithSingleSound = soundPlayer.load(context, R.raw.threewithsingle, 1);
        soundMap.put(""+threeStraightSound, threeStraightSound);
        soundMap.put(""+threeWithPairSound, threeWithPairSound);
        soundMap.put(""+threeWithSingleSound, threeWithSingleSound);
        
        bombSound = soundPlayer.load(context, R.raw.bomb, 1);
        bombJokerSound = soundPlayer.load(context, R.raw.bombjoker, 1);
        fourWithPairSound = soundPlayer.load(context, R.raw.fourwithpair, 1);
        fourWithSingleSound = soundPlayer.load(context, R.raw.fourwithsingle, 1);
        soundMap.put(""+bombSound, bombSound);
        soundMap.put(""+bombJokerSound, bombJokerSound);
        soundMap.put(""+fourWithPairSound, fourWithPairSound);
        soundMap.put(""+fourWithSingleSound, fourWithSingleSound);
        
        straightSound = soundPlayer.load(context, R.raw.straight, 1);
                soundMap.put(""+straightSound, straightSound);

        winSound = soundPlayer.load(context, R.raw.win, 1);
        loseSound = soundPlayer.load(context, R.raw.lose, 1);
        remain1Warning = soundPlayer.load(context, R.raw.remain1, 1);
        remain2Warning = soundPlayer.load(context, R.raw.remain2, 1);
		soundMap.put(""+winSound, winSound);
		soundMap.put(""+loseSound, loseSound);
		soundMap.put(""+remain1Warning, remain1Warning);
		soundMap.put(""+remain2Warning, remain2Warning);
		
		// Asks the VM to collect garbage after the loads; the VM may ignore the request.
		System.gc();
		return true;
	}
	
	/**
	 * Overrides the base volume taken from the music stream until loadEssentialSound runs again
	 * and recomputes it.
	 */
	public static void setPlayerVolumeRatio(float ratio){
		volume = ratio;
	}

	/**
	 * Both channels get volume times ratio, so a base of 0.6 with ratio 0.5 plays at 0.3. The
	 * request is dropped without error if sounds were never loaded or the ID was never registered;
	 * containsValue walks every entry in the map.
	 */
	public static void playSound(int soundID, float ratio, 
			int priority, int loop, float speed) {
		if (soundMap != null && soundMap.containsValue(soundID) && soundPlayer != null) {
			soundPlayer.play(soundID, volume * ratio, volume * ratio, 
					priority, loop, speed);
		}
	}
	/**
	 * Pauses all active streams of the pool; the null check lets it run before any sound is
	 * loaded.
	 */
	public static void autoPauseSound() {
		if (soundPlayer != null) {
			soundPlayer.autoPause();
		}
	}
	
	/**
	 * Resumes the streams paused by autoPauseSound, with the same tolerance of an unloaded pool.
	 */
	public static void autoResumeSound() {
		if (soundPlayer != null) {
			soundPlayer.autoResume();
		}
	}
	
	/**
	 * Walks thresholds from highest to lowest and returns the first match. The thresholds double
	 * from 1000 upward, with 500 and 0 below: a score of 3000 fails 4000 and meets 2000, giving
	 * index 4. Any score of 0 or more gets at least index 1, and only a negative score reaches
	 * index 0. Needs loadResources to have filled txtRank.
	 */
	public static Bitmap getRank(int score) {
		if (score >= 2048000) {
			return txtRank[14];
		}
		if (score >= 1024000) {
			return txtRank[13];
		}
		else if (score >= 512000) {
			return txtRank[12];
		}
		else if (score >= 256000) {
			return txtRank[11];
		}
		else if (score >= 128000) {
			return txtRank[10];
		}
		else if (score >= 64000) {
			return txtRank[9];
		}	
		else if (score >= 32000) {
			return txtRank[8];
		}
		else if (score >= 16000) {
			return txtRank[7];
		}
		else if (score >= 8000) {
			return txtRank[6];
		}
		else if (score >= 4000) {
			return txtRank[5];
		}
		else if (score >= 2000) {
			return txtRank[4];
		}
		else if (score >= 1000) {
			return txtRank[3];
		}	
		else if (score >= 500) {
			return txtRank[2];
		}	
		else if (score >= 0) {
			return txtRank[1];
		}					
		return txtRank[0];
	}
	
	public static Random random;
	
	/**
	 * Decodes the drawable, then returns a copy transformed by the shared scale matrix with
	 * filtering on; the unscaled decode is not kept.
	 */
	private static Bitmap decodeAndScaleBitmap(Resources res, int resId) {
		Bitmap tmpBitmap = BitmapFactory.decodeResource(res, resId);
		return Bitmap.createBitmap(tmpBitmap, 0, 0, 
		        tmpBitmap.getWidth(), tmpBitmap.getHeight(), scaleMatrix, true);
	}
	
	// 将一张横向排列的图片等宽切分并缩放
	private static void decodeSplitAndScaleBitmap(Bitmap[] bitmaps, Resources res, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(res, resId);
		// The slice width stays float so rounding does not add up across slices: a 655-pixel strip
		// in 13 slices gives 50.38, and slice 12 starts at (int)604.6=604 with width 50, ending at
		// 654 inside the strip.
		float width = ((float)bitmap.getWidth()) / bitmaps.length;
		for (int i = 0; i < bitmaps.length; i++) {
			// Each slice takes the full strip height; only x varies.
			bitmaps[i] = Bitmap.createBitmap(bitmap, (int)(i * width), 0, (int)width, 
					bitmap.getHeight(), scaleMatrix, true);
		}
	}
	
	/**
	 * Same scaling as the resource-based overload, for a bitmap already decoded elsewhere.
	 */
	private static Bitmap decodeAndScaleBitmap(Bitmap bitmap) {
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), scaleMatrix, true);
	}

	/**
	 * Every value is a design-unit constant times scaleRatio, truncated toward zero by the int
	 * cast: mainBtnX at scale 1.5 is 540*1.5=810. The anchored values are then shifted by one
	 * adjust method picked by aspect.
	 */
	private static void setCoordinates() {
		mainLogoX = 0;
		mainLogoY = 0;
		mainLogoW = (int)(500F * scaleRatio);
		mainLogoH = (int)(480F * scaleRatio);
		mainUserX = 0;						//排名
		mainUserY = (int)(410F * scaleRatio);						//排名
		mainUserW = (int)(337F * scaleRatio);						//排名
		mainUserH = (int)(70F * scaleRatio);                        //排名
		mainBtnX = (int)(540F * scaleRatio);
		mainBtnStartY = (int)(54F * scaleRatio);
		mainBtnSettingY = (int)(154F * scaleRatio);
		mainBtnHelpY = (int)(254F * scaleRatio);
		mainBtnExitY = (int)(354F * scaleRatio);
		mainBtnW = (int)(219F * scaleRatio); 
		mainBtnH = (int)(71F * scaleRatio);
		mainBtnMoreW = (int)(87F * scaleRatio); 	//更多游戏
		mainBtnMoreH = (int)(35F * scaleRatio); 	//更多游戏
		mainBtnMoreX = (int)(10F * scaleRatio); 	//更多游戏
		mainBtnMoreY = (int)(20F * scaleRatio); 	//更多游戏
		mainBtnAboutY = (int)(80F * scaleRatio); 	//关于
		mainBtnMoreY = (int)(20F * scaleRatio); 	//更多游戏
		mainBtnAboutY = (int)(80F * scaleRatio); 	//关于
		mainBtnUserW = (int)(55F * scaleRatio); 	//用户
		mainBtnUserH = (int)(32F * scaleRatio); 	//用户
		mainBtnUserX = (int)(65F * scaleRatio);      	//用户
		mainBtnUserY = (int)(430F * scaleRatio);      	//用户
		// Only the shop button's x is set here; its other values come from other fields.
		mainBtnShopX = (int)(260F * scaleRatio);      	//商店
		mainUserPrivacyX = (int)(20F * scaleRatio); 	//隐私条文
		mainUserPrivacyY = (int)(445F * scaleRatio); 	//隐私条文
		mainUserAgreementX = (int)(150F * scaleRatio); 	//用户协议
		mainUserAgreementY = (int)(445F * scaleRatio); 	//用户协议
		mainBanGamblingX = (int)(280F * scaleRatio); 		//禁止赌博
		mainBanGamblingY = (int)(445F * scaleRatio); 		//禁止赌博
		mainContactmeX = (int)(300F * scaleRatio); 		//联系我们
		mainContactmeY = (int)(446F * scaleRatio); 		//联系我们
		mainWeixinIconW = (int)(108F * scaleRatio); 		//联系我们
		mainWeixinIconH = (int)(108F * scaleRatio); 		//联系我们
		mainBtnWatchVideoW = (int)(60F * scaleRatio); 		//免费游戏（广告）
		mainBtnWatchVideoH = (int)(60F * scaleRatio); 		//免费游戏（广告）
		mainBtnWatchVideoX = (int)(20F * scaleRatio); 		//免费游戏（广告）
		mainBtnWatchVideoY = (int)(20F * scaleRatio); 		//免费游戏（广告）
		mainBtnGetGiftW = (int)(100F * scaleRatio); 		//赠送游戏币（广告）
		mainBtnGetGiftH = (int)(100F * scaleRatio); 		//赠送游戏币（广告）
		mainBtnGetGiftX = (int)(20F * scaleRatio); 		//赠送游戏币（广告）
		mainBtnGetGiftY = (int)(110F * scaleRatio); 		//赠送游戏币（广告）
		mainWarningAgeW = (int)(40F * scaleRatio); 		//年龄方框 大小
		mainWarningAgeH = (int)(50F * scaleRatio); 		//年龄方框 大小
		mainWarningAgeX = (int)(30F * scaleRatio); 		//年龄方框 位置
		mainWarningAgeY = (int)(100F * scaleRatio); 		//年龄方框 位置
		cardSValueOffsetX = (int)(1F * scaleRatio);
		cardSValueOffsetY = (int)(3F * scaleRatio);
		cardMValueOffsetX = (int)(5F * scaleRatio);
		cardMValueOffsetY = (int)(5F * scaleRatio);
		cardLValueOffsetX = (int)(7F * scaleRatio);
		cardLValueOffsetY = (int)(7F * scaleRatio);	
		gameBtnDealX = (int)(320F * scaleRatio);
		gameBtnDealW = (int)(160F * scaleRatio);
		gameBtnDealH = (int)(79F * scaleRatio);
		gameBtnGoodDealX = (int)(640F * scaleRatio);
		gameBtnY = (int)(255F * scaleRatio);
		gameBtn0X = (int)(195F * scaleRatio);
		gameBtn1X = (int)(339F * scaleRatio);
		gameBtn2X = (int)(483F * scaleRatio);
		gameBtn3X = (int)(627F * scaleRatio);
		gameBtnW = (int)(122F * scaleRatio);
		gameBtnH = (int)(60F * scaleRatio);
		gameShopBtnW = (int)(100F * scaleRatio);
		gameShopBtnH = (int)(100F * scaleRatio);
		gameShopBtnX = (int)(750F * scaleRatio);
		gameShopBtnY = (int)(190F * scaleRatio);
		gameBtnPayW = (int)(105F * scaleRatio);
		gameBtnPayH = (int)(50F * scaleRatio);
		headBtnY = (int)(15F * scaleRatio);
		headBtnSettingX = (int)(488F * scaleRatio);
		headBtnExitX = (int)(559F * scaleRatio);
		headBtnSize = (int)(55F * scaleRatio);
		headCardY = (int)(10F * scaleRatio);
		headCardX = (int)(327F * scaleRatio);
		headCardXGape = (int)(49F * scaleRatio);
		gameInfoX = (int)(310F * scaleRatio);
		// At scale 1 this is 640+160+40=840. The adjust methods shift neither this value nor
		// gameBtnGoodDealX.
		goodDealTimesX = gameBtnGoodDealX + gameBtnDealW + (int)(40 * scaleRatio);
		gameBPointY = (int)(13F * scaleRatio);
		gameMTimesY = (int)(43F * scaleRatio);
		AI2IconX = (int)(20F * scaleRatio);
		AI2IconY = (int)(10F * scaleRatio);
		AI1IconX = (int)(705F * scaleRatio);
		AI1IconY = (int)(10F * scaleRatio);
		humanIconX = (int)(20F * scaleRatio);
		humanIconY = (int)(240F * scaleRatio);	
		AI2HandCardX = (int)(10F * scaleRatio);  
		AI1HandCardX = (int)(743F * scaleRatio);
		AIHandCardY = (int)(95F * scaleRatio);
		// Centres a count digit vertically on a small card: with a 60-pixel card and a 20-pixel
		// digit it starts 20 below AIHandCardY.
		AIHandCardCY = (AIHandCardY) + (cardFrontS.getHeight() - numberCCount[0].getHeight()) / 2;
		// The CS value centres one digit across the card; the CD value starts one digit width left
		// of the card's centre, so two digits side by side meet at the centre.
		AI1HandCardCSX = AI1HandCardX + (cardFrontS.getWidth() - numberCCount[0].getWidth()) / 2;
		AI1HandCardCDX = AI1HandCardX + cardFrontS.getWidth()/2 - numberCCount[0].getWidth();
		AI2HandCardCSX = AI2HandCardX + (cardFrontS.getWidth() - numberCCount[0].getWidth()) / 2;
		AI2HandCardCDX = AI2HandCardX + cardFrontS.getWidth()/2 - numberCCount[0].getWidth();
		humanHandCardX = (int)(5F * scaleRatio);
		humanHandCardY = (int)(335F * scaleRatio);
		humanHandCardSY = (int)(315F * scaleRatio);
		humanHandCardW = (int)(790F * scaleRatio);
		// Both gaps stay float for the same reason as their fields: they are later multiplied by
		// card indices.
		humanHandCardXGape = 60F * scaleRatio;
		tabCardXGape = 28F * scaleRatio;
		AI2TabCardX = (int)(95F * scaleRatio);  
		AI1TabCardX = (int)(705F * scaleRatio);  
		AITabCardSLY = (int)(95F * scaleRatio);  
		AITabCardSL2Y = (int)(121F * scaleRatio);  
		AITabCardDL1Y = (int)(80F * scaleRatio);  
		AITabCardDL2Y = (int)(106F * scaleRatio);  
		AITabCardW = (int)(300F * scaleRatio);
		// The first card takes its full width and each further card adds one gap: with a 60-pixel
		// medium card at scale 1, (300-60)/28=8.57, plus 1 is 9.57, truncated to 9 cards per row.
		AITabCardSLC = (int)(((AITabCardW - cardFrontM.getWidth())/tabCardXGape) +1);
		humanTabCardX = (int)(95F * scaleRatio);
		humanTabCardY = (int)(205F * scaleRatio);
		humanTabCardW = (int)(610F * scaleRatio);
		smallPopWinW = (int)(520F * scaleRatio);
		smallPopWinH = (int)(280F * scaleRatio);
		largePopWinW = (int)(680F * scaleRatio);
		largePopWinH = (int)(355F * scaleRatio);
		middlePopWinW = (int)(540F * scaleRatio);
		middlePopWinH = (int)(460F * scaleRatio);
		popWinSpanX = (int)(40F * scaleRatio);
		popWinSpanY = (int)(30F * scaleRatio);
		btnCloseW = (int)(72F * scaleRatio);
		btnCloseH = (int)(60F * scaleRatio);
		btnCloseSpan = (int)(15F * scaleRatio);
		txtRankSpan = (int)(30F * scaleRatio);
		txtHelpW = (int)(680F * scaleRatio);
		txtHelpH = (int)(355F * scaleRatio);
		txtExitWarningW = (int)(326F * scaleRatio);
		txtExitWarningH = (int)(65F * scaleRatio);
		txtGiftDescW = (int)(480F * scaleRatio);
		txtGiftDescH = (int)(150F * scaleRatio);
		txtUserAgreementW = (int)(114F * scaleRatio);
		txtUserAgreementH = (int)(30F * scaleRatio);
		txtUserPrivacyW = (int)(114F * scaleRatio);
		txtUserPrivacyH = (int)(30F * scaleRatio);
		txtBanGamblingW = (int)(114F * scaleRatio);
		txtBanGamblingH = (int)(30F * scaleRatio);
		txtContactmeW = (int)(227F * scaleRatio);
		txtContactmeH = (int)(41F * scaleRatio);
		txtPayDescW = (int)(545F * scaleRatio);
		txtPayDescH = (int)(165F * scaleRatio);
		txtPay2X = (int)(100F * scaleRatio);
		txtPay2Y = (int)(125F * scaleRatio);
		txtPay3X = (int)(325F * scaleRatio);
		txtPay3Y = (int)(125F * scaleRatio);
		txtPay6X = (int)(100F * scaleRatio);
		txtPay6Y = (int)(276F * scaleRatio);
		txtPay7X = (int)(325F * scaleRatio);
		txtPay7Y = (int)(276F * scaleRatio);
		txtPay10X = (int)(570F * scaleRatio);
		txtPay10Y = (int)(276F * scaleRatio);
		txtShareToW = (int)(150F * scaleRatio);
		txtShareToH = (int)(60F * scaleRatio);
		imgShareWXW = (int)(90F * scaleRatio);
		imgShareWXH = (int)(90F * scaleRatio);
		txtShareWXSessionW = (int)(100F * scaleRatio);
		txtShareWXSessionH = (int)(30F * scaleRatio);
		txtSettingItemsW = (int)(220F * scaleRatio);
		txtSettingItemsH = (int)(180F * scaleRatio);
		txtSettingItemsValueW = (int)(380F * scaleRatio);
		txtSettingItemsValueH = (int)(180F * scaleRatio);
		txtSettingBeianW = (int)(285F * scaleRatio);
		txtSettingBeianH = (int)(36F * scaleRatio);
		txtSettingUnregisterW = (int)(123F * scaleRatio);
		txtSettingUnregisterH = (int)(36F * scaleRatio);
		checkBoxGapX = (int)(140F * scaleRatio);  //复选框左右间隔
		checkBoxGapY = (int)(63F * scaleRatio);   //复选框上下间隔
		checkBoxSize = (int)(52F * scaleRatio);   //复选框宽度
		btnLevelW = (int)(183F * scaleRatio);
		btnLevelH = (int)(71F * scaleRatio);
		txtSize = (int)(25F * scaleRatio);
		txtIconGape = (int)(5F * scaleRatio);
		
		// A screen at least as wide as the design ratio was scaled by height and has spare width,
		// so x coordinates move; otherwise it was scaled by width and has spare height, so y
		// coordinates move.
		if (screenRatio >= OPTIMAL_RATIO) {
			adjustCoordinatesX();
		} else {
			adjustCoordinatesY();
		}
	}
	
	/**
	 * The spare width is split 62.5 percent to the left part and the rest to the right. On
	 * 1280x720 the scaled design is 1200 wide, so 80 spare gives left 50 and right 30: the logo
	 * moves by 25, the menu buttons by 50+15=65, centred items by 40 and right-side items by the
	 * full 80.
	 */
	private static void adjustCoordinatesX() {
		
		int remainWidth = screenWidth - (int)(OPTIMAL_WIDTH * scaleRatio);
		int remainWidthLeft = (int) (remainWidth * 0.625f);
		int remainWidthRight = remainWidth - remainWidthLeft;
		
		mainLogoX += remainWidthLeft/2;
		mainBtnX += remainWidthLeft + (remainWidthRight/2);
		gameInfoX += remainWidth/2;
		headCardX += remainWidth/2;
		headBtnSettingX += remainWidth/2;
		headBtnExitX += remainWidth/2;
		AI1IconX += remainWidth;
		AI1HandCardX += remainWidth;
		AI1HandCardCSX += remainWidth;
		AI1HandCardCDX += remainWidth;
		AI1TabCardX += remainWidth;
		gameBtnDealX += remainWidth/2;
		gameBtn0X += remainWidth/2;
		gameBtn1X += remainWidth/2;
		gameBtn2X += remainWidth/2;
		gameBtn3X += remainWidth/2;
		AITabCardW += remainWidth/2;
		// Recomputed because AITabCardW just grew; the value set earlier in setCoordinates used
		// the narrower width.
		AITabCardSLC = (int)(((AITabCardW - cardFrontM.getWidth())/tabCardXGape) +1);
		humanHandCardW += remainWidth;
		humanTabCardW += remainWidth;
		largePopWinW += remainWidth;
		smallPopWinW += remainWidth/2;
	}
	
	/**
	 * On 800x600 the ratio 1.333 is below the design ratio, the scale is 1 and 120 pixels are
	 * spare: the menu items move down by half, 60, while items at the player's end of the table
	 * and the play buttons move by the full 120.
	 */
	private static void adjustCoordinatesY() {
		
		int remainHeight = screenHeight - (int)(OPTIMAL_HEIGHT * scaleRatio);
		int remainHeightTop = remainHeight/2;
		mainLogoY += remainHeightTop;						
		mainBtnStartY += remainHeightTop;
		mainBtnSettingY += remainHeightTop;
		mainBtnHelpY += remainHeightTop;
		mainBtnExitY += remainHeightTop;
		humanIconY += remainHeight;
		humanTabCardY += remainHeight;
		humanHandCardY += remainHeight;
		humanHandCardSY += remainHeight;
		gameBtnY += remainHeight;
		largePopWinH += remainHeight;
		smallPopWinH += remainHeightTop;
	}
	
	/**
	 * Maps a base multiple to a score, for example 20 to 2000; 5 and any value not listed both
	 * give 250.
	 */
	public static int getAILevelScore(int sMTimes) {
		switch (sMTimes) {
		case 5:
			return 250;
		case 10:
			return 500;
		case 20:
			return 2000;
		case 40:
			return 4000;
		case 80:
			return 8000;
		case 160:
			return 16000;
		case 320:
			return 32000;
		case 640:
			return 64000;
		case 1280:
			return 128000;
		default:
			return 250;
		}
	}
	
	/**
	 * Uses the limiting dimension so the whole design area fits on screen: 1280x720 is wide and
	 * gets 720/480=1.5, a 1200x720 area; 800x600 is tall and gets 800/800=1.0, an 800x480 area.
	 */
	private static void initScaleMatrix(int screenW, int screenH) {
		screenWidth = screenW;
		screenHeight = screenH;
		screenRatio = (float) screenWidth / screenHeight;
		if (screenRatio >= OPTIMAL_RATIO) {
			scaleRatio = (float) screenHeight / OPTIMAL_HEIGHT;
		}
		else {
			scaleRatio = (float) screenWidth / OPTIMAL_WIDTH;
		}
		scaleMatrix = new Matrix();
		Log.e(
				TAG,
				"scaleMatrix postScale,比例变化了, scaleRatio = " + scaleRatio);
		// Post-scaling a fresh identity matrix yields a pure uniform scale with no translation.
		scaleMatrix.postScale(scaleRatio, scaleRatio);
	}
	
	/**
	 * Returns the largest base multiple allowed for a score, checking thresholds from the top:
	 * 20000 fails 64000 and meets 16000, giving 80. Any score below 500, negative included, gets
	 * 5.
	 */
	public static int getMaxLevelMTimes(int score) {
		if (score >= 2048000) {
			return 1280;
		}
		else if (score >= 512000) {
			return 640;
		}			
		else if (score >= 128000) {
			return 320;
		}					
		else if (score >= 64000) {
			return 160;
		}	
		else if (score >= 16000) {
			return 80;
		}	
		else if (score >= 4000) {
			return 40;
		}	
		else if (score >= 2000) {
			return 20;
		}	
		else if (score >= 500) {
			return 10;
		}		
		return 5;
	}
	
	/**
	 * Returns a level from 0 to 5 by checking thresholds from the top: 6000 fails 16000 and meets
	 * 5000, giving 2, and any score under 2000 gives 0.
	 */
	public static int getMaxRankLevels(int score) {
		if (score >= 512000) {
			return 5;
		}
		if (score >= 128000) {
			return 4;
		}	
		if (score >= 16000) {
			return 3;
		}		
		if (score >= 5000) {
			return 2;
		}					
		if (score >= 2000) {
			return 1;
		}					
		
		return 0;
	}

}
