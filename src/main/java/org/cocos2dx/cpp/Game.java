/*
 * The main game activity, linking the native Cocos2d-x side to Android services. Native code posts
 * integer request codes through cppMsgSendToJava into a MessageHandler, which opens store and
 * share intents, shows ads, launches purchases or finishes the activity. A 20000 message re-queues
 * itself about once a second and counts ticks in count. Those ticks hide the splash image,
 * initialise Cocos2dxHelper, load ads, report ad readiness to native code, and time the throttle
 * on interstitial and tap ads. Results going back to native code, such as bought items, offerwall
 * coins and watched videos, pass through the static native methods.
 */
package org.cocos2dx.cpp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.statsig.androidsdk.Statsig;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import m.bubble.shooter.dragon.pop.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

public class Game extends BillingActivity {

	/**
	 * Full-window splash view. It is null until showSplashImage runs in onCreate.
	 */
	private ImageView bgImageView = null;
	/**
	 * Number of 20000 ticks handled since onCreate. With one tick about every second, it acts as
	 * the uptime clock for the splash, ad loading and ad throttling.
	 */
	int count = 0;
	/**
	 * Tick count when an interstitial or tap ad was last shown. The two ad types share it, and 0
	 * means none has been shown yet.
	 */
	int lastShowAd = 0;
    /**
     * Set by the show-video request and cleared by the next tick, which then shows the rewarded
     * video, so the request waits up to about a second.
     */
    boolean showVideo = false;

	/**
	 * These are implemented in native code. Calling any of them before the native library is
	 * loaded throws UnsatisfiedLinkError.
	 */
	public static native void sendOfferwallStatus(int status);
	public static native void sendVideoStatus(int status);
	public static native void sendVideoWatched(String placementId);
	public static native void notifyItemBought(int itemID);
	public static native void notifyOfferwallCoinsGot(int coins);
	public static native void notifyShowOurBigAd(int status);
	public static native int getLevel();



    /**
     * Static, so callers without a Game reference can pass coin counts and bought item ids
     * straight on to native code.
     */
    public static void onOfferwallCoinsGot(int numberOfCoins) {
        Log.e("fff", "#####onOfferwallCoinsGot = " + numberOfCoins);
        notifyOfferwallCoinsGot(numberOfCoins);
    }
    public static void onItemBought(int itemID) {
        Log.e("fff", "#####onItemBought = " + itemID);
        notifyItemBought(itemID);
    }
	private void showSplashImage() {
		bgImageView = new ImageView(this);
		// FIT_XY stretches the drawable to the full window without keeping its aspect ratio.
		bgImageView.setImageResource(R.drawable.bg);
		bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);

