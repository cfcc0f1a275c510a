/*
 * Connects a Cocos2d-x game to the QuickSDK channel SDK on Android. It initialises the SDK once
 * phone-state and storage permissions are granted, and offers static entry points for login, role
 * reporting, payment, logout and exit. It also passes SDK callbacks back to the game. Every method
 * shares the one static activity stored by onInit, so onInit must run before any other entry
 * point. Entry points post their SDK calls to the activity's UI thread. Results return to the game
 * either through JniCommon native methods or as JavaScript run on the GL thread.
 */
package com.games.GameLibJava;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class QuickSdkManager {
	/**
	 * Set only by onInit and read by every other method and callback; until onInit runs, each
	 * entry point would throw a NullPointerException when it posts to the UI thread.
	 */
	private static Activity m_activity = null;
	/**
	 * Passed together with m_productKey to Sdk.init on both initialisation paths.
	 */
	private static String m_productCode = "YOUR_PRODUCT_CODE";
	private static String m_productKey = "YOUR_PRODUCT_KEY";
	
	public static void onInit(Activity activity)
	{
		// Stored first, because the permission checks, the notifier callbacks and all later entry
		// points use this activity.
		m_activity = activity;
		
		//设置是否为横屏游戏
		QuickSDK.getInstance().setIsLandScape(false);

		// The catch covers a failure of the permission checks themselves and falls back to the
		// same request as the denied branch, so initialisation then also waits for the permission
		// result.
		try {
			// Listeners are registered before Sdk.init in both this path and the permission-result
			// path.
			if (ContextCompat.checkSelfPermission(m_activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED 
			&& ContextCompat.checkSelfPermission(m_activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				// 通知回调监听
				QuickSdkManager.initQkNotifiers();
				// 执行Sdk初始化操作
				Sdk.getInstance().init(m_activity, m_productCode, m_productKey);
			}else {
				// Without both permissions the SDK is not initialised here; initialisation waits
				// for onRequestPermissionsResult.
				ActivityCompat.requestPermissions(m_activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, JniCommon.PERMISSIONS_WRITE_EXTERNAL_STORAGE);
			}
		}catch (Exception e) {
			ActivityCompat.requestPermissions(m_activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, JniCommon.PERMISSIONS_WRITE_EXTERNAL_STORAGE);
		}
		
		// onCreate回调
        Sdk.getInstance().onCreate(m_activity);
	}
	
	/**
	 * Only grantResults[0], the result for READ_PHONE_STATE as ordered in the request, decides the
	 * outcome. A denial ends the whole process; an empty result (an interrupted request) answers
	 * nothing and is left.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length == 0) {
			return;
		}
		// Because only index 0 is read, a grant of READ_PHONE_STATE with storage denied still
		// initialises the SDK.
		if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			// 通知回调监听
            QuickSdkManager.initQkNotifiers();
            // 执行Sdk初始化操作
            Sdk.getInstance().init(m_activity, m_productCode, m_productKey);
        } else {
            System.exit(0);
        }
	}
	
	/**
	 * Installs one listener for each SDK event on the QuickSDK singleton through chained setters;
	 * each handler below reads m_activity, which onInit has already set by the time this runs.
	 */
	private static void initQkNotifiers() {
        // The init success and failure handlers are empty, so this listener sends the game no
        // signal about initialisation.
        QuickSDK.getInstance()
                // 初始化SDK回调监听
                .setInitNotifier(new InitNotifier() {
                    // 初始化成功回调
                    @Override
                    public void onSuccess() {
                    }

                    // 初始化失败回调
                    @Override
                    public void onFailed(String code, String error) {
                    }
                })
                // 登录回调监听
                .setLoginNotifier(new LoginNotifier() {
                    // 登录成功回调
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                    	// A null userInfo on success sends nothing to native code, unlike cancel
                    	// and failure, which both report an empty login.
                    	if (userInfo != null)
                    	{
	                        String uid = userInfo.getUID();
	                        String token = userInfo.getToken();//token用于访问游戏服务器时效验用户的真实性的标识
	                        // The uid goes in the first argument and the token in the fourth; the
	                        // two middle arguments are always empty here.
	                        JniCommon.nativeSdkLogin(uid, "", "", token);
                    	}
                    }

                    // 登录取消回调
                    @Override
                    public void onCancel() {
                		Toast.makeText(m_activity, "取消登陆！", Toast.LENGTH_LONG).show();           		
                    	// All four arguments empty reports a login that did not complete; the
                    	// failure handler below makes the same empty call after a different toast.
                    	JniCommon.nativeSdkLogin("", "", "", "");
                    }

                    // 登录失败回调
                    @Override
                    public void onFailed(String code, String error) {
                		Toast.makeText(m_activity, "登陆失败！", Toast.LENGTH_LONG).show();     
                    	JniCommon.nativeSdkLogin("", "", "", "");
                    }
                })
                // 登出回调监听
                .setLogoutNotifier(new LogoutNotifier() {
                    // 登出成功回调
                    @Override
                    public void onSuccess() {
                    	// Cocos2d-x evaluates JavaScript on its GL thread, so the script is posted
                    	// there instead of running on the thread that delivers this callback.
                    	Cocos2dxHelper.runOnGLThread(new Runnable() {
            				public void run() 
            				{
            					// Logout success and switch-account success send the identical
            					// script string, so the game handles both through its
            					// sdkSwitchAccount path.
            					Cocos2dxJavascriptJavaBridge.evalString("window.globalNativeCall(\"sdkSwitchAccount\",\"6\",\"\",\"\")");
            				}
            			});
                    }

                    // 登出失败回调
                    @Override
                    public void onFailed(String code, String error) {
                    }
                })
                // 切换账号回调监听
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    // 切换账号成功回调
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                    	// A switch reported with a null userInfo is ignored; the new account's
                    	// details are not passed to the script, which only signals that a switch
                    	// happened.
                    	if (userInfo != null)
                    	{
                        	Cocos2dxHelper.runOnGLThread(new Runnable() {
                				public void run() 
                				{
                					Cocos2dxJavascriptJavaBridge.evalString("window.globalNativeCall(\"sdkSwitchAccount\",\"6\",\"\",\"\")");
                				}
                			});
                    	}
                    }

                    // 切换账号取消回调
                    @Override
                    public void onCancel() {
                    }

                    // 切换账号失败回调
                    @Override
                    public void onFailed(String code, String error) {
                    }
                })
                // 支付回调监听
                .setPayNotifier(new PayNotifier() {
                    // 支付成功回调
                    @Override
                    public void onSuccess(String cpOrderID, String orderID, String extrasParams) {
                    	// Only the SDK's orderID is passed on; cpOrderID and extrasParams are not
                    	// forwarded, and the cancel and failure handlers send nothing to native
                    	// code.
                    	JniCommon.nativeSdkPayFinish(1, 0, orderID, 6);
                    }

                    // 支付取消回调
                    @Override
                    public void onCancel(String cpOrderID) {
                    	// A cancelled payment only shows a toast; the game itself is not told.
                    	Toast.makeText(m_activity, "支付取消！", Toast.LENGTH_LONG).show();
                    }

                    // 支付失败回调
                    @Override
                    public void onFailed(String cpOrderID, String orderID, String errMsg) {
                    }
                })
                // 退出回调监听
                .setExitNotifier(new ExitNotifier() {
                    // 退出成功回调
                    @Override
                    public void onSuccess() {
                        // Finishing the activity is the only action taken when the SDK confirms
                        // exit.
                        m_activity.finish();
                    }

                    // 退出失败回调
                    @Override
                    public void onFailed(String code, String error) {
                    }
                });
    }
	
	// SDK登录接口
	public static void login()
    {
        // 渠道登录
		m_activity.runOnUiThread(new Runnable()
        {
            public void run() 
            {
                // As in every entry point here, the SDK call runs later on the activity's UI
                // thread, so it happens after this method has returned to its caller.
                User.getInstance().login(m_activity);
            }
        });
    }
	
	// 上报角色信息
	public static void setGameRoleInfo(final String info, final boolean bCreate)
	{
        // The parameters are final because the runnable reads them only when it runs on the UI
        // thread.
        m_activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
            	String serverID = "server";
            	String serverName = "server";
            	String roleName = "roleName";
            	String roleID = "0";
		        String roleLv = "0";
		        String roleVipLv = "0";
		        // VIP level, balance and creation time are never read from the JSON, so they are
		        // always reported as "0".
		        String roleMoney = "0";
		        String roleCreateTime = "0";
		        // Parsing stops at malformed JSON or the first missing key, so fields read before
		        // that point keep their parsed values and the rest keep the defaults above; e.g.
		        // {"server":"s1","roleName":"Ann"} gives server s1, name Ann, roleId "0" and
		        // roleLv "0".
		        try {
		        	JSONObject infoObj = new JSONObject(info);
					// The same "server" value fills both the server ID and the server name.
					serverID = serverName = infoObj.getString("server");
		        	roleName = infoObj.getString("roleName");
		        	roleID = infoObj.getString("roleId");
		        	roleLv = infoObj.getString("roleLv");
				} catch (Exception e) {
					e.printStackTrace();
				}
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(serverID);// 服务器Id
                gameRoleInfo.setServerName(serverName);// 服务器名称
                gameRoleInfo.setGameRoleName(roleName);// 角色名称
                gameRoleInfo.setGameRoleID(roleID);// 游戏角色ID
                gameRoleInfo.setGameUserLevel(roleLv);// 玩家当前等级
                gameRoleInfo.setVipLevel(roleVipLv);// 当前用户VIP等级
                gameRoleInfo.setGameBalance(roleMoney);// 当前用户游戏币余额
                gameRoleInfo.setPartyName("无");// 玩家所在公会名称
                gameRoleInfo.setRoleCreateTime(roleCreateTime);// 角色创建时间
                gameRoleInfo.setPartyId("0");// 帮会ID
                gameRoleInfo.setGameRoleGender("男");// 角色性别
                gameRoleInfo.setGameRolePower("0");// 玩家战力
                gameRoleInfo.setPartyRoleId("0");// 角色在帮会中的id
                gameRoleInfo.setPartyRoleName("无");//角色在帮会中的名称
                gameRoleInfo.setProfessionId("0");//角色职业ID
                gameRoleInfo.setProfession("无");//角色职业名称
                gameRoleInfo.setFriendlist("无");//游戏好友关系列表
				// bCreate is passed to the SDK unchanged, alongside the role built above.
				User.getInstance().setGameRoleInfo(m_activity, gameRoleInfo, bCreate);
            }
        });
    }

    /**
     * The amount arrives in fen, and orderId is the game's own order number, sent as the CP order
     * ID; extInfo carries the same role JSON keys that setGameRoleInfo reads.
     */
    public static void pay(final String orderId, final int nMoneyFen, final String strProductID, final String productName, final int extraInt, final String extInfo)
    {
        m_activity.runOnUiThread(new Runnable()
        {
            public void run() 
            {
            	String serverID = "server";
            	String serverName = "server";
            	String roleName = "roleName";
            	String roleID = "0";
		        String roleLv = "0";
		        String roleVipLv = "0";
		        String roleMoney = "0";
		        String roleCreateTime = "0";
		        // Same parsing and defaults as setGameRoleInfo, applied to extInfo; the role sent
		        // with a payment sets fewer fields than a role report, and its party name is empty
		        // rather than "无".
		        try {
		        	JSONObject infoObj = new JSONObject(extInfo);
					serverID = serverName = infoObj.getString("server");
		        	roleName = infoObj.getString("roleName");
		        	roleID = infoObj.getString("roleId");
		        	roleLv = infoObj.getString("roleLv");
				} catch (Exception e) {
					e.printStackTrace();
				}
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID(serverID);// 服务器Id
                gameRoleInfo.setServerName(serverName);// 服务器名称
                gameRoleInfo.setGameRoleName(roleName);// 角色名称
                gameRoleInfo.setGameRoleID(roleID);// 游戏角色ID
                gameRoleInfo.setGameUserLevel(roleLv);// 玩家当前等级
                gameRoleInfo.setVipLevel(roleVipLv);// 当前用户VIP等级
                gameRoleInfo.setGameBalance(roleMoney);// 当前用户游戏币余额
                gameRoleInfo.setPartyName("");// 玩家所在公会名称
                gameRoleInfo.setRoleCreateTime(roleCreateTime);// 角色创建时间
				
				OrderInfo orderInfo = new OrderInfo();
				orderInfo.setCpOrderID(orderId);// CP订单号
				orderInfo.setGoodsName(productName);// 道具名称
				// The count is fixed at one, so the amount below is the total for a single item.
				orderInfo.setCount(1);// 购买道具数量
				// Converts fen to yuan as a float: nMoneyFen 648 becomes 6.48f, and 100 becomes
				// 1.0f.
				orderInfo.setAmount(nMoneyFen / 100.0f);// 总金额（单位：元）
				orderInfo.setGoodsID(strProductID);// 游戏商品ID
				orderInfo.setGoodsDesc(productName);// 游戏商品的说明
				// The extras value is a fixed string, not the extInfo passed in.
				orderInfo.setExtrasParams("透传参数");// 透传参数
				Payment.getInstance().pay(m_activity, orderInfo, gameRoleInfo);// 调用支付
            }
        });
    }
	
    // SDK登出接口
    public static void logout()
    {
    	m_activity.runOnUiThread(new Runnable()
    	{
    		public void run()
    		{
    			// The result arrives through the LogoutNotifier, which on success asks the script
    			// to switch account.
    			User.getInstance().logout(m_activity);
    		}
    	});
    }
    
    // SDK退出接口
    public static void exit()
    {
    	m_activity.runOnUiThread(new Runnable()
    	{
    		public void run()
    		{
                // 渠道有退出界面时直接调用SDK退出，否则弹出游戏自己的确认框
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    // Both branches end in Sdk.exit, whose success callback finishes the activity.
                    Sdk.getInstance().exit(m_activity);
                } else {
                	// The cancel button has a null listener, so it only dismisses the dialog and
                	// nothing is sent to the SDK.
                	new AlertDialog.Builder(m_activity).setTitle("退出").setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Sdk.getInstance().exit(m_activity);
						}
					}).setNegativeButton("取消", null).show();
                }
    		}
    	});
    	
    }
    
}
