/*
 * Shares content to WeChat friends or Moments through the social SDK. onCreate reads a WXShareBean
 * from the "args" bundle and picks the Moments path when isFrients is true, otherwise the friend
 * path. Both paths build the same ShareAction and differ only in platform. onActivityResult
 * forwards results to UMShareAPI so the SDK receives the outcome.
 */
package com.elnoren.mobile.group.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.elnoren.core.DefaultActivity;
import com.elnoren.mobile.shuozhoushitushuguan.R;
import com.elnoren.mobile.wxapi.WXShareBean;
import com.fanzhou.util.TextUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享给微信好友或朋友圈
 */
public class ForwardInnerActivity extends DefaultActivity {
	/**
	 * Created with this activity, so the listener can act on the screen when the share finishes.
	 */
	private UMShareListener shareListener = new ForwardShareListener(ForwardInnerActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forward_inner);
		Bundle bundle = this.getIntent().getBundleExtra("args");// 获取Bundle
		// With no "args" bundle nothing is shared and the activity stays open.
		if (bundle != null) {
			// The parcelable is stored under the bean's fully qualified class name, so senders
			// must use the same key.
			WXShareBean share = bundle.getParcelable(WXShareBean.class.getName());
			if (share.isFrients()) {// 分享到朋友圈
				shareToWeixinCircle(share);
			} else {// 分享到微信
				shareToWeixin(share);
			}
		}
	}

	private void shareToWeixin(WXShareBean share) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("跳转分享中...");
		// Config.dialog is a static field, so each share replaces any dialog set earlier.
		Config.dialog = dialog;
		ShareAction shareAction = new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener);
		if (!TextUtil.isEmpty(share.getTitleText())) shareAction = shareAction.withTitle(share.getTitleText());
		// Falls back to the bundled ic_share_logo bitmap when the bean has no media, so every
		// share carries an image.
		if (!TextUtil.isEmpty(share.getWithMedia())) {
			shareAction = shareAction.withMedia(new UMImage(this, share.getWithMedia()));
		} else {
			shareAction = shareAction.withMedia(new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_logo)));
		}
		// Body text falls back to the title, and if both are empty no text is set.
		if (!TextUtil.isEmpty(share.getWithText())) {
			shareAction = shareAction.withText(share.getWithText());
		} else if (!TextUtil.isEmpty(share.getTitleText())) {
			shareAction = shareAction.withText(share.getTitleText());
		}
		if (!TextUtil.isEmpty(share.getWithTargetUrl())) shareAction = shareAction.withTargetUrl(share.getWithTargetUrl());
		shareAction.share();
	}

	private void shareToWeixinCircle(WXShareBean share) {
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("跳转分享中...");
		Config.dialog = dialog;
		ShareAction shareAction = new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener);
		if (!TextUtil.isEmpty(share.getTitleText())) shareAction = shareAction.withTitle(share.getTitleText());
		if (!TextUtil.isEmpty(share.getWithMedia())) {
			shareAction = shareAction.withMedia(new UMImage(this, share.getWithMedia()));
		} else {
			shareAction = shareAction.withMedia(new UMImage(this, BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_logo)));
		}
		if (!TextUtil.isEmpty(share.getWithText())) {
			shareAction = shareAction.withText(share.getWithText());
		} else if (!TextUtil.isEmpty(share.getTitleText())) {
			shareAction = shareAction.withText(share.getTitleText());
		}
		if (!TextUtil.isEmpty(share.getWithTargetUrl())) shareAction = shareAction.withTargetUrl(share.getWithTargetUrl());
		shareAction.share();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the SDK gets no result from the WeChat round trip and
		// shareListener may not be called.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

}