		addContentView(this.bgImageView, new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
	}
	/**
	 * Divides by the display density and adds 0.5 before the int cast, which rounds to the nearest
	 * dp. For example, 75 px at density 2.0 gives 37.5 + 0.5 = 38. The cast truncates toward zero,
	 * so for -10 px the same sum gives -4.5 and then -4.
	 */
	public static int pxToDp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	private void createNotificationChannel() {
		// Create the NotificationChannel, but only on API 26+ because
		// the NotificationChannel class is new and not in the support library
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// The channel id, its visible name and its description all come from the app_name
			// string.
			CharSequence name = getString(R.string.app_name);
			String description = getString(R.string.app_name);
			int importance = NotificationManager.IMPORTANCE_DEFAULT;
			NotificationChannel channel = new NotificationChannel(getString(R.string.app_name), name, importance);
			channel.setDescription(description);
			// Register the channel with the system; you can't change the importance
			// or other notification behaviors after this
			NotificationManager notificationManager = getSystemService(NotificationManager.class);
			notificationManager.createNotificationChannel(channel);

		}
	}
	public static void sendStatistics(final String caseId) {
		// Only logs the case id. Nothing else is done with it.
		Log.e("fff", "sendStatistics" +caseId);
	}

	public void openStorePage(String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		startActivity(intent);
	}


	@Override
	public void rewardedVideoComplete() {
		// Runs the parent's logging, then tells native code a video was watched, passing an empty
		// placement id.
		super.rewardedVideoComplete();
		Log.e("rewardedVideoComplete", "rewardedVideoComplete");
		sendVideoWatched("");
	}

    /**
     * Logs a level_win event to Statsig. The level is zero-padded to four digits, so 7 becomes
     * "0007" while 12345 stays "12345".
     */
    public void winLevel(int level){
        Map<String, String> map_statsig = new HashMap<>();
        map_statsig.put("level_name", String.format("%04d", level));
        map_statsig.put("level_type", CJni.levelPrefix() + "data");
        Statsig.logEvent("level_win", map_statsig);
    }

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}
	/**
	 * Queues the request code on messageHandler, so the request runs on the handler's thread
	 * rather than the caller's. messageHandler is null until onCreate, so a call before then
	 * throws NullPointerException.
	 */
	public void cppMsgSendToJava(int what){
		Message message = new Message();
		message.what = what;
		messageHandler.sendMessage(message);
	}
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending 20000 messages stops the tick loop from re-arming after destruction.
        // Other request codes already queued are left in place.
        Statsig.shutdown();
        messageHandler.removeMessages(20000);
    }

    MessageHandler messageHandler;
    /**
     * Does nothing when the splash was never added. The tick handler calls it on ticks 4 and 5, so
     * hiding it twice has no further effect.
     */
    public void hideSplashImage() {
        if (bgImageView != null) {
            bgImageView.setVisibility(View.GONE);
        }
    }
    /**
     * Requests interstitial, rewarded and tap ads through the inherited load methods. It runs at
     * tick 5 and again on every load-ads request.
     */
    public void loadAds() {
        Log.e("fff", "#############################loadAds#######################");
        loadUnityInterstitial();
        loadUnityRewarded();
        loadUnityTapAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flag, the short-edges cutout mode on API 28 and later, and the immersive
        // sticky flags together let the game draw under the status bar, the cutout and the
        // navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams attributes = getWindow().getAttributes();
			attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			getWindow().setAttributes(attributes);
		}
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
				| View.SYSTEM_UI_FLAG_FULLSCREEN);
        // The splash view is added before super.onCreate; hideSplashImage later hides it by setting
        // it GONE.
        showSplashImage();
        super.onCreate(savedInstanceState);
        // The handler is created here, on the thread running onCreate, and binds to that thread's
        // Looper. The first tick is queued one second ahead, and each tick queues the next.
        messageHandler = new MessageHandler();
        Message message = new Message();
        message.what = 20000;
        messageHandler.sendMessageDelayed(message, 1000);

		// CJni.game must be set before tick 3, which passes it to Cocos2dxHelper.init.
		CJni.game = this;
		init();
		createNotificationChannel();

		{
			Calendar calendar = Calendar.getInstance();
			long curTime = calendar.getTimeInMillis();
			SharedPreferences.Editor ed = getSharedPreferences("config", MODE_PRIVATE).edit();
			// Records the launch time in the config preferences. commit writes synchronously on
			// this thread.
			ed.putLong("start_time",curTime);
			ed.commit();
			Intent intent;

			int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
			if(currentHour < 8 ){
				calendar.set(Calendar.HOUR_OF_DAY, 10);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
			}else{
				calendar.set(Calendar.HOUR_OF_DAY, 20);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
			}
			intent = new Intent(getApplicationContext(), NotificationReceiver.class).setAction(Constants.appTag + "_NOTIFICATION_MESSAGE");
		}
	}

	/**
	 * As an inner class it reads and writes the activity's count, lastShowAd and showVideo
	 * directly. Every message runs on one Looper thread, so these fields see no concurrent access
	 * from the handler.
	 */
	class MessageHandler extends Handler{
		public MessageHandler() {
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				switch (msg.what) {
					case 20000:
						// Tick timeline: ticks 4 and 5 hide the splash, tick 5 loads ads, and from
						// tick 5 on every third tick (5, 8, 11, and so on) reports ad readiness.
						count++;
						if(count > 3 && count <= 5){
							hideSplashImage();
						}
						// At the third tick (about three seconds) the helper is initialised with
						// the activity stored in CJni.game during onCreate; any exception is
						// swallowed.
						if(count == 3){
							try {
								Cocos2dxHelper.init(CJni.game);
							}catch (Exception e){}
						}
						if(count ==5)
						{
							loadAds();
						}
						if( count%3 == 2 && count >= 5)
						{
							// 1 means ready and 0 means not ready, so native code gets fresh video
							// and offerwall status about every three seconds.
							if(isRewardedVideoReady()) {
								sendVideoStatus(1);
							}
							else{
								sendVideoStatus(0);
							}
							if(isTapAdReady()) {
								sendOfferwallStatus(1);
							}
							else{
								sendOfferwallStatus(0);
							}
						}
                        // Showing the rewarded video from the tick rather than from the request
                        // puts it on the tick's schedule, at most about a second late.
                        if (showVideo) {
                            showVideo = false;
                            showRewardedVideo();
                        }


                        {
                            // Re-arming at the end keeps the loop alive. If a step above throws,
                            // the catch re-arms instead, so the loop continues either way.
                            Message message = new Message();
                            message.what = 20000;
                            messageHandler.sendMessageDelayed(message, 1000);
                        }
                        break;

					// Opens this app's own store page, the same as the go-to-rate request.
					case CJni.ANDROID_MSG_GOOD:
						{
							Log.e("fff", "##### show good");
							String packageName = getPackageName();
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + packageName));
							startActivity(intent);
						}
						break;
					case CJni.ANDROID_MSG_SHARE:
					{
						// The shared text is the content string, the app name and a Play Store
						// link built from the package name, offered through a chooser titled by
						// the title string.
						Intent sendIntent = new Intent();
						sendIntent.setAction(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(
								Intent.EXTRA_SUBJECT,
								getResources().getString(R.string.subject));
						sendIntent.putExtra(
								Intent.EXTRA_TEXT,
								getResources().getString(R.string.content)
										+ " "
										+ getResources().getString(
												R.string.app_name)
										+ " \n "
										+ "https://play.google.com/store/apps/details?id="
										+ getPackageName());
						startActivity(Intent.createChooser(
								sendIntent,
								getResources().getString(
										R.string.title)));

					}

						break;

					case CJni.ANDROID_MSG_SHOW_DIALOG:
						// This request closes the activity.
						finish();
						break;

					case CJni.ANDROID_MSG_SHOW_AD:
						Log.e("fff", "##### show ad");

						// At most one interstitial or tap ad is shown per 20 ticks across both
						// types. For example, with lastShowAd at 30, a request at tick 50 is
						// skipped because 20 is not greater than 20, and one at tick 51 shows.
						// Requests that are skipped are dropped, not retried.
						if(count - lastShowAd > 20 ||  lastShowAd == 0 ) {
							showInterstitial();
                            lastShowAd = count;
                        }

						break;
					// Code 4 is accepted and ignored. The rate and offerwall requests below only
					// log.
					case 4:
						break;
					case CJni.ANDROID_MSG_SHOW_RATE:
						Log.e("fff", "##### show rate");

						break;
					case CJni.ANDROID_MSG_SHOW_MORE:
						Log.e("fff", "##### show more");
						showMoreGames();
						break;
					case CJni.ANDROID_MSG_SHOW_VIDEO_AD:
						Log.e("fff", "##### show video ad");

                        // Only sets the flag; the next tick shows the video.
                        showVideo = true;
						break;
					case CJni.ANDROID_MSG_SHOW_TAP_AD:
                        if(count - lastShowAd > 20 ||  lastShowAd == 0 ) {
                            showTapAd();
                            lastShowAd = count;
                        }
						break;
					case CJni.ANDROID_MSG_SHOW_OFFWALL:
						Log.e("fff", "#####  ANDROID_MSG_SHOW_OFFWALL");
						break;
					case CJni.ANDROID_MSG_GOTO_RATE:
						String packageName = getPackageName();
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + packageName));
						startActivity(intent);
						break;


					case CJni.ANDROID_MSG_SHOW_START_AD:
						Log.e("fff", "##### ANDROID_MSG_SHOW_START_AD");
						// appOpenManager is created in MyApplication.onCreate. The null check
						// makes a request that arrives before then do nothing.
						if (CJni.appOpenManager != null) {
							CJni.appOpenManager.showAdIfAvailable();
						}

						break;



                    // All twenty codes share this case and pass msg.what - 50 to buyItem, so each
                    // constant's value decides the item id. buyItem drops any result outside
                    // 1..199.
                    case CJni.ANDROID_MSG_BUY_ITEM40:
                    case CJni.ANDROID_MSG_BUY_ITEM41:
					case CJni.ANDROID_MSG_BUY_ITEM42:
					case CJni.ANDROID_MSG_BUY_ITEM43:
					case CJni.ANDROID_MSG_BUY_ITEM44:
					case CJni.ANDROID_MSG_BUY_ITEM45:
					case CJni.ANDROID_MSG_BUY_ITEM46:
					case CJni.ANDROID_MSG_BUY_ITEM47:
					case CJni.ANDROID_MSG_BUY_ITEM48:
					case CJni.ANDROID_MSG_BUY_ITEM49:
					case CJni.ANDROID_MSG_BUY_ITEM50:
					case CJni.ANDROID_MSG_BUY_ITEM51:
					case CJni.ANDROID_MSG_BUY_ITEM52:
					case CJni.ANDROID_MSG_BUY_ITEM53:
					case CJni.ANDROID_MSG_BUY_ITEM54:
					case CJni.ANDROID_MSG_BUY_ITEM55:
					case CJni.ANDROID_MSG_BUY_ITEM56:
					case CJni.ANDROID_MSG_BUY_ITEM57:
					case CJni.ANDROID_MSG_BUY_ITEM58:
					case CJni.ANDROID_MSG_BUY_ITEM59:
					buyItem(msg.what-50);
					break;

					// Each of these codes maps to a fixed item id rather than a computed one.
					case CJni.ANDROID_MSG_BUY_ITEM1:
					buyItem(1);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM2:
					buyItem(2);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM3:
					buyItem(3);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM4:
					buyItem(4);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM5:
					buyItem(5);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM6:
					buyItem(6);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM7:
					buyItem(7);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM8:
					buyItem(8);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM9:
					buyItem(9);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM10:
					buyItem(10);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM11:
					buyItem(11);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM12:
					buyItem(12);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM13:
					buyItem(13);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM14:
					buyItem(14);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM15:
					buyItem(15);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM16:
					buyItem(16);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM17:
					buyItem(17);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM18:
					buyItem(18);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM19:
					buyItem(19);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM20:
					buyItem(20);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM21:
					buyItem(21);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM22:
					buyItem(22);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM23:
					buyItem(23);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM24:
					buyItem(24);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM25:
					buyItem(25);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM26:
					buyItem(26);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM27:
					buyItem(27);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM28:
					buyItem(28);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM29:
					buyItem(29);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM30:
					buyItem(30);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM31:
					buyItem(31);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM32:
					buyItem(32);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM33:
					buyItem(33);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM34:
					buyItem(34);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM35:
					buyItem(35);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM36:
					buyItem(36);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM37:
					buyItem(37);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM38:
					buyItem(38);
					break;
					case CJni.ANDROID_MSG_BUY_ITEM39:
					buyItem(39);
					break;

					// Message 201 runs loadAds again even though the tick loop already runs it at
					// tick 5.
					case CJni.ANDROID_MSG_LOAD_ADS:

						loadAds();
						Log.e("fff", "#####  ANDROID_MSG_LOAD_ADS?????????????");
						loadAdmobAds();
						break;

					default:
						// An exception while handling a message is logged and dropped, so a failed
						// intent or ad call does not stop the handler; a failed tick re-arms the
						// loop in the catch below.
						break;
				}
			} catch (Exception e) {
				Log.e("fff", "##### message " + msg.what + " failed", e);
				if (msg.what == 20000) {
					messageHandler.sendEmptyMessageDelayed(20000, 1000);
				}
			}
		}
		
	}
}
