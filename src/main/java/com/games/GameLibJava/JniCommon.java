/*
 * Static bridge that the game's native code calls for device and network information, clipboard,
 * permissions, screen orientation, web pages, microphone, and third-party share, login and
 * payment. Results that arrive later are sent back through the declared native methods. Almost
 * every method uses the activity stored by init, and init also sets up the helper classes, the
 * main-thread handler, QuickSdkManager and AppLog, so it must run first. onResume and onPause
 * register and unregister a connectivity receiver that reports getNetworkState codes to native
 * code. Channel integers choose the backend: 1 goes to WeixinManager or PayManager, and 6 goes to
 * QuickSdkManager.
 */
package com.games.GameLibJava;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class JniCommon {
	public static void QQLoginAction() {

 	}

	public static void onDestroy()
	{
	}

 	//权限请求处理
	public interface PermissionsResultHandle{
		/**
		 * Receives the result of every permission request that onRequestPermissionsResult passes
		 * on, whatever its request code, so an implementation should check requestCode itself.
		 */
		void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, boolean bAlwaysPermissionsDenied);
	}

	/**
	 * Only one handler is held, and each requestPermission call replaces it, so results go to the
	 * most recent requester.
	 */
	private static PermissionsResultHandle m_permissionsResultHandle;
 	/**
 	 * One-shot values: getAutoEnterGame and getAutoEnterRoom return the stored value and then
 	 * reset it to an empty string.
 	 */
 	private static String m_autoEnterGame;
	private static String m_autoEnterRoom;
	/**
	 * Set by setAutoEnterRoom so that a later init does not overwrite the values it stored.
	 */
	private static boolean m_IsSetAutoEnter;
	/**
	 * Created once by initHandler; getClipboard uses it to deliver clipboard text to native code.
	 */
	private static Handler m_handler;

	/**
	 * Built on the first onResume and reused afterwards, so the same instance is registered and
	 * unregistered on each resume/pause cycle.
	 */
	private static BroadcastReceiver m_bcReceiver;
	/**
	 * Set by init; almost every method dereferences it, so calls made before init fail.
	 */
	private static Cocos2dxActivity m_activity;

	/**
	 * Value of Message.what that the handler maps to nativeGetClipBoard.
	 */
	protected static final int MSG_GETCLIPBOARD = 0;
	protected static final int GLBMSG_ENTERGAME_WITH_ROOMID			= 11;

	/**
	 * Results for request code 1 are also forwarded to QuickSdkManager by
	 * onRequestPermissionsResult.
	 */
	public static final int PERMISSIONS_WRITE_EXTERNAL_STORAGE			= 1;		//权限请求处理码
	public static final int PERMISSIONS_RECORD_AUDIO					= 2;		//权限请求处理码
	public static final int PERMISSIONS_ACCESS_FINE_LOCATION			= 3;		//权限请求处理码

    public static void init(Cocos2dxActivity context, final String autoEnterGame, final String autoEnterRoom ) {
    	Log.v("JniCommon", "init");

    	// Stored before anything else because the helper initialisers and initAppLog below all
    	// read m_activity.
    	m_activity = context;

        UserFaceImage.init(m_activity);

        WebViewHandler.initWebViewContent(m_activity);

        Mic.onInit();

        // Does nothing after the first call, so repeated init calls keep the original handler.
        initHandler();

		// The init arguments are stored only while setAutoEnterRoom has not been called.
		if (!m_IsSetAutoEnter) {
			m_autoEnterGame = autoEnterGame;
			m_autoEnterRoom = autoEnterRoom;
			m_IsSetAutoEnter = false;
		}
     	//初始化QuickSdk
		QuickSdkManager.onInit(m_activity);

		//初始化appLog
		initAppLog();
     }

     /**
      * 系统广播
      */
     public static void onPause() {
    	 // Pairs with the registration in onResume, so onResume must have run before each onPause.
    	 m_activity.unregisterReceiver(m_bcReceiver);

		 AppLog.onPause(m_activity);
     }

     public static void onResume() {
    	 // Lazily creates the receiver, which pushes the current getNetworkState code to native
    	 // code on every connectivity broadcast.
    	 if (m_bcReceiver == null) {
    		 m_bcReceiver = new BroadcastReceiver() {
    			 @Override
    			 public void onReceive(Context context, Intent intent) {
    				 String action = intent.getAction();

    				 if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
    					 nativeNetworkStateChanged(getNetworkState());
    				 }
    			 }
    		 };
    	 }
    	 IntentFilter intentFilter = new IntentFilter();
    	 intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    	 // A new filter is built on every resume, but the receiver object stays the same.
    	 m_activity.registerReceiver(m_bcReceiver, intentFilter);

		 AppLog.onResume(m_activity);
     }

	/**
	 * Reads the integer meta-data "partnerId" from the manifest; both a missing key and a failed
	 * package lookup give 2.
	 */
	public static int getPartnerID() {
		ApplicationInfo appInfo = null;
		try {
			appInfo = m_activity.getPackageManager().getApplicationInfo(m_activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (appInfo != null) {
			return appInfo.metaData.getInt("partnerId", 2);
		}
		return 2;
	}

    /**
     * Any SIM state other than absent counts as present, including unknown or locked states.
     */
    public static boolean isHasSIMCard() {
        TelephonyManager tm = (TelephonyManager) m_activity.getSystemService(Context.TELEPHONY_SERVICE);
        return (tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT);
    }

    public static String getAndroidDeviceName() {
        return android.os.Build.MODEL;
    }

    public static String getAndroidDeviceID() {
    	return DeviceIdUtil.getDeviceId(m_activity);
    }

    public static void getPhoto(){
    	UserFaceImage.getUserPic();
    }
    
    public static native void nativeGetPhotoFinish(byte[] photoData,int result);

    /**
     * Returns 0 when the package lookup fails.
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo pi = m_activity.getPackageManager().getPackageInfo(m_activity.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * Scans every network rather than only the active one, and reports true as soon as any of them
     * is in the CONNECTED state.
     */
    public static boolean isConnectingToInternet() {
        ConnectivityManager cm = (ConnectivityManager)m_activity.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (null != info) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
    
    /**
     * Native code passes milliseconds, while Cocos2dxHelper takes seconds; for example, 250
     * becomes 0.25.
     */
    public static void Vibrator(int duration){
    	Cocos2dxHelper.vibrate((float)duration/1000);
    }
    
    // 关闭webview
    public static void removeWebView() {
        WebViewHandler.removeWebView();
    }
    
    // 显示webview
    public static void showWebView(final String url,
                            final int x, final int y,
                            final int width, final int height) {
    	// A width and height of -1 together select the external browser and ignore x and y; any
    	// other size opens the page inside the app through WebViewHandler.
    	if (width == -1 && height == -1){
    		// 使用默认浏览器打开
    		Intent intent =new Intent();
    		intent.setAction(Intent.ACTION_VIEW);    
    		intent.setData(Uri.parse(url));  
    		m_activity.startActivity(intent);
    	} else {
    		// 应用内打开网页
    		WebViewHandler.showWebView(url, x, y, width, height);
    	}
    }
    
    // 分享，channel 1 为微信
    public native static void nativeSdkShareFinish(int result);	
    /**
     * Only channel 1 shares, through WeixinManager; every other channel returns false without
     * doing anything.
     */
    public static boolean sdkShare(int channel, int sessionType, int type, byte[] message, String title, String desc, String url){
    	if (channel == 1) {
    		return WeixinManager.shareWx(sessionType, type, message, title, desc, url);
    	}
    	return false;
    }

    // 判断SDK是否可用
    public static boolean sdkEnabled(int channel) {
    	// Channel 1 depends on whether WeChat is installed; channels 6 and 3 always report
    	// available, and the rest report unavailable.
    	if (channel == 1){
    		return WeixinManager.checkWxInstall();
    	}else if (channel == 6){
			return true;
		}else if (channel == 3){
			return true;
		}

    	return false;
    }

    // 第三方SDK处理
    public static boolean sdkExit(int channel, String type) {

		// Only channel 6 reacts; the method returns false whatever the channel or type.
		if (channel == 6){

			//注销
			if (type.equals("2")){
				QuickSdkManager.logout();
			}

			//退出
			if (type.equals("3")){
				QuickSdkManager.exit();
			}
		}

    	return false;
    }
    
    // 登录
    public native static void nativeSdkLogin(String token, String unionid, String userid, String glbUserName);
    /**
     * Channels 1 and 6 start their own login flows; the outcome reaches native code later through
     * nativeSdkLogin, and userNick is not passed on.
     */
    public static void sdkLogin(int channel, String userNick) {
    	if (channel == 1) {
    		WeixinManager.WxLoginAction();
    	}

		if (channel == 6){
			QuickSdkManager.login();
		}
    }
    
    // 支付
    public native static void nativeSdkPayFinish(int channel, int productId, String sdkOrderId, int price);
    /**
     * Channel 1 goes to PayManager without the order id, and channel 6 goes to QuickSdkManager
     * with the order id and integration string; other channels do nothing.
     */
    public static void sdkPay(int channel, int price, int idType, String productName,
			String productDes, String sdkOrderId, int isCard, String integration){
    	if (channel == 1){
    		PayManager.pay(price, productName, idType, productDes, isCard);
    	}

		//调起支付
		if (channel == 6){
			QuickSdkManager.pay(sdkOrderId, price, productDes, productName, idType, integration);
		}
    }
    public static void setPayParameter(int channel, String szKey, String szUrl, String appName, String szPartnerId) {
    	PayManager.setPayParameter(channel, szKey, szUrl, appName, szPartnerId);
    }

    // 设置微信sdk
    public static void  setLoginParameter(int channel, String appId,String AppSecret, String appName) {
    	WeixinManager.setLoginParameter(channel, appId, AppSecret, appName);
    }

    /**
     *
     * 屏幕旋转
     *
     * @param bIsVertical 是否竖屏
     */
    public static void changeOrientation(boolean bIsVertical){
    	// The orientation is set only when it differs, which avoids a needless orientation
    	// request.
    	int newOrientation = bIsVertical ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
    								ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    	if(newOrientation != m_activity.getRequestedOrientation() ) {
    		m_activity.setRequestedOrientation(newOrientation);
    	}
    }

    /**
     * Flips to the reverse of the current requested orientation. Any other value, such as reverse
     * portrait or unspecified, falls through to portrait; for example, LANDSCAPE becomes
     * REVERSE_LANDSCAPE.
     */
    public static void changeUpsidedown(){
        int currentOrientation = m_activity.getRequestedOrientation();
        int newOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        switch (currentOrientation)
        {
        case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            break;
        case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            break;
        case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            newOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            break;
        default:
            break;
        }
        m_activity.setRequestedOrientation(newOrientation);
    }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    	UserFaceImage.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Same check as isConnectingToInternet: true when any network reports CONNECTED.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager   = (ConnectivityManager)m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)  {
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null)    {
                for (int i = 0; i < networkInfos.length; i++)  {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED)   {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static native void nativeNetworkStateChanged(int netType);
    /**
     * Encodes the network as 0 for none, 10000 for Wi-Fi, or 20000 plus the active network's
     * subtype for mobile data.
     */
    public static int getNetworkState () {
        ConnectivityManager connectivityManager = (ConnectivityManager)m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null == connectivityManager)   {
		      return 0;
        }

        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Without an active and available network the result is 0, even if a Wi-Fi or mobile entry
        // exists.
        if (null == activeNetInfo || !activeNetInfo.isAvailable()) {
            return 0;
        }
		
		NetworkInfo netInfoWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (null != netInfoWifi) {
            NetworkInfo.State state = netInfoWifi.getState();
            if (null != state) {
                // Wi-Fi is checked before mobile, so Wi-Fi wins when both are connected;
                // CONNECTING already counts.
                if (state == NetworkInfo.State.CONNECTED|| state == NetworkInfo.State.CONNECTING)
                {
                    return 10000;
                }
            }
        }

        NetworkInfo netInfoMobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (null != netInfoMobile)
        {
            NetworkInfo.State state = netInfoMobile.getState();
			netInfoMobile.getSubtypeName();
            if (null != state)
            {
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)
                {
                    // The subtype comes from the active network, not from the mobile entry.
                    // Subtype 13 gives 20013, and a subtype of 10000 or more gives plain 20000.
                    if (activeNetInfo.getSubtype() < 10000) {
                        return 20000 + activeNetInfo.getSubtype();
                    }
                    return 20000;
                }
            }
        }
        return 0;
    }

	/**
	 * Returns the microphone start result only when RECORD_AUDIO is already granted; otherwise it
	 * starts the request and returns false at once.
	 */
	public static boolean startMIC() {
		boolean[] bPermissionRecord = {false};

		// The request answer arrives later through onRequestPermissionsResult, so the array holds
		// only the result of the immediate permission check when the if below reads it.
		bPermissionRecord[0] = requestPermission(new String[]{Manifest.permission.RECORD_AUDIO},
				JniCommon.PERMISSIONS_RECORD_AUDIO,
				new PermissionsResultHandle() {
					@Override
					public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, boolean bAlwaysPermissionsDenied) {
						if (requestCode == JniCommon.PERMISSIONS_RECORD_AUDIO) {
							if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
								bPermissionRecord[0] = true;
							} else {
								String msg = "请允许刚才的权限申请，否则无法语音聊天哦！";
								if (bAlwaysPermissionsDenied) {
									msg = "您需要打开麦克风权限，否则无法语音聊天！点击“确定”前往打开";
								}
								new AlertDialog.Builder(m_activity)
										.setTitle("提示!")
										.setMessage(msg)
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												if (bAlwaysPermissionsDenied) {
													Intent intent = new Intent();
													//直接跳转到当前应用的设置界面
													intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
													intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
													Uri uri = Uri.fromParts("package", m_activity.getPackageName(), null);
													intent.setData(uri);
													m_activity.startActivity(intent);
												}
											}
										}).show();
								// A refusal shows a dialog. When bAlwaysPermissionsDenied is true,
								// pressing OK opens this app's system settings page so the user
								// can grant the permission there.
								bPermissionRecord[0] = false;
							}
						}
					}
				});

		// When permission was missing, native code has to call startMIC again after the user
		// grants it.
		if (bPermissionRecord[0]) {
			return Mic.startMIC();
		} else {
			return false;
		}
	}

    /**
     * When Mic.stopMIC returns false, native code still gets nativeStopMic, with null data and
     * size 0.
     */
    public static void stopMIC() {
    	if (!Mic.stopMIC()) {
    		nativeStopMic(null, 0);
    	}
    	
    }
    public static native void nativeStopMic(byte[] data, int size);
    public static void recieveMIC(int size, byte[] data, int isSend) {
    	Mic.recieveMIC(size, data, isSend);
    	
    }
    
    public native static void nativePlayEnd(int isWeb);

    /**
     * Consumes the value: a second call returns an empty string until setAutoEnterRoom or init
     * stores a new one.
     */
    public static String getAutoEnterGame() {
    	String temp = m_autoEnterGame;
    	m_autoEnterGame = "";
    	return temp;
    }
    public static String getAutoEnterRoom() {
    	String temp = m_autoEnterRoom;
    	m_autoEnterRoom = "";
    	return temp;
    }
    /**
     * Sets the flag so that these values survive any later init call.
     */
    public static void setAutoEnterRoom(String gameKindId, String roomId) {
    	m_IsSetAutoEnter = true;
    	m_autoEnterGame = gameKindId;
    	m_autoEnterRoom = roomId;
    }

    /**
     * Returns 1 only when longitude and latitude are both strictly positive; a zero or negative
     * value in either gives 0.
     */
    public static int getLocationType() {
    	if (Location.getLongitude() > 0 && Location.getLatitude() > 0) {
    		return 1;
    	}
    	return 0;
    }
    public static double getJingdu() {
    	return Location.getLongitude();
    }
    public static double getWeidu() {
    	return Location.getLatitude();
    }

	/**
	 * The handler takes the looper of the thread that runs init, and clipboard results are handled
	 * on that thread.
	 */
	private static void initHandler() {
		if (m_handler != null) {
			return;
		}

		m_handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {

				super.handleMessage(msg);

				// Other message codes are only passed to the base Handler.
				if (msg.what == MSG_GETCLIPBOARD){
					// 获得剪切板的内容
					nativeGetClipBoard((String)msg.obj);
				} else {
					super.handleMessage(msg);
				}
			}
		};
	}

	public native static void nativeGetClipBoard(String szClipBoard);
	//设置剪贴板接口
	public static int copyToClipboard  (final String szText, byte[] extraData, int extraArg1, int extraArg2 ){
		// The copy runs on the UI thread, and the method returns 0 before it has happened.
		m_activity.runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				// Above Honeycomb (API 11) it uses android.content.ClipboardManager, otherwise the
				// older android.text version.
				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB){
					ClipboardManager clip;
					clip = (ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clipData = ClipData.newPlainText("solrenix", szText);
					// 将ClipData内容放到系统剪贴板里。
					clip.setPrimaryClip(clipData);
				} else {
					android.text.ClipboardManager clip;
					clip = (android.text.ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setText(szText);
				}
			}

		});
		return 0;
	}

	/**
	 * Reads the clipboard asynchronously. The real text reaches native code through
	 * nativeGetClipBoard, and the return value is always an empty string.
	 */
	public static String getClipboard  (int szString ){
		m_activity.runOnUiThread(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				String sztext = "";

				if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
					try {
						ClipboardManager clip;
						clip = (ClipboardManager) m_activity.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData primaryClip = clip.getPrimaryClip();
						// Only the first clip item is read. A clip whose item has no text throws
						// inside the try and yields an empty string, as does any other exception.
						if (primaryClip != null){
							ClipData.Item itemAt = primaryClip.getItemAt(0);
							sztext = itemAt.getText().toString();
						}

					} catch (Exception e) {
						sztext = "";
					}

				} else {
					sztext = "";
				}
				// 结果通过 handler 回调给 native 层
				Message msg = new Message();
				msg.what = MSG_GETCLIPBOARD;
				msg.obj = sztext;
				// Sends the text through m_handler, which needs init to have run first.
				m_handler.sendMessage(msg);
			}
		});
		return "";
	}

	/**
	 * Shows a dialog only when the GPS provider is disabled. The positive "取消" button dismisses
	 * it, and the negative "设置" button opens the location settings. Returns 0 before the check
	 * runs.
	 */
	public static int CheckGpsAndGuide (int szString ){
		m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LocationManager locationManager = (LocationManager) m_activity.getSystemService(Context.LOCATION_SERVICE);
				boolean bGPSenable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
				if (!bGPSenable) {
					AlertDialog.Builder builder = new AlertDialog.Builder(m_activity);
					builder.setTitle("提示:");
					builder.setMessage("您未开启定位功能，请到设置中打开APP定位");
					builder.setPositiveButton("取消", new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("设置", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							m_activity.startActivity(intent);
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			}

		});

		return 0;
	}

	/**
	 * 以下是对权限的操作
	 */

	/**
	 * 请求权限
	 */
	public static boolean requestPermission(String [] permissions, int requestCode, PermissionsResultHandle permissionsResultHandle){
		// The handler is stored even when the permission is already granted, and it then stays in
		// place for the next result.
		m_permissionsResultHandle = permissionsResultHandle;
		// Only the first permission in the array is checked. For example, {RECORD_AUDIO, CAMERA}
		// with audio granted returns true without requesting the camera.
		if (ContextCompat.checkSelfPermission(m_activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(m_activity, permissions, requestCode);
			//如果没有权限则返回false
			return false;
		} else {
			//如果有权限的话，返回true。
			return true;
		}
	}

	/**
	 * 请求权限的回调
	 */
	public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		//第三方sdk的权限请求(请求码1)回调
		if (requestCode == PERMISSIONS_WRITE_EXTERNAL_STORAGE) {
			// Code 1 goes to QuickSdkManager first, and then the stored handler still receives it,
			// along with every other code.
			QuickSdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		// A refusal is permanent when the system will show no rationale for asking again.
		if (m_permissionsResultHandle != null) {
			boolean bAlwaysPermissionsDenied = grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
					&& !ActivityCompat.shouldShowRequestPermissionRationale(m_activity, permissions[0]);
			m_permissionsResultHandle.onRequestPermissionsResult(requestCode, permissions, grantResults, bAlwaysPermissionsDenied);
		}

	}

	public static native void nativeCallMethodCallBack(String funName, int arg1, int arg2, String arg3, String arg4);

	/**
	 * 按方法名分发的通用调用接口
	 */
	public static String callMethod(String funName, int arg1, int arg2, int arg3, String arg4, String arg5, String arg6, byte[] data, int dataSize) {

		// Dispatches by name: both names pass arg4 to QuickSdkManager.setGameRoleInfo, with true
		// only for createGameRole. Other names are ignored, and the result is always an empty
		// string.
		if(funName.equals("setGameRoleInfo")) {
			QuickSdkManager.setGameRoleInfo(arg4, false);
		}

		if(funName.equals("createGameRole")) {
			QuickSdkManager.setGameRoleInfo(arg4, true);
		}

		return "";
	}

	// 初始APPLOG
	private static void initAppLog() {
		// Runs at the end of init, after m_activity is set.
		ApplicationInfo appInfo = null;
		try {
			appInfo = m_activity.getPackageManager().getApplicationInfo(m_activity.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// 这2个数据走Manifest配置
		int applogAppId = appInfo.metaData.getInt("BD_APPID", 0);
		// Unlike getPartnerID, a missing "partnerId" key defaults to 0 here.
		int applogChannel = appInfo.metaData.getInt("partnerId", 0);

		// AppLog receives both numbers as decimal strings; for example, an app id of 0 is passed
		// as "0".
		final InitConfig config = new InitConfig(String.valueOf(applogAppId), String.valueOf(applogChannel));
		config.setUriConfig(0);
		config.setEnablePlay(true);
		config.setAbEnable(true);
		config.setAutoStart(true);

		AppLog.init(m_activity, config);
	}

}
