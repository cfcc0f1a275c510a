/*
 * Reuses the Quick game SDK's WeChat entry activity unchanged under this package.
 */
package com.alrinix.fanrenxuantu.toutiao.wxapi;

import com.quickgamesdk.activity.QGWXEntryActivity;

public class WXEntryActivity extends QGWXEntryActivity {

}
