/*
 * Runs the app's main three-tab screen (home, target and me fragments in a pager that can't be
 * swiped) and drives its group-related network calls. On start it may ask once about
 * notifications, registers with EventBus, asks the server whether the user is in a group (action
 * 2) and is a guide (action 4), and starts a thread that ticks every 10 seconds. While
 * threadDisable is true and id is non-empty, each tick requests group positions, unread notices
 * and rewards on the UI thread. Responses come back to httpSuccess and httpFail keyed by the
 * integer action passed to ActionHelper.request, and they update id, threadDisable, the shared
 * IsGroupInfo in MyApplication and other screens. EventBus events and QR scans in onActivityResult
 * start or stop polling, fetch positions once, join a group or open a destination.
 */
package com.zenrino.wir.ugoproject.act;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.zenrino.wir.ugoproject.MyApplication;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.CustomViewPagerAdapter;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.BaseActNetWork;
import com.zenrino.wir.ugoproject.data.IsGroupInfo;
import com.zenrino.wir.ugoproject.data.QRCodeInfo;
import com.zenrino.wir.ugoproject.data.UserInfo;
import com.zenrino.wir.ugoproject.event.GetGroupEvent;
import com.zenrino.wir.ugoproject.event.JoinGroupEvent;
import com.zenrino.wir.ugoproject.event.LocShareEvent;
import com.zenrino.wir.ugoproject.event.OnceGetGroupEvent;
import com.zenrino.wir.ugoproject.event.RewardInfoEvent;
import com.zenrino.wir.ugoproject.event.UpdateTeamEvent;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.AMapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.StatusBarCompat;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.CustomTabButton;
import com.zenrino.wir.ugoproject.widget.CustomViewPager;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainAct extends BaseActNetWork {

	/**
	 * Action code matched in httpSuccess; codes 1 to 4 are written as literals at their call
	 * sites.
	 */
	private static final int GET_UNREAD_NOTICE_ACTION = 5;
	@BindView(R.id.vp_main)
	CustomViewPager vpMain;
	@BindView(R.id.view_tab_home)
	CustomTabButton viewTabHome;
	@BindView(R.id.view_tab_target)
	CustomTabButton viewTabTarget;
	@BindView(R.id.view_tab_me)
	CustomTabButton viewTabMe;
	@BindView(R.id.ll_bottom_tab_bar)
	LinearLayout llBottomTabBar;

	/**
	 * List index equals pager position and tab index in setCurrentItem: 0 home, 1 target, 2 me.
	 */
	private List<Fragment> mFragmentList = new ArrayList<>();
	private CustomViewPagerAdapter mAdapter;
	DoublePromptDialog doublePromptDialog;


	/**
	 * Counts polling ticks that fired; it is only logged and reset in onDestroy.
	 */
	private int count = 0;
	Thread singleThread;
	/**
	 * True means polling is on: the loop sends requests only when it is set. Volatile because
	 * event handlers and HTTP callbacks write it while the polling thread reads it.
	 */
	private volatile boolean threadDisable = false;
	/**
	 * Group number sent as gNumber; an empty string means no group, and ticks then send nothing.
	 */
	private String id;
	private String mGCode;

	private static final int GET_GROUP_REWARD_ACTION = 6;

	@Override
	protected int getContentViewLayoutID() {
		mColor = 0;
		StatusBarCompat.compatTransStatusBar(this);
		return R.layout.act_main;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		//设置状态栏黑字（魅族，小米）
		if (!StatusBarCompat.MIUISetStatusBarLightMode(mActivity, true) &&
				!StatusBarCompat.FlymeSetStatusBarLightMode(mActivity, true) &&
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			//设置状态栏黑字（6.0 以上）
			StatusBarCompat.setStatusBarLightMode(mActivity);
		}

		boolean notificationEnable = NotificationManagerCompat.from(this).areNotificationsEnabled();
		// The stored flag is cleared before the dialog shows, so the prompt appears at most once
		// across launches however the user answers.
		if (!notificationEnable && DataStorageUtils.isFirstPermissions()) {
			DataStorageUtils.saveFirstPermissions(false);
			doublePromptDialog = new DoublePromptDialog(mContext);
			doublePromptDialog.setCanceledOnTouchOutside(true);//触屏消失
			doublePromptDialog.show("如果需要使用推送，请开启通知栏权限", new DoublePromptDialog.OnDialogListener() {
				@Override
				public void sure() {
					//打开系统设置，由用户开启通知
					if (Build.VERSION.SDK_INT >= 1) {
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						startActivity(intent);
					} else {
						if (Build.VERSION.SDK_INT >= 21) {
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							startActivity(intent);
						}
					}
				}

				@Override
				public void cancel() {

				}
			});
		}

		// Registration must come before the requests below, because the join response (action 3)
		// reaches getGroupLocListener through EventBus.
		EventBus.getDefault().register(this);
		mFragmentList.add(0, new HomeFrg());
		mFragmentList.add(1, new TargetFrg2());
		mFragmentList.add(2, new MeFrg());

		mAdapter = new CustomViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
		llBottomTabBar.getBaseline();
		// A limit of 3 keeps all three fragments alive, so switching tabs never rebuilds them.
		vpMain.setOffscreenPageLimit(3);
		vpMain.setAdapter(mAdapter);
		// Swiping is off, so pages change only through the tab buttons or setCurrentItem.
		vpMain.setSlideEnable(false);

		setCurrentItem(0);
		viewTabHome.setSelected(true);
		vpMain.setCurrentItem(0);

		viewTabHome.setOnClickListener(clickListener);
		viewTabTarget.setOnClickListener(clickListener);
		viewTabMe.setOnClickListener(clickListener);
		// Both requests run at once; their answers arrive as actions 2 and 4 in httpSuccess.
		isGroup();

		isGuide();

		// 每 10 秒轮询一次团队位置、未读通知和团队奖励
		singleThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Only an interrupt ends the loop; one set outside the sleep makes the next sleep
				// throw at once.
				while (true) {
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
					// Sleeping first means a group found 3 s after start gets its first fetch at
					// 10 s.
					if (threadDisable) {
						count++;
						LOG.UGO("Count is " + count);
						mActivity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// id is checked again because it and threadDisable are set
								// separately.
								if (!TextUtils.isEmpty(id)) {
									getGroup();
									getUnreadNotice();
									getGroupReward();
								}
							}
						});
					}

				}
			}
		});
		// A newly built thread is never alive, so it always starts here.
		if (!singleThread.isAlive()) {
			singleThread.start();
		}

	}

	private void getGroup() {
		// The group number goes with the device location from AMapUtil.locInfo; the answer (action
		// 1) feeds the map screen and reveals a dissolved group.
		HashMap<String, String> param = CONSTANT.isLoginHashMap(true);
		param.put("gNumber", id);
		param.put("lng", "" + AMapUtil.locInfo.getLon());
		param.put("lat", "" + AMapUtil.locInfo.getLat());
		param.put("type", "2");

		ActionHelper.request(1, 1, "/group/getGroupPositionV2.do", param, this);

	}

	private void getUnreadNotice() {
		HashMap<String, String> param = CONSTANT.isLoginHashMap(true);
		param.put("gNumber", id);
		ActionHelper.request(1, GET_UNREAD_NOTICE_ACTION, "/notice/getUnreadNotice.do", param, this);

	}

	private void getGroupReward() {
		HashMap<String, String> param = CONSTANT.isLoginHashMap(true);
		param.put("gNumber", id);
		ActionHelper.request(1, GET_GROUP_REWARD_ACTION, "/group/getGroupReward.do", param, this);

	}


	@Override
	protected void initData() {

	}

	/**
	 * If the answer (action 2) shows a joined group, it turns polling on with that group number.
	 */
	public void isGroup() {
		HashMap<String, String> param = CONSTANT.isLoginHashMap(true);
		ActionHelper.request(1, 2, "/group/getmyGroup.do", param, this);
	}

	private void isGuide() {
		HashMap<String, String> param = CONSTANT.isLoginHashMap(false);
		param.put("uId", "" + DataStorageUtils.getUserInfo().getUserid());
		ActionHelper.request(1, 4, "/guide/isGuide.do", param, this);

	}


	private void setCurrentItem(int position) {
		// Positions outside the range fall back to 0; for example, -1 opens the home tab.
		if (position < 0 || position > vpMain.getChildCount()) {
			position = 0;
		}
		vpMain.setCurrentItem(position);

		// For positions 0 to 2, exactly one tab shows as selected.
		viewTabHome.setSelected(position == 0);
		viewTabTarget.setSelected(position == 1);
		viewTabMe.setSelected(position == 2);

	}

	private long lastBackTime = 0;

	@Override
	public void onBackPressed() {
		// A second press within 2000 ms ends the process: presses at 0 and 1500 ms exit, while
		// presses at 0 and 2500 ms only show the toast again.
		if (System.currentTimeMillis() - lastBackTime > 2000) {
			ToastUtil.showToast("再按一次退出");
			lastBackTime = System.currentTimeMillis();
		} else {
			System.exit(0);
		}
	}

	/**
	 * Maps each tab button id to its pager position.
	 */
	private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
		@Override
		public void onNoDoubleClick(View v) {
			switch (v.getId()) {
				case R.id.view_tab_home://首页
					setCurrentItem(0);
					break;
				case R.id.view_tab_target://目标
					setCurrentItem(1);
					break;
				case R.id.view_tab_me://我
					setCurrentItem(2);
					break;

			}
		}
	};


	//ZXing回调处理
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result code 33 carries an already decoded string in the "qrcode" extra; any other code
		// goes to ZXing parsing.
		if (resultCode == 33) {
			String result = intent.getStringExtra("qrcode");
			LOG.UGO("本地相册" + result);
			try {
				// The first four characters pick the format: "http" means a destination URL,
				// anything else is read as QRCodeInfo JSON. A string shorter than four characters
				// throws and is only logged.
				String service = result.substring(0, 4);
				if (service.equals("http")) {
					String urlID = "destination/getdestinationInfo.do?id=";
					int pos = result.indexOf(urlID);
					// The id is everything after the marker: a result ending in
					// "getdestinationInfo.do?id=42" opens destination 42.
					LOG.UGO("扫描did" + result.substring(pos + urlID.length(), result.length()));
					Long id = Long.valueOf(result.substring(pos + urlID.length(), result.length()));
					ShopDetailAct.start(mActivity, id);
				} else {
					QRCodeInfo qrCodeInfo = JSON.parseObject(result, QRCodeInfo.class);
					// Type 0 opens a destination and type 1 joins the group with that number;
					// other types do nothing.
					if (qrCodeInfo.getType() == 0) {
						ShopDetailAct.start(mActivity, Long.parseLong(qrCodeInfo.getId()));

					} else if (qrCodeInfo.getType() == 1) {
						join(qrCodeInfo.getId());
					}

				}

			} catch (Exception e) {
				// Any parse failure is only logged; the user sees nothing.
				LOG.UGO(e.getMessage());
			}
		} else {
			// parseActivityResult returns null for request codes that are not ZXing's, and those
			// results go to the base class.
			IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			if (scanResult != null) {
				// Null contents means the scan was cancelled, and nothing happens.
				if (scanResult.getContents() != null) {
					LOG.UGO("扫描成功，条码值: " + scanResult.getContents());
					try {
						String service = scanResult.getContents().substring(0, 4);
						if (service.equals("http")) {
							String urlID = "destination/getdestinationInfo.do?id=";
							int pos = scanResult.getContents().indexOf(urlID);
							LOG.UGO("扫描did" + scanResult.getContents().substring(pos + urlID.length(), scanResult.getContents().length()));
							Long id = Long.valueOf(scanResult.getContents().substring(pos + urlID.length(), scanResult.getContents().length()));
							ShopDetailAct.start(mActivity, id);
						} else {
							QRCodeInfo qrCodeInfo = JSON.parseObject(scanResult.getContents(), QRCodeInfo.class);
							if (qrCodeInfo.getType() == 0) {
								ShopDetailAct.start(mActivity, Long.parseLong(qrCodeInfo.getId()));

							} else if (qrCodeInfo.getType() == 1) {
								join(qrCodeInfo.getId());
							}

						}
					} catch (Exception e) {
						LOG.UGO(e.getMessage());
					}
				}
			} else {
				super.onActivityResult(requestCode, resultCode, intent);
			}
		}
	}


	/**
	 * @param groupnumber 团队编号
	 */
	private void join(String groupnumber) {
		HashMap<String, String> param = CONSTANT.isLoginHashMap(true);
		param.put("gNumber", groupnumber + "");
		// Joining by number and joinByCode share action 3, so httpSuccess treats both answers
		// alike.
		ActionHelper.request(1, 3, "/group/addGroup.do", param, this);
	}

	/**
	 * @param groupCode 团队邀请码
	 */
	private void joinByCode(String groupCode) {
		HashMap<String, String> param = CONSTANT.isLoginHashMap(true);
		param.put("gCode", groupCode + "");
		ActionHelper.request(1, 3, "/group/addGroup.do", param, this);
	}


	/**
	 * Lets other screens request one immediate position fetch; it only works while an instance is
	 * registered.
	 */
	public static void onceGetGroup() {
		EventBus.getDefault().post(new OnceGetGroupEvent());
	}

	@Subscribe
	public void onceGetGroupListener(OnceGetGroupEvent event) {
		getGroup();
	}

	/**
	 * An empty id stops polling; any other id starts it for that group.
	 */
	public static void getGroupLoc(String id) {
		EventBus.getDefault().post(new GetGroupEvent(id));

	}


	@Subscribe
	public void getGroupLocListener(GetGroupEvent event) {
		// The id must be non-null; in both branches it replaces the current group number.
		if (event.getId().equals("")) {
			LOG.UGO("退出获取");
			threadDisable = false;
			this.id = event.getId();
		} else {
			LOG.UGO("开始获取");
			threadDisable = true;
			this.id = event.getId();
		}
	}

	/**
	 * 加入团队
	 *
	 * @param joinGroupEvent
	 */
	@Subscribe
	public void joinGroupEvent(JoinGroupEvent joinGroupEvent) {
		joinByCode(joinGroupEvent.getId());
	}

	/**
	 * 更新团队
	 *
	 * @param updateTeamEvent
	 */
	@Subscribe
	public void updateTeamEvent(UpdateTeamEvent updateTeamEvent) {
		// Changes the group number but leaves polling on or off as it was.
		this.id = updateTeamEvent.getId();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		count = 0;
		threadDisable = true;
		LOG.UGO("on destroy");
		if (singleThread.isAlive()) {
			// Ends the polling loop through the interrupt handling in its sleep.
			singleThread.interrupt();
		}
	}


	@Override
	protected void httpSuccess(int action, JSONObject jsonObject) {
		if (action == 1) {
			System.out.println("====>" + "发送自己的定位");
			LOG.HTTP("发送自己地址");
			LocShareEvent locShareEvent = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), LocShareEvent.class);
			// An empty group list is read as a dissolved group: shared state is cleared as in
			// httpFail and the map screens close, yet LocShare still gets the empty result.
			if (locShareEvent.getGroup().size() == 0) {
				MyApplication.getInstance().getIsGroupInfo().setIsjionGroup(false);
				MyApplication.getInstance().getIsGroupInfo().setIsGroupManager(false);
				TargetFrg2.showUi();
				ToastUtil.showToast("您加入的团队被解散");

				id = "";
				mGCode = "";
				threadDisable = false;
				AcitivityManager.getInstance().finishActivity(ShareAMapAct.class);
				AcitivityManager.getInstance().finishActivity(ShareBaiduMapAct.class);
			}
			ShareAMapAct.LocShare(locShareEvent);
		} else if (action == 2) {
			LOG.HTTP("获取是否是领队");
			IsGroupInfo isGroupInfo = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), IsGroupInfo.class);
			// Only turns polling on; a result with no group leaves id and threadDisable unchanged,
			// but the whole shared IsGroupInfo is replaced.
			if (isGroupInfo.getIsjionGroup()) {
				LOG.UGO("开始获取");
				threadDisable = true;
				id = "" + isGroupInfo.getGmunber();
				mGCode = isGroupInfo.getGCode();
			}
			MyApplication.getInstance().setIsGroupInfo(isGroupInfo);
			TargetFrg2.showUi();
		} else if (action == 3) {
			// getGroupLoc posts an event that starts polling with this number; then the user is
			// stored as a member, not the manager, the map opens and the target tab is selected.
			Long gMunber = jsonObject.getJSONObject("data").getLong("gMunber");
			getGroupLoc(gMunber + "");
			LOG.HTTP("添加队伍" + gMunber);
			MyApplication.getInstance().getIsGroupInfo().setGmunber(gMunber);
			MyApplication.getInstance().getIsGroupInfo().setGCode(jsonObject.getJSONObject("data").getString("gCode"));
			MyApplication.getInstance().getIsGroupInfo().setIsjionGroup(true);
			MyApplication.getInstance().getIsGroupInfo().setIsGroupManager(false);
			ShareAMapAct.start(mActivity, 1);
			DataStorageUtils.saveIsRateGuide(false);
			setCurrentItem(1);
		} else if (action == 4) {
			JSONObject datas = jsonObject.getJSONObject("data");
			boolean isGuide = datas.getBoolean("isGuide");
			UserInfo userInfo = DataStorageUtils.getUserInfo();
			userInfo.setIsguide(isGuide);
			// Guide details are copied only for guides; the user info is saved either way, and the
			// me screen is told to refresh.
			if (isGuide) {
				userInfo.getGuide().setScore(datas.getFloat("score"));
				userInfo.getGuide().setRewardNumber(datas.getIntValue("rewardNumber"));
				userInfo.getGuide().setIntroduce(datas.getString("introduce"));
				userInfo.getGuide().setGId(datas.getIntValue("gId"));
			}
			DataStorageUtils.setUserInfo(userInfo);
			MeFrg2.startUpdateUserData();
		} else if (action == GET_UNREAD_NOTICE_ACTION) {

		} else if (action == GET_GROUP_REWARD_ACTION) {
			// Reward data is sent on as a RewardInfoEvent to any subscriber.
			RewardInfoEvent rewardInfoEvent = JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), RewardInfoEvent.class);
			EventBus.getDefault().post(rewardInfoEvent);

		}

	}

	@Override
	protected void httpFail(int action, JSONObject jsonObject) {
		// Only a failed position request (action 1) that the server answered is handled. It resets
		// state exactly as a dissolved group does; a lost connection changes nothing.
		if (action == 1 && jsonObject != null) {
			MyApplication.getInstance().getIsGroupInfo().setIsjionGroup(false);
			MyApplication.getInstance().getIsGroupInfo().setIsGroupManager(false);
			TargetFrg2.showUi();
			ToastUtil.showToast("您加入的团队被解散");

			id = "";
			mGCode = "";
			threadDisable = false;
			AcitivityManager.getInstance().finishActivity(ShareAMapAct.class);
			AcitivityManager.getInstance().finishActivity(ShareBaiduMapAct.class);
		}
	}

}
