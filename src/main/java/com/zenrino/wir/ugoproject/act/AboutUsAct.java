/*
 * Shows the installed version name and, when the check label is tapped, asks the server for the
 * latest version info. The reply is parsed into the info field. If the local version code is
 * lower, a reused two-button dialog offers to open the download url in a browser; otherwise a
 * toast says the app is current. checkVersion sends the request, and httpSuccess handles the reply
 * under what == 1.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.VersionInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BaseAppUtil;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;

/**
 * 关于我们
 * 
 */
public class AboutUsAct extends WhiteToolAct{
	@BindView(R.id.about_tv_version)
	TextView					aboutTvVersion;		// 版本号
	@BindView(R.id.about_tv_check)
	TextView					aboutTvCheck;		// 检查版本
	VersionInfo					info;
	DoublePromptDialog			dialog;

	@Override
	protected void initV(Bundle savedInstanceState) {
		setTitle("关于我们");
		// The dialog is built once here and reused for every check, and touches outside it do not
		// dismiss it.
		dialog = new DoublePromptDialog(mActivity);
		dialog.setCanceledOnTouchOutside(false);
		aboutTvVersion.setText("版本号：" + BaseAppUtil.getAppVersionName(mContext));
		aboutTvCheck.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				checkVersion();
			}
		});
	}

	@Override
	protected void initD() {
	}

	/**
	 * 获取版本信息
	 */
	private void checkVersion() {
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("type", "1");
		ActionHelper.request(1, 1, "/version/getVersion.do", hashMap, this);
	}

	@Override
	protected void httpSuccess(int what, JSONObject jsonObject) {
		if (what == 1) {
			info = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), VersionInfo.class);
			// Only a strictly lower local code triggers the prompt: local 5 against server 6 shows
			// the dialog, while 6 against 6 falls through to the up-to-date toast.
			if (BaseAppUtil.getAppVersionCode(mContext) < info.getVersioncode()) {
				ToastUtil.showToast("请下载新版本");
				dialog.show("是否升级到" + info.getVersion() + "？", new DoublePromptDialog.OnDialogListener() {
					@Override
					public void sure() {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(info.getUrl());
						intent.setDataAndType(content_url, "text/html");
						intent.addCategory("android.intent.category.BROWSABLE");
						startActivity(intent);
					}

					@Override
					public void cancel() {
					}
				});
			} else {
				ToastUtil.showToast("当前是最新版本");
			}

		}
	}

	@Override
	protected void httpFail(int what, JSONObject jsonObject) {
	}

	@Override
	protected int getContentLayout() {
		return R.layout.act_about_us;
	}
}
