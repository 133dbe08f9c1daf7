/*
 * Runs a three-seat card game (one human, two AI seats) together with its menu screens. A
 * LoadingTask loads images and sounds off the UI thread, then posts message 0, which turns the
 * black loading screen into the welcome menu. Each game step either waits for the human's buttons
 * or queues an AITask or DelayTask on tPool. That task posts a Message to APHandler, which updates
 * Game and GameData, repaints ViewGame, plays a sound and schedules the next step. Horizontal
 * drags over the human's hand mark a range of cards in GameData and flip their selection on
 * release. Payment and video callbacks add good-deal counts kept in Prefs.
 */
package com.belvitor.game.llpoker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitor.game.llpoker.data.GameData;
import com.belvitor.game.llpoker.data.GameR;
import com.belvitor.game.llpoker.data.GameResult;
import com.belvitor.game.llpoker.extra.TimeUtil;
import com.belvitor.game.llpoker.popwin.DialogAbout;
import com.belvitor.game.llpoker.popwin.DialogExit;
import com.belvitor.game.llpoker.popwin.DialogGift;
import com.belvitor.game.llpoker.popwin.DialogHelp;
import com.belvitor.game.llpoker.popwin.DialogLevel;
import com.belvitor.game.llpoker.popwin.DialogLogin;
import com.belvitor.game.llpoker.popwin.DialogNewUser;
import com.belvitor.game.llpoker.popwin.DialogPay;
import com.belvitor.game.llpoker.popwin.DialogSetting;
import com.belvitor.game.llpoker.popwin.DialogTurn;
import com.belvitor.game.llpoker.popwin.DialogVerify;
import com.belvitor.game.llpoker.popwin.ViewSettle;
import com.belvitor.game.llpoker.protocol.ProtocolDialog;
import com.garrino.game.base.MyPayListener;
import com.garrino.game.base.MyVideoListener;
import com.garrino.game.base.User;
import com.garrino.game.libextensions.Prefs;
import com.garrino.game.libextensions.PrivacyUtil;
import com.garrino.game.libextensions.ShowTime;
import com.garrino.game.libextensions.UiUtil;
import com.garrino.game.libextensions.consts;
import com.garrino.game.libextensions.http.BaseHttp;
import com.garrino.game.mypay.Debug;
import com.garrino.game.mypay.MyMob;
import com.garrino.game.mypay.MyPay;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ActivityPoker extends Activity implements MyPayListener, MyVideoListener
{
	/**
	 * Passed to BaseHttp.setDebugMode in onCreate.
	 */
	private static boolean debugMode = false;


	private String TAG = ActivityPoker.class.getSimpleName();
	/**
	 * Set in onCreate and used by toast as the Context for the Toast.
	 */
	private ActivityPoker me =null;
	/**
	 * Sent as the user_id entry in verifyGiftCode.
	 */
	private int currentUserId = 0;
	public Prefs prefs;
	public SharedPreferences.Editor edt;
	private AbsoluteLayout mainLayout = null;
	private ImageButton btnMainStart = null;
	private ImageButton btnMainSetting = null;
	private ImageButton btnMainHelp = null;
	private ImageButton btnMainExit = null;
	private ImageView btnMainMore = null;
	private ImageView btnMainAbout = null;
	private ImageView btnMainWatchVideo = null;
	private ImageView btnMainGetGift = null;
	private ImageView ivLOGO = null;
	private ImageView ivWarningAge = null;

	private MyPay myPay = null;
	private MyMob myMob = null;
	private ImageView ivUserAgreement = null;
	private ImageView ivUserPrivacy = null;
	private ImageView ivContactme = null;
	private ImageView ivBanGambling = null;

	/**
	 * Refreshed from ShowTime.beforeNewYear each time the welcome screen is built. When true,
	 * getGift grants 3 good deals instead of 1, and the flag is also passed to DialogGift.
	 */
	private boolean sendExtraGift = false;

	private AbsoluteLayout gameLayout;
	private ImageButton btnGameDeal = null;
	private ImageButton btnGameGoodDeal = null;
	/**
	 * True while btnGame0..3 act as the bid 0..3 buttons; false while they act as pass, rechoose,
	 * hint and follow. bidShowButton and playShowButton switch it and swap the drawable on
	 * btnGame3.
	 */
	private boolean btnsForBid = true;
	private ImageButton btnGame0 = null;
	private ImageButton btnGame1 = null;
	private ImageButton btnGame2 = null;
	private ImageButton btnGame3 = null;
	private ImageButton btnGameSetting = null;
	private ImageButton btnGameExit = null;
	private ImageView btnGameShop = null;

	/**
	 * Assigned in InitGameLayoutElements; stays null until the first game layout exists, which
	 * newGamePrepare checks for.
	 */
	private ViewGame vg = null;
	private AbsoluteLayout settleLayout;
	private Game game = null;
	private GameData gData = null;
	/**
	 * One AITask and one DelayTask are created per game layout and reused for every step; each use
	 * sets new values before it is queued on tPool.
	 */
	private AITask aTask = null;
	private DelayTask dTask = null;
	/**
	 * Selects store-specific branches in exit, share and login handling; it is static and public,
	 * so other code can read it without an activity.
	 */
	public static String market = "huawei";
	/**
	 * Set when the game layout opens and when a settle result changes the score level; cleared by
	 * chooseLevelDone once a level is picked.
	 */
	private boolean showLevelDialog = true;
	/**
	 * Gates every call to playSound; loaded from prefs in onCreate.
	 */
	private boolean MUSIC_ON;
	/**
	 * Minimum time an AI turn takes before its result message is delivered; setDelayAImillis maps
	 * speed settings 1, 2 and 3 to 400, 700 and 1500 ms.
	 */
	private int DELAY_AI_MILLIS;
	/**
	 * Kept between deals so that a redeal (delay type 33 calls newGameStart) reuses the deal type
	 * chosen by the last deal button.
	 */
	private byte dealType;
	public static boolean isXiaomiMarket()
	{
		return market.equals("xiaomi");
	}

	/**
	 * After setScreenAttribute these hold landscape dimensions, so screenW >= screenH.
	 */
	private int screenW;
	private int screenH;

	/**
	 * Cleared by the start button and set only just before the main-menu settings dialog opens.
	 */
	private boolean bTurn = false;
	/**
	 * APHandler drops bidding, playing and delay messages while this is false, so timers still
	 * queued after leaving the game have no effect. The loading-done message is ignored while it
	 * is true.
	 */
	private boolean inGameLayout = false;
	/**
	 * Created during field initialisation, which runs on the thread that builds the activity, so
	 * handleMessage runs on that thread's looper and may touch views.
	 */
	private APHandler handler = new APHandler(this);
	/**
	 * Runs LoadingTask, AITask and DelayTask work off the UI thread. onPause and onResume pause
	 * and resume it, and onDestroy shuts it down.
	 */
	private ThreadPool tPool = new ThreadPool();

	/**
	 * Holds the activity through a WeakReference, so a queued message keeps no strong reference to
	 * it. When the activity is gone, the message is logged and dropped.
	 */
	static class APHandler extends Handler
	{
		private final WeakReference<ActivityPoker> hostWRef;
		public APHandler(ActivityPoker host)
		{
			hostWRef = new WeakReference<ActivityPoker>(host);
		}
		@Override
		public void handleMessage(Message msg)
		{
			ActivityPoker host = hostWRef.get();
			if (host == null)
			{
				Debug.print("host is null");
				return;
			}

			// msg.what picks the group: 0 loading done, 10 bidding result, 20 playing result, 30
			// timer from DelayTask, 40 a head-image bitmap, 41 prepare a new deal, 42 repaint
			// only.
			switch (msg.what)
			{

				case 0:
				{
					if (!host.inGameLayout)
					{
						host.setMainLayoutAsWelcome();
					}
					break;
				}
				case 10:
				{
					if (host.inGameLayout)
					{
						handleBiddingMessage(msg, host);
					}
					break;
				}
				case 20:
				{
					if (host.inGameLayout)
					{
						handlePlayingMessage(msg, host);
					}
					break;
				}
				case 30:
				{
					if (host.inGameLayout)
					{
						handleDelayMessage(msg, host);
					}
					break;
				}
				case 40:
				{
					// The Bitmap travels in msg.obj and is handed to GameR on the handler's
					// thread.
					GameR.loadHeadImgUrl((Bitmap) msg.obj);
					break;
				}
				case 41:
				{
					// Posted after a failed payment and after a video reward, so the deal buttons
					// reappear when no round is running.
					host.newGamePrepare();
					break;
				}
				case 42:
				{
					host.refreshGameView();
					break;
				}

				default:
					break;
			}
			super.handleMessage(msg);
		}

		/**
		 * arg1 21 means the player in arg2 has ended the hand, so only the finish timer (type 34)
		 * is scheduled and no further turn is given. 22 and 23 complete an AI1 or AI2 play and
		 * pass the turn on in the fixed order AI1, AI2, human.
		 */
		private void handlePlayingMessage(Message msg, ActivityPoker host)
		{
			int soundIndex;
			switch (msg.arg1)
			{
				case 21:
				{
					// playTurnDoneSetGD commits the last play into GameData and returns the index
					// of the sound that goes with it.
					soundIndex = host.game.playTurnDoneSetGD((byte) msg.arg2);
					host.vg.invalidate();
					host.playSound(soundIndex, 0, 1f, 1f);

					host.dTask.setNewDelay((byte) 34, host.DELAY_PLAYING_TO_FINISHED);
					host.tPool.addTask(host.dTask);
					break;
				}
				case 22:
				{
					soundIndex = host.game.playTurnDoneSetGD(Game.AI1_ID);
					host.vg.invalidate();
					host.playSound(soundIndex, 0, 1f, 1f);
					host.playerPlayTurn(Game.AI2_ID);
					break;
				}
				case 23:
				{
					soundIndex = host.game.playTurnDoneSetGD(Game.AI2_ID);
					host.vg.invalidate();
					host.playSound(soundIndex, 0, 1f, 1f);
					host.playerPlayTurn(Game.HUMAN_ID);
					break;
				}

				default:
					break;
			}
		}

		/**
		 * arg1 12 ends bidding and starts play after DELAY_BIDDING_TO_PLAYING (type 32). 11 leads
		 * to a redeal after the same pause (type 33). 13 and 14 complete an AI1 or AI2 bid and
		 * hand the bid turn onward. arg2 holds the id of the player who just bid.
		 */
		private void handleBiddingMessage(Message msg, ActivityPoker host)
		{
			switch (msg.arg1)
			{
				case 12:
				{
					host.game.bidTurnDoneSetGD((byte) msg.arg2);
					host.vg.invalidate();
					// The bid value stored in gData.bid for that player indexes GameR.bidSound, so
					// stored bids have to stay inside that array.
					host.playSound(GameR.bidSound[host.gData.bid[msg.arg2]], 0, 1f, 1f);
					host.dTask.setNewDelay((byte) 32, host.DELAY_BIDDING_TO_PLAYING);
					host.tPool.addTask(host.dTask);
					break;
				}
				case 11:
				{
					host.game.bidTurnDoneSetGD((byte) msg.arg2);
					host.vg.invalidate();
					host.playSound(GameR.bidSound[host.gData.bid[msg.arg2]], 0, 1f, 1f);
					host.dTask.setNewDelay((byte) 33, host.DELAY_BIDDING_TO_PLAYING);
					host.tPool.addTask(host.dTask);
					break;
				}
				case 13:
				{
					host.game.bidTurnDoneSetGD(Game.AI1_ID);
					host.vg.invalidate();
					host.playSound(GameR.bidSound[host.gData.bid[Game.AI1_ID]], 0, 1f, 1f);
					host.playerBidTurn(Game.AI2_ID);
					break;
				}
				case 14:
				{
					host.game.bidTurnDoneSetGD(Game.AI2_ID);
					host.vg.invalidate();
					host.playSound(GameR.bidSound[host.gData.bid[Game.AI2_ID]], 0, 1f, 1f);
					host.playerBidTurn(Game.HUMAN_ID);
					break;
				}

				default:
					break;
			}
		}

		/**
		 * arg1 is the delay type set through DelayTask.setNewDelay; the meaning of each type is
		 * listed above DelayTask.
		 */
		private void handleDelayMessage(Message msg, ActivityPoker host)
		{
			byte turn;
			switch (msg.arg1)
			{
				case 31:
				{
					// dealCards returns UN_INITIATED while dealing is still in progress. This case
					// then reschedules itself every DELAY_DEALING_MILLIS (125 ms) and repaints.
					// The first other value is the id of the player who bids first.
					turn = host.game.dealCards();
					if (turn == Game.UN_INITIATED)
					{
						host.vg.invalidate();
						host.dTask.setNewDelay((byte) 31, host.DELAY_DEALING_MILLIS);
						host.tPool.addTask(host.dTask);
					}
					else
					{
						host.game.dealingToBiddingSetGD();
						host.vg.invalidate();
						host.playerBidTurn(turn);
					}
					break;
				}
				case 32:
				{
					turn = host.game.biddingToPlayingSetGD();
					host.vg.invalidate();
					host.playSound(GameR.startSound, 0, 1f, 1f);
					host.playerPlayTurn(turn);
					break;
				}
				case 33:
				{
					host.newGameStart();
					break;
				}
				case 34:
				{
					host.game.playingToFinishedSetGD();
					host.vg.invalidate();
					// turn is reused here to hold the winner's id. An AI winner counts as a win
					// for the human when its role equals the human's role. An id that matches none
					// of the three seats plays no sound.
					turn = host.game.getWinnerID();
					if (turn == Game.HUMAN_ID)
					{
						host.playSound(GameR.winSound, 0, 1f, 1f);
					}
					else if (turn == Game.AI1_ID)
					{
						if (host.game.AI1.getPlayerRole() == host.game.human.getPlayerRole())
						{
							host.playSound(GameR.winSound, 0, 1f, 1f);
						}
						else
						{
							host.playSound(GameR.loseSound, 0, 1f, 1f);
						}
					}
					else if (turn == Game.AI2_ID)
					{
						if (host.game.AI2.getPlayerRole() == host.game.human.getPlayerRole())
						{
							host.playSound(GameR.winSound, 0, 1f, 1f);
						}
						else
						{
							host.playSound(GameR.loseSound, 0, 1f, 1f);
						}
					}
					host.dTask.setNewDelay((byte) 35, host.DELAY_FINISHED_TO_SETTLE);
					host.tPool.addTask(host.dTask);
					break;
				}
				case 35:
				{
					host.showSettleDialog();
					break;
				}
				case 36:
				{
					host.autoPass();
					break;
				}
				default:
					break;
			}
		}
	}
    /**
     * Minimum time the loading screen stays up, counted from the start of LoadingTask.
     */
    private int DELAY_LOADING_MILLIS = 6000;
	private int DELAY_LOADING_MILLIS_OPPO = 6000;
	private int DELAY_DEALING_MILLIS = 125;
	/**
	 * The welcome screen appears no sooner than the loading delay. If loading takes 2000 ms
	 * against 6000, message 0 is posted 4000 ms later; if it takes 7000 ms, it is sent at once.
	 */
	class LoadingTask implements Runnable
	{
		@Override
		public void run()
		{
			long sTime = System.currentTimeMillis();
			GameR.loadResources(ActivityPoker.this, ActivityPoker.this.getResources(),
					screenW, screenH);

			GameR.loadEssentialSound(ActivityPoker.this);

			// The remaining sounds load on their own thread, and the welcome timing does not wait
			// for them.
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					GameR.loadOtherSound(ActivityPoker.this);
				}
			}).start();

			long eTime = System.currentTimeMillis();
			Message msg = new Message();
			msg.what = 0;
			// Chooses which delay constant applies by market; both are 6000 as declared.
			int delay = market.equals("oppo")?DELAY_LOADING_MILLIS_OPPO:DELAY_LOADING_MILLIS;
			if (eTime - sTime > delay)
			{
				handler.sendMessage(msg);
			}
			else
			{
				handler.sendMessageDelayed(msg, delay - (eTime - sTime));
			}
		}
	}

	/**
	 * Pauses in ms between phases: bid to play, final card to result, result to settle screen, and
	 * an unsuccessful hint to the automatic pass.
	 */
	private int DELAY_BIDDING_TO_PLAYING = 1000;
	private int DELAY_PLAYING_TO_FINISHED = 1200;
	private int DELAY_FINISHED_TO_SETTLE = 2000;
	private int DELAY_AUTO_PASS = 600;

	// 延迟类型: 31 发牌, 32 叫分结束开始出牌, 33 重新发牌, 34 出牌结束, 35 结算, 36 自动不出
	class DelayTask implements Runnable
	{
		private byte delayType;
		private int delayMillis;

		/**
		 * Overwrites the previous type and delay on this shared instance, so it has to be called
		 * right before each tPool.addTask.
		 */
		public void setNewDelay(byte type, int millis)
		{
			this.delayType = type;
			this.delayMillis = millis;
		}

		@Override
		public void run()
		{
			// The wait happens in the handler queue through sendMessageDelayed, not on the pool
			// thread.
			Message msg = new Message();
			msg.what = 30;
			msg.arg1 = delayType;
			handler.sendMessageDelayed(msg, delayMillis);
		}
	}

	/**
	 * Computes an AI bid or play off the UI thread and delivers the Message returned by Game no
	 * earlier than delayMillis after the start. With a 700 ms setting and 200 ms of work, the
	 * message is posted with a 500 ms delay.
	 */
	class AITask implements Runnable
	{
		public static final byte TASK_TYPE_AI1_BID = 1;
		public static final byte TASK_TYPE_AI2_BID = 2;
		public static final byte TASK_TYPE_AI1_PLAY = 3;
		public static final byte TASK_TYPE_AI2_PLAY = 4;

		private byte taskType;
		private int delayMillis;

		public void setNewTask(byte type, int millis)
		{
			this.taskType = type;
			this.delayMillis = millis;
		}

		@Override
		public void run()
		{
			long sTime = System.currentTimeMillis();
			Message msg = null;
			// An unknown taskType leaves msg null, and then nothing is posted.
			switch (taskType)
			{
				case TASK_TYPE_AI1_BID:
				{
					msg = game.bidAI1Turn();
					break;
				}
				case TASK_TYPE_AI2_BID:
				{
					msg = game.bidAI2Turn();
					break;
				}
				case TASK_TYPE_AI1_PLAY:
				{
					msg = game.playAI1Turn();
					break;
				}
				case TASK_TYPE_AI2_PLAY:
				{
					msg = game.playAI2Turn();
					break;
				}
			}

			long eTime = System.currentTimeMillis();
			if (msg != null)
			{
				if (eTime-sTime > delayMillis)
				{
					handler.sendMessage(msg);
				}
				else
				{
					handler.sendMessageDelayed(msg, delayMillis - (eTime-sTime));
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Runs before super.onCreate, so the full-screen model is set up before the window content
		// is created.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
		{
			// 设置非安全区域显示
			new UiUtil(this).openFullScreenModel();
		}

		me = this;
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
								WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}

		// Shared random source kept in GameR.
		GameR.random = new Random();

		// prefs has to exist before the next two calls, which read and write settings through it.
		prefs = new Prefs(this);

		setMusicOnOff(prefs.getMusicOn());
		setDelayAImillis(prefs.getSpeedAi());
		// Has to run before switchToMainLayout, because the loading screen's coordinates come from
		// screenW and screenH.
		setScreenAttribute();
		switchToMainLayout(true);
		GameR.ap = this;

		BaseHttp.setDebugMode(debugMode);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Payment and ad helpers are created after the layout; onRequestPermissionsResult can also
		// call this again.
		initData();

	}

	private void initData() {
		Debug.print("activity init data ");

		myPay = new MyPay(this, this, market);
		// Product ids, prices, names and descriptions are parallel arrays from consts handed to
		// MyPay.
		myPay.setPayInfos(consts.poker_ids, consts.poker_prices, consts.poker_names, consts.poker_descs);
		myMob = new MyMob(this, this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Restarts queued pool work that onPause held back.
		tPool.resume();
		GameR.autoResumeSound();
		if (myPay != null) {
			myPay.onResume();
		}
		if (myMob != null) {
			myMob.onResume();
		}
		initTimer();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		tPool.pause();
		GameR.autoPauseSound();
		if (myPay != null) {
			myPay.onPause();
		}
		if (myMob != null) {
			myMob.onPause();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Shuts the pool down and releases the payment and ad helpers; the pool is null-checked
		// like the helpers.
		super.onDestroy();
		if (tPool != null) {
			tPool.shutDown();
		}
		if (myPay != null) {
			myPay.onDestroy();
		}
		if (myMob != null) {
			myMob.onDestroy();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Reads the current display metrics and swaps them when the device is still in portrait. For
	 * example, 1080 x 2340 gives screenW 2340 and screenH 1080.
	 */
	private void setScreenAttribute()
	{
		getWindow().setFormat(PixelFormat.RGBA_8888);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenH = dm.heightPixels;
		screenW = dm.widthPixels;

		if (screenW < screenH)
		{
			int t = screenH;
			screenH = screenW;
			screenW = t;
		}
	}

	private void createShortcut()
	{
		boolean shortcut = prefs.getShortcut();
		if (!shortcut) {

		}
	}

	/**
	 * Inflates a fresh main layout each time. The loading pass runs only when asked for, as it is
	 * from onCreate; returns from a game reuse the loaded resources and go straight to the welcome
	 * state. Clearing inGameLayout makes APHandler ignore any game messages still queued.
	 */
	private void switchToMainLayout(boolean loadImageNeeded)
	{
        AbsoluteLayout layout = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.main, null);
		InitMainLayoutElements(layout);

		if (loadImageNeeded)
		{
			setMainLayoutAsLoading();
			tPool.addTask(new LoadingTask());
		}
		else
		{
			setMainLayoutAsWelcome();
		}

		inGameLayout = false;

		setContentView(layout);
	}

	/**
	 * Drops the main-screen view references before the game layout replaces the content view.
	 */
	private void clearMainLayoutElements()
	{
        mainLayout = null;
        btnMainExit = null;
        btnMainStart = null;
        btnMainSetting = null;
        btnMainHelp = null;
        btnMainMore = null;
        btnMainAbout = null;
        btnMainWatchVideo = null;
        btnMainGetGift = null;
        ivWarningAge = null;
        ivLOGO = null;
        ivUserAgreement = null;
        ivUserPrivacy = null;
        ivContactme = null;
        ivBanGambling = null;
	}

	/**
	 * Only looks up views; their sizes, positions and visibility are set later by
	 * setMainLayoutAsLoading or setMainLayoutAsWelcome.
	 */
	private void InitMainLayoutElements(AbsoluteLayout layout)
	{
		mainLayout = layout;
		ivLOGO = (ImageView)layout.findViewById(R.id.iv_main_logo);
		btnMainStart = (ImageButton)layout.findViewById(R.id.btn_main_start);
		btnMainSetting = (ImageButton)layout.findViewById(R.id.btn_main_setting);
		btnMainHelp = (ImageButton)layout.findViewById(R.id.btn_main_help);
		btnMainExit = (ImageButton)layout.findViewById(R.id.btn_main_exit);
		btnMainMore = (ImageView) layout.findViewById(R.id.btn_main_more);
		btnMainAbout = (ImageView) layout.findViewById(R.id.btn_main_about);
		btnMainWatchVideo = (ImageView) layout.findViewById(R.id.iv_main_watchvideo);
		btnMainGetGift = (ImageView) layout.findViewById(R.id.iv_main_getgift);

		ivWarningAge = layout.findViewById(R.id.iv_main_warning_age);

		ivUserAgreement = layout.findViewById(R.id.iv_main_user_agreement);
		ivUserPrivacy = layout.findViewById(R.id.iv_main_user_privacy);
		ivContactme = layout.findViewById(R.id.iv_main_contactme);
		ivBanGambling = layout.findViewById(R.id.iv_main_ban_gambling);
	}

	/**
	 * Black background with the logo at the loading coordinates; every other main-screen view
	 * stays hidden until message 0 arrives.
	 */
	private void setMainLayoutAsLoading()
	{
		mainLayout.setBackgroundColor(Color.BLACK);

		GameR.initLoadingCoordinate(screenW, screenH);
		ivLOGO.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.loadLogoW, GameR.loadLogoH, GameR.loadLogoX, GameR.loadLogoY));
		ivLOGO.setImageResource(R.drawable.logo);
		btnMainStart.setVisibility(View.GONE);
		btnMainSetting.setVisibility(View.GONE);
		btnMainHelp.setVisibility(View.GONE);
		btnMainExit.setVisibility(View.GONE);
		btnMainMore.setVisibility(View.GONE);
		btnMainAbout.setVisibility(View.GONE);
		btnMainWatchVideo.setVisibility(View.GONE);
		btnMainGetGift.setVisibility(View.GONE);

		ivWarningAge.setVisibility(View.GONE);
		ivUserPrivacy.setVisibility(View.GONE);
		ivUserAgreement.setVisibility(View.GONE);
		ivContactme.setVisibility(View.GONE);
		ivBanGambling.setVisibility(View.GONE);
	}

	public void login(int type) {
		if (myPay != null) {
			myPay.login(type);
			prefs.setHasTencentLogined(true);
			prefs.setTencentLoginType(type);
		}
	}

	private void onStartGame()
    {
        clearMainLayoutElements();
        switchToGameLayout();
    }

	/**
	 * Lays out the menu with sizes and bitmaps from GameR, such as txtMainBtnMore, so it depends
	 * on LoadingTask having loaded resources first. Each call also checks the daily gift and may
	 * show the new-user dialog.
	 */
	private void setMainLayoutAsWelcome()
	{
		mainLayout.setBackgroundResource(R.drawable.bg);

		ivLOGO.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.mainLogoW, GameR.mainLogoH, GameR.mainLogoX, GameR.mainLogoY));
		ivLOGO.setImageResource(R.drawable.landlord);

		btnMainStart.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.mainBtnW, GameR.mainBtnH, GameR.mainBtnX, GameR.mainBtnStartY));
		btnMainStart.setBackgroundResource(R.drawable.btn_main_start);
		btnMainStart.setVisibility(View.VISIBLE);

		btnMainSetting.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.mainBtnW, GameR.mainBtnH, GameR.mainBtnX, GameR.mainBtnSettingY));
		btnMainSetting.setBackgroundResource(R.drawable.btn_main_setting);
		btnMainSetting.setVisibility(View.VISIBLE);

		btnMainHelp.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.mainBtnW, GameR.mainBtnH, GameR.mainBtnX, GameR.mainBtnHelpY));
		btnMainHelp.setBackgroundResource(R.drawable.btn_main_help);
		btnMainHelp.setVisibility(View.VISIBLE);

		btnMainExit.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.mainBtnW, GameR.mainBtnH, GameR.mainBtnX, GameR.mainBtnExitY));
		btnMainExit.setBackgroundResource(R.drawable.btn_main_exit);
		btnMainExit.setVisibility(View.VISIBLE);

        // More and About are positioned, but they are hidden below.
        btnMainMore.setLayoutParams(new AbsoluteLayout.LayoutParams(
                GameR.mainBtnMoreW, GameR.mainBtnMoreH, GameR.mainBtnMoreX, GameR.mainBtnMoreY));
        btnMainMore.setImageBitmap(GameR.txtMainBtnMore);
        btnMainMore.setVisibility(View.GONE);

		btnMainAbout.setLayoutParams(new AbsoluteLayout.LayoutParams(
                GameR.mainBtnMoreW, GameR.mainBtnMoreH, GameR.mainBtnMoreX, GameR.mainBtnAboutY));
		btnMainAbout.setImageBitmap(GameR.txtMainBtnAbout);
		btnMainAbout.setVisibility(View.GONE);

		//WatchVideo界面入口
		btnMainWatchVideo.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.mainBtnWatchVideoW, GameR.mainBtnWatchVideoH, GameR.mainBtnWatchVideoX, GameR.mainBtnWatchVideoY));
		btnMainWatchVideo.setBackgroundResource(R.drawable.btn_watch_video);
		btnMainWatchVideo.setVisibility(isShowWatchVideo() ? View.VISIBLE : View.GONE);

		//新春红包或免费礼包入口
		btnMainGetGift.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.mainBtnGetGiftW, GameR.mainBtnGetGiftH, GameR.mainBtnGetGiftX, GameR.mainBtnGetGiftY));
		btnMainGetGift.setBackgroundResource(R.drawable.btn_main_gift_normal);
		btnMainGetGift.setVisibility(View.GONE);

		ivUserPrivacy.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.txtUserPrivacyW, GameR.txtUserPrivacyH, GameR.mainUserPrivacyX, GameR.mainUserPrivacyY));
		ivUserPrivacy.setImageResource(R.drawable.user_privacy);
		ivUserPrivacy.setVisibility(View.VISIBLE);

		ivUserAgreement.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.txtUserAgreementW, GameR.txtUserAgreementH,
				GameR.mainUserAgreementX, GameR.mainUserAgreementY));
		ivUserAgreement.setImageResource(R.drawable.user_agreement);
		ivUserAgreement.setVisibility(View.VISIBLE);

		ivWarningAge.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainWarningAgeW, GameR.mainWarningAgeH,
				GameR.mainWarningAgeX, GameR.mainWarningAgeY));
		ivWarningAge.setBackgroundResource(R.drawable.warnage);
		ivWarningAge.setVisibility(View.VISIBLE);

		ivContactme.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.txtContactmeW, GameR.txtContactmeH,
				GameR.mainContactmeX, GameR.mainContactmeY));
		ivContactme.setImageResource(R.drawable.contactme);
		ivContactme.setVisibility(View.GONE);

		ivBanGambling.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.txtBanGamblingW, GameR.txtBanGamblingH,
				GameR.mainBanGamblingX, GameR.mainBanGamblingY));
		ivBanGambling.setImageResource(R.drawable.user_ban_gambling);
		ivBanGambling.setVisibility(View.VISIBLE);

        //判断是否是春节
        sendExtraGift = ShowTime.beforeNewYear();

		// Runs before the new-user check, so both dialogs can open on the same visit.
		gift();
		// 新用户礼包：标志清除前每次回到欢迎界面都显示
		if (prefs.getNewUserGift())
		{
			showNewUserDialog();
		}
	}
	/**
	 * Shows the gift dialog when at least one day lies between the stored login date and today,
	 * then stores today, so it appears at most once per calendar day. A ParseException skips the
	 * gift and leaves the stored date unchanged.
	 */
	private void gift() {
        try {
            String today = TimeUtil.getCurrDateStr();
            String lastLoginTime = prefs.getLoginTime();
            int days = TimeUtil.daysBetween(lastLoginTime, today);
            if (days > 0) {
                showGiftDialog();
                prefs.saveLoginTime(today);
            }
        } catch (ParseException e) {

        }
    }

	/**
	 * Every click plays the button sound first. Most entries need a non-null myPay whose
	 * canPlayGame is true, and fall back to checkAndRequestPermission otherwise. Start takes a
	 * login path for one market value: a first visit shows the login dialog, and later visits
	 * repeat the stored login type.
	 */
	public void onMainLayoutBtnClick(View v)
	{
		playSound(GameR.btnSound, 0, 1f, 1f);

		switch (v.getId())
		{
			case R.id.btn_main_start:
			{
				bTurn = false;
				//判断登录
				if (market.equals("tencent_inapp")) {
				    if (!prefs.getHasTencentLogined()) {
				        showTencentLoginDialog();
                    } else {
				        login(prefs.getTencentLoginType());
                    }
				} else {
                    if (myPay != null) {
                        // Entering the game only goes through onStartGame here, after the
                        // main-screen references are cleared.
                        if (myPay.canPlayGame()) {
                            onStartGame();
                        }
                    } else {
                        checkAndRequestPermission();
                    }
                }
				break;
			}
			case R.id.btn_main_setting:
			{
				if (myPay != null) {
					if (!myPay.canPlayGame()) {
						checkAndRequestPermission();
					} else {
						bTurn = true;
						showSettingDialog();
					}
				}
				break;
			}
			case R.id.btn_main_exit:
			{
                exitGame();
				break;
			}
			case R.id.btn_main_help:
			{
				if (myPay != null) {
					if (!myPay.canPlayGame()) {
						checkAndRequestPermission();
					} else {
						showHelpDialog();
					}
				}
				break;
			}
			case R.id.btn_main_about:
			{
				if (myPay != null) {
					if (!myPay.canPlayGame()) {
						checkAndRequestPermission();
					} else {
						showAboutDialog();
					}
				}
				break;
			}
			case R.id.btn_main_user: {
				if (myPay != null) {
					if (!myPay.canPlayGame()) {
						checkAndRequestPermission();
					} else {
                        showRankDialog();
                    }
				}
                break;
            }
			case R.id.btn_main_shop: {
                if (myPay != null) {
                    if (!myPay.canPlayGame()) {
                        checkAndRequestPermission();
                    } else {
                        showPayDialog();
                    }
                }
                break;
            }
			case R.id.iv_main_watchvideo:
			{
				if (myPay != null) {
					if (!myPay.canPlayGame()) {
						checkAndRequestPermission();
					} else {
						if (myMob != null) {
							myMob.showVideo();
						}
					}
				}
				break;
			}
			case R.id.iv_main_getgift: {//获取礼品
				if (myPay != null) {
					if (!myPay.canPlayGame()) {
						checkAndRequestPermission();
					} else {
						Debug.print("----- get gift callback");
						showVerifyDialog();
					}
				}
				break;
			}
			case R.id.iv_main_user_privacy: {//获取隐私协议
				if (myPay != null) {
					if (!myPay.canPlayGame()) {
						checkAndRequestPermission();
					} else {
						PrivacyUtil.openPrivacy(this);
					}
				}
				break;
			}
			case R.id.iv_main_user_agreement: {//获取用户协议
				if (myPay != null) {
					if (!myPay.canPlayGame()) {
						checkAndRequestPermission();
					} else {
						PrivacyUtil.openUser(this);
					}
				}
				break;
			}
			case R.id.iv_main_warning_age: {//适龄提示
				if (myPay != null) {
					if (!myPay.canPlayGame()) {
						checkAndRequestPermission();
					} else {
						Debug.print("----- warning age callback");
						showWarnageDialog("适龄提示",  R.string.warnage_content,false);
					}
				}
				break;
			}
			case R.id.iv_main_ban_gambling: {
				if (myPay != null) {
					if (!myPay.canPlayGame()) {
						checkAndRequestPermission();
					} else {
						Intent intent = new Intent(this, PrivacyActivity.class);
						intent.putExtra("type", 3);
						startActivity(intent);
					}
				}
				break;
			}
		}
	}

	/**
	 * Each entry builds a new GameData and Game, seeded with the stored score and good-deal count.
	 * InitGameLayoutElements has to run before vg.setGD because it assigns vg. The level dialog
	 * opens immediately after entry.
	 */
	public void switchToGameLayout()
	{
		gData = new GameData();
		gData.goodDealTimes = prefs.getGoodDealTimes();
        game = new Game(0, prefs.getHumanScores(), 1500, 1500, gData);
        showLevelDialog = true;

        gameLayout = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.game, null);

        InitGameLayoutElements(gameLayout);
        vg.setGD(gData);
        setContentView(gameLayout);
		aTask = new AITask();
		dTask = new DelayTask();

		// The vertical band from the raised-card top to the bottom of a card at hand height; a
		// drag counts only when it starts and moves inside this band.
		yUpperBound = GameR.humanHandCardSY;
		yLowerBound = GameR.humanHandCardY+GameR.cardFrontL.getHeight();
		gestureOn = false;
		inGameLayout = true;
		showLevelDialog();
	}

	private void clearGameLayout()
	{
		btnGameDeal = null;
		btnGameGoodDeal = null;
		btnGame0 = null;
		btnGame1 = null;
		btnGame2 = null;
		btnGame3 = null;
		btnGameSetting = null;
		btnGameExit = null;
		btnGameShop = null;
	}

	/**
	 * Places the deal buttons on the human icon row and the four shared game buttons on one row;
	 * the four stay hidden until a bid or play turn shows them.
	 */
	private void InitGameLayoutElements(AbsoluteLayout layout)
	{
        // 发牌
		btnGameDeal = (ImageButton)layout.findViewById(R.id.btn_game_deal);
		btnGameDeal.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnDealW, GameR.gameBtnDealH, GameR.gameBtnDealX, GameR.humanIconY));
		btnGameDeal.setBackgroundResource(R.drawable.btn_game_deal);
		// 好牌发牌
		btnGameGoodDeal = (ImageButton)layout.findViewById(R.id.btn_game_good_deal);
		btnGameGoodDeal.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnDealW, GameR.gameBtnDealH, GameR.gameBtnGoodDealX, GameR.humanIconY));
		btnGameGoodDeal.setBackgroundResource(R.drawable.btn_good_deal);
		// The good-deal button exists only when consts.useInApp is set; newGamePrepare applies the
		// same rule.
		btnGameGoodDeal.setVisibility(consts.useInApp? View.VISIBLE:View.GONE);

		btnsForBid = true;
		btnGame0 = (ImageButton)layout.findViewById(R.id.btn_game0);
		btnGame0.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW, GameR.gameBtnH, GameR.gameBtn0X, GameR.gameBtnY));
		btnGame0.setBackgroundResource(R.drawable.btn_bid0);
		btnGame0.setVisibility(View.GONE);

		btnGame1 = (ImageButton)layout.findViewById(R.id.btn_game1);
		btnGame1.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW, GameR.gameBtnH, GameR.gameBtn1X, GameR.gameBtnY));
		btnGame1.setBackgroundResource(R.drawable.btn_bid1);
		btnGame1.setVisibility(View.GONE);

		btnGame2 = (ImageButton)layout.findViewById(R.id.btn_game2);
		btnGame2.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW, GameR.gameBtnH, GameR.gameBtn2X, GameR.gameBtnY));
		btnGame2.setBackgroundResource(R.drawable.btn_bid2);
		btnGame2.setVisibility(View.GONE);

		btnGame3 = (ImageButton)layout.findViewById(R.id.btn_game3);
		btnGame3.setLayoutParams(new AbsoluteLayout.LayoutParams(
				GameR.gameBtnW, GameR.gameBtnH, GameR.gameBtn3X, GameR.gameBtnY));
		btnGame3.setBackgroundResource(R.drawable.btn_bid3);
		btnGame3.setVisibility(View.GONE);

		// 设置 退出按钮
		btnGameSetting = (ImageButton)layout.findViewById(R.id.btn_game_setting);
		btnGameSetting.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.headBtnSize,
				GameR.headBtnSize, GameR.headBtnSettingX, GameR.headBtnY));
		btnGameSetting.setBackgroundResource(R.drawable.btn_head_setting);
		btnGameExit = (ImageButton)layout.findViewById(R.id.btn_game_exit);
		btnGameExit.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.headBtnSize,
				GameR.headBtnSize, GameR.headBtnExitX, GameR.headBtnY));
		btnGameExit.setBackgroundResource(R.drawable.btn_head_exit);
		btnGameShop = (ImageView) layout.findViewById(R.id.btn_game_shop);
		btnGameShop.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameShopBtnW, GameR.gameShopBtnH,
				GameR.screenWidth - GameR.gameShopBtnW, GameR.screenHeight / 2 - GameR.gameShopBtnH));
		btnGameShop.setImageBitmap(GameR.txtBtnShop);

		vg = (ViewGame)layout.findViewById(R.id.view_game);
	}

	/**
	 * While the settle overlay is shown, settleLayout is non-null and these buttons do nothing.
	 */
	public void onGameUtilBtnClick(View v)
	{
	    if (settleLayout != null) {
	        // 显示结算窗口的时候，屏蔽点击事件
	        return ;
        }
		switch (v.getId())
		{
			case R.id.btn_game_setting:
			{
				playSound(GameR.btnSound, 0, 1f, 1f);
				showSettingDialog();
				break;
			}
			case R.id.btn_game_exit:
			{
				playSound(GameR.btnSound, 0, 1f, 1f);
				showExitDialog(true);
				break;
			}
			case R.id.btn_game_shop: {
				playSound(GameR.btnSound, 0, 1f, 1f);
				showPayDialog();
				break;
			}
		}
	}

	public void returnToMainLayout()
	{
    	clearGameLayout();
    	switchToMainLayout(false);
	}

	/**
	 * Runs after a result is closed and through message 41. It does nothing before a game layout
	 * exists. The deal buttons come back only when btnGame1 is GONE, meaning no bid or play turn
	 * is showing buttons.
	 */
	public void newGamePrepare()
	{
	    if (vg == null) return;
        if (vg != null) {
            vg.invalidate();
        }

		if (btnGame1 == null) return;
		if (btnGame1.getVisibility() == View.GONE)
		{
			btnGameDeal.setVisibility(View.VISIBLE);
			btnGameGoodDeal.setVisibility(consts.useInApp? View.VISIBLE:View.GONE);
		}
		if (showLevelDialog)
		{
			showLevelDialog();
		}

	}

	private void refreshGameView() {
	    if (vg != null) {
	        vg.invalidate();
        }
    }

    public void shareGame(int score) {
		shareToOther(score);
    }

	/**
	 * Resets Game with the current dealType and starts the deal loop through delay type 31.
	 */
	private void newGameStart()
	{
		game.newGame(dealType);
		dTask.setNewDelay((byte) 31, DELAY_DEALING_MILLIS);
		tPool.addTask(dTask);
	}

	/**
	 * gestureOn is true only while a press that began inside the card band is active. startX is
	 * where it began and endX is the last x that moved by at least 3 px.
	 */
	private boolean gestureOn;
	private int yUpperBound;
	private int yLowerBound;
	private int startX;
	private int endX;

	public void checkIfShowLevelDialog()
	{
		if (gData.gameStatus == Game.STATUS_INITIAL)
		{
			if (showLevelDialog)
			{
				showLevelDialog();
			}
		}
	}

	public void setShowLevelDialog()
	{
		showLevelDialog = true;
	}

	/**
	 * Stores the chosen level as the base multiplier together with the current good-deal count,
	 * then repaints.
	 */
	public void chooseLevelDone(int level)
	{
		showLevelDialog = false;
		int goodDealTimes = prefs.getGoodDealTimes();
		game.setMBaseTimes(level, goodDealTimes);
		vg.invalidate();
	}

	/**
	 * The deal buttons are handled first and return. Good deal opens the pay dialog when the
	 * stored count is zero; otherwise it uses one count and picks a bomb or good deal. The four
	 * shared buttons mean bids or play actions depending on btnsForBid.
	 */
	public void onGameMainBtnClick(View v)
	{
		if (v.getId() == R.id.btn_game_deal)
		{
			btnGameDeal.setVisibility(View.GONE);
			btnGameGoodDeal.setVisibility(View.GONE);
			playSound(GameR.dealSound, 0, 0.33f, 1.7f);
			dealType = Game.DEAL_TYPE_NORMAL;
			newGameStart();
			return;
		} else if (v.getId() == R.id.btn_game_good_deal) {
			if (prefs.getGoodDealTimes() == 0) {
				// 弹出支付窗口
				showPayDialog();
			} else {
				btnGameDeal.setVisibility(View.GONE);
				btnGameGoodDeal.setVisibility(View.GONE);
				playSound(GameR.dealSound, 0, 0.33f, 1.7f);
				// 减少 好牌次数
				prefs.reduceGoodDealTimes();
				gData.goodDealTimes = prefs.getGoodDealTimes();

				Random r = new Random();
				// nextFloat lies in [0, 1), so a value above 0.5 picks the bomb deal about half of
				// the time.
				boolean bombDeal = r.nextFloat() > 0.5;
				if (bombDeal) {
					dealType = Game.DEAL_TYPE_BOMB;
				} else {
					dealType = Game.DEAL_TYPE_GOOD;
				}
				newGameStart();
			}
			return;
		} else if (v.getId() == R.id.btn_game_shop) {
		    tip("shop");
        }

		if (btnsForBid)
		{
			switch (v.getId())
			{
				case R.id.btn_game0:
				{
					bidButtonClick((byte) 0);
					break;
				}
				case R.id.btn_game1:
				{
					bidButtonClick((byte) 1);
					break;
				}
				case R.id.btn_game2:
				{
					bidButtonClick((byte) 2);
					break;
				}
				case R.id.btn_game3:
				{
					bidButtonClick((byte) 3);
					break;
				}
			}
		}
		else
		{
			switch (v.getId())
			{
				case R.id.btn_game0:
				{
					playPassClick();
					break;
				}
				case R.id.btn_game1:
				{
					playReChooseClick();
					break;
				}
				case R.id.btn_game2:
				{
					playHintClick();
					break;
				}
				case R.id.btn_game3:
				{
					playFollowClick();
					break;
				}
			}
		}
	}

	/**
	 * The human gets the play buttons; an AI seat gets the shared AITask, queued with the current
	 * AI delay.
	 */
	private void playerPlayTurn(byte tokenOwnerID)
	{
		switch (tokenOwnerID)
		{
			case Game.HUMAN_ID:
			{
				playShowButton();
				break;
			}
			case Game.AI1_ID:
			{
				aTask.setNewTask(AITask.TASK_TYPE_AI1_PLAY, DELAY_AI_MILLIS);
				tPool.addTask(aTask);
				break;
			}
			case Game.AI2_ID:
			{
				aTask.setNewTask(AITask.TASK_TYPE_AI2_PLAY, DELAY_AI_MILLIS);
				tPool.addTask(aTask);
				break;
			}
		}
	}

	/**
	 * Pass is hidden when game.isHumanInitiating() is true. Rechoose and follow start enabled only
	 * when a card is already selected. Hint is always shown and enabled.
	 */
	private void playShowButton()
	{
		if (btnsForBid)
		{
			btnsForBid = false;
			btnGame3.setBackgroundResource(R.drawable.btn_follow);
		}

        if (game.isHumanInitiating())
        {
            btnGame0.setVisibility(View.GONE);
        }
        else
        {
            btnGame0.setVisibility(View.VISIBLE);
            btnGame0.setBackgroundResource(R.drawable.btn_pass);
        }

		btnGame2.setBackgroundResource(R.drawable.btn_hint);
		btnGame2.setVisibility(View.VISIBLE);
		btnGame2.setEnabled(true);

		btnGame1.setVisibility(View.VISIBLE);
		btnGame3.setVisibility(View.VISIBLE);

		if (game.isHumanAnyCardSelected())
		{
			btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
			btnGame1.setEnabled(true);
			btnGame3.setBackgroundResource(R.drawable.btn_follow);
			btnGame3.setEnabled(true);
		}
		else
		{
			btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
			btnGame1.setEnabled(false);
			btnGame3.setBackgroundResource(R.drawable.btn_follow);
			btnGame3.setEnabled(false);
		}
	}

	/**
	 * The Message from the pass attempt is not needed; the pass is committed, the turn goes to AI1
	 * and the buttons are hidden.
	 */
	private void playPassClick()
	{
		game.playHumanAttempt(true);

		int sIndex = game.playTurnDoneSetGD(Game.HUMAN_ID);
		vg.invalidate();
		playSound(sIndex, 0, 1f, 1f);
		playerPlayTurn(Game.AI1_ID);
		hideButton();
	}

	private void playReChooseClick()
	{
		game.playHumanReChoose();
		vg.invalidate();

		btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
		btnGame1.setEnabled(false);
		btnGame3.setBackgroundResource(R.drawable.btn_follow);
		btnGame3.setEnabled(false);
	}

	/**
	 * A found hint selects cards in Game, so rechoose and follow get enabled. With no hint, the
	 * buttons hide and the human passes automatically after DELAY_AUTO_PASS (type 36).
	 */
	private void playHintClick()
	{
		boolean hintFound = game.playHumanHint();
		vg.invalidate();
		if (hintFound)
		{
			if (!btnGame3.isEnabled())
			{
				btnGame3.setBackgroundResource(R.drawable.btn_follow);
				btnGame3.setEnabled(true);
			}
			if (!btnGame1.isEnabled())
			{
				btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
				btnGame1.setEnabled(true);
			}
		}
		else
		{
			hideButton();
			dTask.setNewDelay((byte) 36, DELAY_AUTO_PASS);
			tPool.addTask(dTask);
		}
	}

	/**
	 * arg1 24 commits the play and hands the turn to AI1. 25 only repaints, leaving the turn and
	 * buttons with the human. 21 means the human has ended the hand and starts the finish timer.
	 * Any other code does nothing.
	 */
	private void playFollowClick()
	{
		Message msg = game.playHumanAttempt(false);
        int sIndex;
		switch (msg.arg1)
		{
			case 24:
			{
				sIndex = game.playTurnDoneSetGD(Game.HUMAN_ID);
				vg.invalidate();
				playSound(sIndex, 0, 1f, 1f);
				hideButton();
				playerPlayTurn(Game.AI1_ID);
				break;
			}
			case 25:
			{
				vg.invalidate();
				break;
			}
			case 21:
			{
				sIndex = game.playTurnDoneSetGD(Game.HUMAN_ID);
				vg.invalidate();
				playSound(sIndex, 0, 1f, 1f);
				hideButton();
				dTask.setNewDelay((byte) 34, DELAY_PLAYING_TO_FINISHED);
				tPool.addTask(dTask);
				break;
			}
		}
	}

	/**
	 * Same steps as playPassClick, without hiding buttons, because playHintClick already hid them
	 * before scheduling this.
	 */
	public void autoPass()
	{
		game.playHumanAttempt(true);

		int sIndex = game.playTurnDoneSetGD(Game.HUMAN_ID);
		vg.invalidate();
		playSound(sIndex, 0, 1f, 1f);
		playerPlayTurn(Game.AI1_ID);
	}

	private void playerBidTurn(byte tokenOwnerID)
	{
		switch (tokenOwnerID)
		{
			case Game.HUMAN_ID:
			{
				bidShowButton();
				break;
			}
			case Game.AI1_ID:
			{
				aTask.setNewTask(AITask.TASK_TYPE_AI1_BID, DELAY_AI_MILLIS);
				tPool.addTask(aTask);
				break;
			}
			case Game.AI2_ID:
			{
				aTask.setNewTask(AITask.TASK_TYPE_AI2_BID, DELAY_AI_MILLIS);
				tPool.addTask(aTask);
				break;
			}
		}
	}

	/**
	 * Buttons below the minimum allowed bid are disabled, and bid 0 stays available. With a
	 * minimum of 2, bid 1 is disabled and 0, 2 and 3 stay enabled; with 3, only 0 and 3 remain.
	 * Any other minimum leaves all four enabled.
	 */
	private void bidShowButton()
	{
		byte minAllowBid = game.bidHumanTurnGetMinBidValue();
		if (!btnsForBid)
		{
			btnsForBid = true;
			btnGame3.setBackgroundResource(R.drawable.btn_bid3);
		}

		if (!btnGame0.isShown())
		{
			btnGame0.setVisibility(View.VISIBLE);
		}
		btnGame0.setBackgroundResource(R.drawable.btn_bid0);
		btnGame0.setEnabled(true);
		btnGame1.setEnabled(true);
		btnGame2.setEnabled(true);
		btnGame3.setBackgroundResource(R.drawable.btn_bid3);
		btnGame3.setEnabled(true);

		switch (minAllowBid)
		{
			case 1:
			{
				btnGame1.setBackgroundResource(R.drawable.btn_bid1);
				btnGame2.setBackgroundResource(R.drawable.btn_bid2);
				break;
			}
			case 2:
			{
				btnGame1.setBackgroundResource(R.drawable.btn_bid1);
				btnGame1.setEnabled(false);

				btnGame2.setBackgroundResource(R.drawable.btn_bid2);
				break;
			}
			case 3:
			{
				btnGame1.setBackgroundResource(R.drawable.btn_bid1);
				btnGame1.setEnabled(false);
				
				btnGame2.setBackgroundResource(R.drawable.btn_bid2);
				btnGame2.setEnabled(false);
				break;
			}
		}
		
		btnGame0.setVisibility(View.VISIBLE);
		btnGame1.setVisibility(View.VISIBLE);
		btnGame2.setVisibility(View.VISIBLE);
		btnGame3.setVisibility(View.VISIBLE);

		btnGame0.invalidate();
		btnGame1.invalidate();
		btnGame2.invalidate();
		btnGame3.invalidate();
	}
	
	/**
	 * arg1 12 ends bidding and starts play after the bid-to-play delay. 11 leads to a redeal
	 * through type 33 with the same dealType. Any other code passes the bid to AI1. The buttons
	 * are hidden in every branch.
	 */
	private void bidButtonClick(byte score)
	{
		Message msg = game.bidHumanTurn(score);
		if (msg.arg1 == 12)
		{
			game.bidTurnDoneSetGD(Game.HUMAN_ID);
			vg.invalidate();
			playSound(GameR.bidSound[gData.bid[Game.HUMAN_ID]], 0, 1f, 1f);

			dTask.setNewDelay((byte) 32, DELAY_BIDDING_TO_PLAYING);
			tPool.addTask(dTask);
		}
		else if (msg.arg1 == 11)	// 重新发牌
		{
			game.bidTurnDoneSetGD(Game.HUMAN_ID);
			vg.invalidate();
			playSound(GameR.bidSound[gData.bid[Game.HUMAN_ID]], 0, 1f, 1f);

			dTask.setNewDelay((byte) 33, DELAY_BIDDING_TO_PLAYING);
			tPool.addTask(dTask);
		}
		else
		{
			game.bidTurnDoneSetGD(Game.HUMAN_ID);
			vg.invalidate();
			playSound(GameR.bidSound[gData.bid[Game.HUMAN_ID]], 0, 1f, 1f);
			playerBidTurn(Game.AI1_ID);
		}
		hideButton();
	}
	
	private void hideButton()
	{
		btnGame0.setVisibility(View.GONE);
		btnGame1.setVisibility(View.GONE);
		btnGame2.setVisibility(View.GONE);
		btnGame3.setVisibility(View.GONE);
	}

	/**
	 * Always consumes the event. Only the first pointer's coordinates are read, and nothing
	 * happens outside the game layout.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!inGameLayout)
		{
			return true;
		}

		int x;
		int y;
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				if (gestureAllowed())
				{
					y = (int)event.getY(0);
					if (y >= yUpperBound && y <= yLowerBound)
					{
						gestureOn = true;
						startX = (int)event.getX(0);
						endX = startX;
						gestureOngoing();
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				if (gestureOn)
				{
					if (gestureAllowed())
					{
						gestureFinished();
					}
					else
					{
						gestureCleanFlag();
					}
				}
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				if (gestureOn)
				{
					if (gestureAllowed())
					{
						y = (int)event.getY(0);
						if (y >= yUpperBound && y <= yLowerBound)
						{
							x = (int)event.getX(0);
							// Moves under 3 px are ignored, which limits how often the hand range
							// is recomputed and redrawn.
							if (Math.abs(endX - x) >= 3)
							{
								endX = x;
								gestureOngoing();
							}
						}
					}
					else
					{
						gestureCleanFlag();
					}
				}
			}
		}

		return true;
	}
	
	/**
	 * Drags work during bidding and playing while the human still holds cards; otherwise a running
	 * drag is cancelled.
	 */
	private boolean gestureAllowed()
	{
		byte status = gData.gameStatus;
		byte humanCardCount = gData.hHandCardC;
		if ((status == Game.STATUS_BIDDING
				|| status == Game.STATUS_PLAYING)
				&& humanCardCount > 0)
		{
			return true;
		}

		return false;
	}
	
	/**
	 * Turns the dragged x range into card indices. The hand spans gap*(n-1)+cardWidth and is
	 * squeezed to humanHandCardW when wider, or centred when narrower. An index is (x -
	 * cardStartX)/xGap truncated, and x over the last card's full face maps to the last index.
	 * With 17 cards, gap 40, card width 100 and area 1000, the hand starts 130 px in, and offsets
	 * 85 to 210 select cards 2 to 5.
	 */
	private void gestureOngoing()
	{
		int tempX;
		int tempEndX;
		if (startX < endX)
		{
			tempX = startX;
			tempEndX = endX;
		}
		else
		{
			tempX = endX;
			tempEndX = startX;
		}

		byte from;
		byte to;
		int cardStartX;
		int cardEndX;
		boolean invalidate = false;
		float xGap;

		byte handCardC = gData.hHandCardC;
        
		int areaW = (int) (GameR.humanHandCardXGape * (handCardC - 1) + GameR.cardFrontL.getWidth());
		if (areaW > GameR.humanHandCardW)
		{
			cardStartX = GameR.humanHandCardX;
			cardEndX = GameR.humanHandCardX + GameR.humanHandCardW;
			xGap = (GameR.humanHandCardW-GameR.cardFrontL.getWidth())/(float)(handCardC-1);
		}
		else
		{
			cardStartX = GameR.humanHandCardX
							+ (GameR.humanHandCardW - areaW) / 2;
			cardEndX = cardStartX + areaW;
			xGap = GameR.humanHandCardXGape;
		}
		
		// A range that lies wholly left or wholly right of the hand gives -1/-1, meaning no cards;
		// a range covering the whole hand gives 0 to n-1.
		if (tempX < cardStartX)
		{
			if (tempEndX <= cardEndX)
			{
				if (tempEndX <= cardStartX)
				{
					to = -1;
					from = -1;
				}
				else
				{
					if (tempEndX <= cardEndX - GameR.cardFrontL.getWidth())
					{
						to = (byte)((tempEndX-cardStartX)/xGap);
					}
					else
					{
						to = (byte) (handCardC - 1);
					}
					from = 0;
				}
			}
			else
			{
				to = (byte) (handCardC - 1);
				from = 0;
			}
		}
		else if (tempX < cardEndX)
		{
			if (tempEndX < cardEndX)
			{
				if (tempEndX > cardEndX - GameR.cardFrontL.getWidth())
				{
					to = (byte) (handCardC - 1);
				}
				else
				{
					to = (byte)((tempEndX - cardStartX)/xGap);
				}
				if (tempX <= cardEndX - GameR.cardFrontL.getWidth())
				{
					from = (byte) ((tempX - cardStartX) / xGap);
				}
				else
				{
					from = (byte) (handCardC - 1);
				}
			}
			else
			{
				if (tempX > cardEndX - GameR.cardFrontL.getWidth())
				{
					from = (byte) (handCardC - 1);
				}
				else
				{
					from = (byte)((tempX - cardStartX)/xGap);
				}
				to = (byte) (handCardC - 1);
			}
		}
		else
		{
			from = -1;
			to = -1;
		}

		// A changed start also resets the end. The view repaints only when either bound changed.
		if (from != gData.reverseFrom)
		{
			gData.reverseFrom = from;
			gData.reverseTo = to;
			invalidate = true;
		}
		else
		{
			if (to != gData.reverseTo)
			{
				gData.reverseTo = to;
				invalidate = true;
			}
		}

		if (invalidate)
		{
			vg.invalidate();
		}
	}
	
	/**
	 * Takes the marked range, clears it in GameData, then flips those cards through
	 * humanReverseCard. During the human's play turn with buttons showing, rechoose and follow are
	 * enabled exactly when any card is left selected.
	 */
	private void gestureFinished()
	{
		byte from = gData.reverseFrom;
		byte to = gData.reverseTo;

		gData.reverseTo = -1;
		gData.reverseFrom = -1;
		if (from != -1)
		{
			boolean anySelected = game.humanReverseCard(from, to);
			if (inGameLayout)
			{
				if (gData.tokenOwnerID == Game.HUMAN_ID && gData.gameStatus == Game.STATUS_PLAYING
						&& btnGame1.isShown())
				{
					if (anySelected)
					{
						if (!btnGame3.isEnabled())
						{
							btnGame3.setBackgroundResource(R.drawable.btn_follow);
							btnGame3.setEnabled(true);
						}
						if (!btnGame1.isEnabled())
						{
							btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
							btnGame1.setEnabled(true);
						}
					}
					else
					{
						if (btnGame3.isEnabled())
						{
							btnGame3.setBackgroundResource(R.drawable.btn_follow);
							btnGame3.setEnabled(false);
						}
						if (btnGame1.isEnabled())
						{
							btnGame1.setBackgroundResource(R.drawable.btn_rechoose);
							btnGame1.setEnabled(false);
						}
					}
				}
			}
		}
		vg.invalidate();
		gestureCleanFlag();
	}

	/**
	 * Ends the drag and clears the marked range, so the view no longer draws it.
	 */
	private void gestureCleanFlag()
	{
		gestureOn = false;
		gData.reverseTo = -1;
		gData.reverseFrom = -1;
	}

    public void showNewUserDialog() {
	    new DialogNewUser(this).show();
    }

    public void showGiftDialog() {
        new DialogGift(this, sendExtraGift).show();
    }

    public void showExitDialog(boolean isSinglePlay) {
	    new DialogExit(this, isSinglePlay).show();
    }

    public void showTencentLoginDialog() {
	    new DialogLogin(this).show();
	}

    public void showPrivacyDialog() {
	    String app = getApplicationName(this);
        View content = LayoutInflater.from(this).inflate(R.layout.protocol_dialog_content, null);
        TextView protocolTxt = content.findViewById(R.id.center_content);
        // The application name fills both placeholders in protocol_content.
        protocolTxt.setText(getString(R.string.protocol_content, app, app));
        new ProtocolDialog(this, "隐私协议", content).show();
    }

    /**
     * A labelRes of 0 means the label was given as plain text, so nonLocalizedLabel is used
     * instead of a string resource.
     */
    private String getApplicationName(Context context) {
        int stringId;
        ApplicationInfo applicationInfo =  context.getApplicationInfo();
        stringId = applicationInfo.labelRes;
        return stringId == 0?applicationInfo.nonLocalizedLabel.toString():context.getString(stringId);
    }

    public void showVerifyDialog() {
	    new DialogVerify(this).show();
    }

    public void showHelpDialog()
    {
        new DialogHelp(this).show();
    }

    public void showLevelDialog()
    {
    	if (game != null) {
			new DialogLevel(this, game.getHumanScore()).show();
		}
    }

	public void showAboutDialog() {
		new DialogAbout(this).show();
	}

	public void showSettingDialog()
	{
		new DialogSetting(this).show();
	}

	public void showTurnDialog()
	{
		new DialogTurn(this).show();
	}

	/**
	 * Scores the hand, then compares the score level before and after. On a change, the level
	 * dialog is requested when the score did not drop, or when it dropped and the current base
	 * multiplier still equals the old level. The game count is saved before the overlay appears,
	 * and showMob relies on it.
	 */
	public void showSettleDialog()
	{
		GameResult gr = game.finishedToSettle();

		int lastScoreLevel = GameR.getMaxLevelMTimes(gr.HumanNewScore- gr.HumanSVector);
		if (lastScoreLevel != GameR.getMaxLevelMTimes(gr.HumanNewScore))
		{
			// With HumanSVector as the change, this holds exactly when the change is zero or
			// positive.
			if (gr.HumanNewScore - gr.HumanSVector <= gr.HumanNewScore)
			{
				showLevelDialog = true;
			} else if (game.getMBaseTimes() == lastScoreLevel) {
                showLevelDialog = true;
            }
		}
		prefs.setScores(gr.HumanNewScore);
		int times = prefs.getGameTimes();
		prefs.setGameTimes(times+1);

        addSettleDialog(gr);

        updateConfig();
	}

	/**
	 * The result view is centred inside gameLayout and slides in from one screen height above.
	 * While it exists, the util buttons are blocked and Back closes it.
	 */
	private void addSettleDialog(GameResult gr) {
        settleLayout = (AbsoluteLayout) getLayoutInflater().inflate(R.layout.settle, null);
        settleLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.largePopWinW, GameR.largePopWinH,
                (GameR.screenWidth-GameR.largePopWinW)/2, (GameR.screenHeight-GameR.largePopWinH)/2));

        initSettleDialogElements(settleLayout, gr);
        gameLayout.addView(settleLayout);
        slideView(settleLayout, -GameR.screenHeight, 0);
    }

    /**
     * Clearing settleLayout re-enables the util buttons and restores normal Back handling.
     */
    private void removeSettleDialog() {
        gameLayout.removeView(settleLayout);
        settleLayout = null;
    }

    /**
     * The view slides from fromY to toY with an overshoot. It starts 500 ms late and runs for 500 ms,
     * so showMob fires about one second after the call.
     */
    public void slideView(View v,float fromY,float toY){
        TranslateAnimation tAnimation = new TranslateAnimation(0f, 0f, fromY, toY);
        tAnimation.setInterpolator(new OvershootInterpolator());
        tAnimation.setDuration(500);
        tAnimation.setStartOffset(500);
        tAnimation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showMob();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        v.startAnimation(tAnimation);
    }
    

	/**
	 * Share and watch-video share the centre slot and both start hidden. Continue closes the
	 * overlay and prepares a new deal. Exit returns to the main menu, which clears inGameLayout.
	 */
	private void initSettleDialogElements(AbsoluteLayout layout, GameResult gr)
	{
	    ViewSettle vs = layout.findViewById(R.id.view_settle);
	    vs.setGameResult(gr);
	    ImageButton btnCancel = (ImageButton) layout.findViewById(R.id.btn_settle_exit);
		ImageButton btnOK = (ImageButton) layout.findViewById(R.id.btn_settle_continue);
		ImageButton btnShare = (ImageButton) layout.findViewById(R.id.btn_settle_share);
		ImageButton btnWatchVideo = (ImageButton) layout.findViewById(R.id.btn_settle_watchvideo);
		btnCancel.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, GameR.popWinSpanX, GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY));
		btnShare.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, (GameR.largePopWinW-GameR.gameBtnW)/2, GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY));
		btnShare.setVisibility(View.GONE);
		btnOK.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.gameBtnW, GameR.gameBtnH, GameR.largePopWinW-GameR.gameBtnW-GameR.popWinSpanX, GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY));
		btnWatchVideo.setLayoutParams(new AbsoluteLayout.LayoutParams(GameR.mainBtnWatchVideoW, GameR.mainBtnWatchVideoH,
				(GameR.largePopWinW-GameR.gameBtnW)/2, GameR.largePopWinH-GameR.gameBtnH-GameR.popWinSpanY));
		
		btnCancel.setBackgroundResource(R.drawable.btn_exit);
		btnOK.setBackgroundResource(R.drawable.btn_continue);
		btnShare.setBackgroundResource(R.drawable.btn_share);
		btnWatchVideo.setBackgroundResource(R.drawable.btn_watch_video);
		btnWatchVideo.setVisibility(View.GONE);

		btnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
                removeSettleDialog();
                newGamePrepare();
			}
		});

		btnShare.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
                removeSettleDialog();
                shareToOther(prefs.getHumanScores());
                newGamePrepare();
            }
        });

		btnCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                removeSettleDialog();
                switchToMainLayout(false);
            }
        });

		btnWatchVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				removeSettleDialog();
				if (myMob != null) {
					myMob.showVideo();
				}
			}
		});
	}

	public void showPayDialog() {
        new DialogPay(this).show();
    }

	/**
	 * Adds 3 good deals during the festive period and 1 otherwise; called from outside this class.
	 */
	public void getGift()
	{
	    // 在春节
	    if (sendExtraGift) {
	        prefs.addGoodDealTimes(3);
        } else {
		    prefs.addGoodDealTimes(1);
        }
	}
	/**
	 * Clearing the flag stops setMainLayoutAsWelcome from opening the new-user dialog again.
	 */
	public void newUserGift()
	{
		prefs.addGoodDealTimes(3);
		prefs.setNewUserGift(false);
		tip("恭喜你获得了3次好牌");
	}

	/**
	 * Back closes an open result and prepares a deal, opens the exit dialog in game, and uses
	 * exitGame on the menu. Volume keys step by a tenth of the maximum and clamp to the range.
	 * With a maximum of 15 and level 7, up gives 8.5, which stores 8 while GameR gets the ratio
	 * 8.5/15, about 0.57.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (settleLayout != null) {
				removeSettleDialog();
				newGamePrepare();
			} else {
                if (inGameLayout) {
                    showExitDialog(inGameLayout);
                } else {
                    // 不在游戏界面 也需要判断的
                    exitGame();
                }
            }
            return true;
		}

		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			float max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float now = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			now = now+ max/10f;
			if (now > max)
			{
				now = max;
			}
			// Flag 1 is AudioManager.FLAG_SHOW_UI, so the system volume panel appears.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, (int)now, 1);
			GameR.setPlayerVolumeRatio(now/max);
			return true;
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			float max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float now = am.getStreamVolume(AudioManager.STREAM_MUSIC);
			now = now- max/10f;
			if (now < 0)
			{
				now = 0f;
			}
			am.setStreamVolume(AudioManager.STREAM_MUSIC, (int) now, 1);
			GameR.setPlayerVolumeRatio(now/max);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Persists the switch and applies it at once to later playSound calls.
	 */
	public void setMusicOnOff(boolean musicOn)
	{
		MUSIC_ON = musicOn;
		prefs.setMusic(musicOn);

		updateConfig();
	}

	/**
	 * Indexes other than 1 to 3 keep the current delay but are still stored in prefs.
	 */
	public void setDelayAImillis(int indexOfSet)
	{
		switch (indexOfSet)
		{
			case 1:
			{
				DELAY_AI_MILLIS = 400;
				break;
			}
			case 2:
			{
				DELAY_AI_MILLIS = 700;
				break;
			}
			case 3:
			{
				DELAY_AI_MILLIS = 1500;
				break;
			}
		}

		prefs.setSpeedAi(indexOfSet);

		updateConfig();
	}

	/**
	 * Silent when music is off; otherwise the arguments are forwarded to GameR.playSound in its
	 * own order.
	 */
	public void playSound(int index, int loop, float left, float right)
	{
		if (MUSIC_ON)
		{
			GameR.playSound(index, left, 1, loop, right);
		}
	}


    /**
     * For one market value, this opens the app's page in that store's own app through a VIEW
     * intent bound to the store package. Otherwise, the score and share URL go out as plain text
     * through a system chooser.
     */
    public void shareToOther(int score) {
		String text = String.format("这个斗地主很好玩,我获得了%d分，小伙伴们快来试试吧,%s", score,consts.getShareUrl());
		if (market.equals("oppo")) {
			Uri uri = Uri.parse("market://details?id=com.belvitor.game.llpoker&caller=com.belvitor.game.llpoker");
			Intent i = new Intent("android.intent.action.VIEW", uri);
			i.setPackage("com.oppo.market");
			startActivity(i);
		} else {
			Intent i_share = new Intent(Intent.ACTION_SEND);
			i_share.setType("text/plain");
			i_share.putExtra(Intent.EXTRA_SUBJECT, "分享吧");
			i_share.putExtra(Intent.EXTRA_TEXT, text);
			i_share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(i_share, getTitle()));
		}
	}

	private String getShareUrl() {
		String url;
		if (market == "huawei") {
			url = "http://appstore.huawei.com/app/C10250846";
		} else if (market == "vivo") {
			url = "http://appstore.vivo.com.cn/appinfo/downloadApkFile?id=2206276";
		} else if (market.equals("oppo")) {
			url = "market://details?id=com.belvitor.game.llpoker";
		} else {
			url = consts.poker_share_common_url;
		}
		return url;
	}
	/**
	 * The listed market values exit through myPay.exitGame; the rest show this app's exit dialog
	 * in menu mode.
	 */
	private void exitGame() {
	    boolean directExit = false;
	    if (market == "vivo" || market == "oppo" ||
                market == "uc" || market == "wdj" || market.equals("xiaomi")) {
            directExit = true;
        }
	    if (directExit) {
            if (myPay != null) {
                myPay.exitGame();
            }
        } else {
            showExitDialog(false);
        }
    }

    /**
     * Keeps gData's copy of the count in step with prefs so the view shows the new value.
     */
    private void reduceGoodDealTimes() {
        prefs.reduceGoodDealTimes();
        gData.goodDealTimes = prefs.getGoodDealTimes();

        updateConfig();
    }

    /**
     * gData stays null until the first game starts, and a payment can finish on the menu, hence
     * the check.
     */
    private void addGoodDealTimes(int amount) {
        prefs.addGoodDealTimes(amount);
        if (gData != null) {
            gData.goodDealTimes = prefs.getGoodDealTimes();
        }

        updateConfig();
    }

    /**
     * Updates gData's score copy from prefs only when a game has been started.
     */
    private void addHumanScores(int score) {
        prefs.addScores(score);

        if (gData != null) {
            gData.hScore = prefs.getHumanScores();
        }

        updateConfig();
    }

    public void verifyGiftCode(String code) {
		Debug.print("verifyGiftCode : " + code);
		Map<String, String> data = new HashMap<>();
		data.put("code", code);
		data.put("package_name", getPackageName());
        data.put("channel", market);
        data.put("user_id", "" + currentUserId);
	}

	/**
	 * Posts through runOnUiThread so it can be called from any thread.
	 */
	private void tip(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ActivityPoker.this, text, Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void checkAndRequestPermission() {

    }

    public void closeAd() {

    }

    @Override
    public void onUpdateRank(int myRank) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // initData runs once for each entry in permissions that names the phone-state permission.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals("android.permission.READ_PHONE_STATE")) {
                Debug.print("has all permission granted");
                initData();
            }
        }
    }

    /**
     * Returns true for an empty array.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (myPay != null) {
            myPay.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (myPay != null) {
            myPay.onNewIntent(intent);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (myPay != null) {
            myPay.onRestart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (myPay != null) {
            myPay.onStop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (myPay != null) {
            myPay.onStart();
        }
    }

    public void startPay(String productId) {
	    if (myPay != null) {
	        myPay.startPay(productId);
        }
    }

    @Override
    public void onPaySuccess(String productId) {
        int amount = consts.getPokerAmount(productId);
        addGoodDealTimes(amount);
        handler.sendEmptyMessage(42);
    }

    @Override
    public void onPayFailed(int code, String errorMsg) {
	    //发牌
        handler.sendEmptyMessage(41);
    }

    private void toast(final String toast) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(me, toast, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onVideoReward() {
        int amount = 2;
        addGoodDealTimes(amount);
        toast(String.format("恭喜你获得%d次好牌", amount));
        handler.sendEmptyMessage(41);
    }

    @Override
    public void onUserInfo(User user) {
	    if (!user.isAdult) {
            showWarnageDialog("适龄提示", R.string.warnage, true);
        }
    }

    public void showRankDialog() {
    }

    public void showShareDialog(int score) {
    }

    /**
     * Standard AlertDialog whose OK button only dismisses it; content is a string resource id.
     */
    public void showWarnageDialog(String title, int content, boolean singleSelect) {
        new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }

    public void updateConfig() {
    }

    private boolean isShowWatchVideo() {
	    //默认是显示的
        return true;
    }

	private void initTimer() {
	}

	/**
	 * Called when the result overlay's slide-in ends. showSettleDialog has already incremented the
	 * game count, so an interstitial loads after games 3, 6, 9 and so on.
	 */
	private void showMob() {
		int times = prefs.getGameTimes();
		if (times % 3 == 0) {
			myMob.loadInstl();
		}
	}
}
