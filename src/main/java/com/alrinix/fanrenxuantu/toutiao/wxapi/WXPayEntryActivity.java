/*
 * Reuses the same Quick game SDK WeChat entry activity for payment callbacks.
 */
package com.alrinix.fanrenxuantu.toutiao.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXPayEntryActivity extends QGWXEntryActivity {

}
