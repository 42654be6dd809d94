/*
 * Shows the current user's profile from the locally stored UserInfo and lets the user change
 * avatar, name, sex, birthday, phone and guide introduction. Name, sex and introduction are edited
 * in other screens, which return the new text in a "Message" extra that is only displayed here.
 * Birthday, phone and avatar are sent to /user/update.do from here, and the new value waits in a
 * field until httpSuccess writes it into the stored UserInfo and the view. The avatar goes from
 * the photo dialog to camera or album, then a square clip, an upload and finally the update
 * request.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.BasePhotoAct;
import com.zenrino.wir.ugoproject.data.GuideInfo;
import com.zenrino.wir.ugoproject.data.UserInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.LOG;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.CircularImage;
import com.zenrino.wir.ugoproject.widget.Clipimage.ClipOptions;
import com.zenrino.wir.ugoproject.widget.Dialog.DataSelectDialog;
import com.zenrino.wir.ugoproject.widget.Dialog.PhotoSelectDialog;

import java.util.Collections;
import java.util.HashMap;

/**
 * 个人信息：头像、昵称、性别、生日、手机号，导游另有导游介绍和导游证信息
 */
public class PersonalAct extends BasePhotoAct {

    @BindView(R.id.personal_ll_base)
    LinearLayout personalLlBase;
    @BindView(R.id.personal_rl_avatar)
    RelativeLayout personalRlAvatar;
    @BindView(R.id.personal_rl_name)
    RelativeLayout personalRlName;
    @BindView(R.id.personal_rl_sex)
    RelativeLayout personalRlSex;
    @BindView(R.id.personal_rl_birth)
    RelativeLayout personalRlBirth;
    @BindView(R.id.personal_ci_avatar)
    CircularImage personalCiAvatar;
    @BindView(R.id.personal_tv_name)
    TextView personalTvName;
    @BindView(R.id.personal_tv_birth)
    TextView personalTvBirth;
    @BindView(R.id.personal_tv_sex)
    TextView personalTvSex;
    @BindView(R.id.personal_tv_phone)
    TextView personalTvPhone;
    @BindView(R.id.personal_tv_guide)
    TextView personalTvGuide;
    @BindView(R.id.personal_rl_guide)
    RelativeLayout personalRlGuide;
    @BindView(R.id.personal_tv_guide_id)
    TextView personalTvGuideId;
    @BindView(R.id.personal_rl_guide_id)
    RelativeLayout personalRlGuideId;
    @BindView(R.id.personal_v_guide_id)
    View personalVGuideId;
    @BindView(R.id.personal_tv_guide_language)
    TextView personalTvGuideLanguage;
    @BindView(R.id.personal_rl_guide_language)
    RelativeLayout personalRlGuideLanguage;
    @BindView(R.id.personal_v_guide_language)
    View personalVGuideLanguage;
    @BindView(R.id.personal_tv_guide_site)
    TextView personalTvGuideSite;
    @BindView(R.id.personal_rl_guide_site)
    RelativeLayout personalRlGuideSite;
    @BindView(R.id.personal_v_guide_site)
    View personalVGuideSite;
    @BindView(R.id.personal_tv_guide_level)
    TextView personalTvGuideLevel;
    @BindView(R.id.personal_rl_guide_level)
    RelativeLayout personalRlGuideLevel;
    @BindView(R.id.personal_v_guide_level)
    View personalVGuideLevel;
    @BindView(R.id.personal_v_guide)
    View personalVGuide;

    /**
     * Created once in initV and reused on every avatar tap.
     */
    private PhotoSelectDialog mPhotoDialog;
    /**
     * 等服务器确认后才写进本地用户信息的新值
     */
    String birth;
    /**
     * Set by savePhone and read back in the phone branch of httpSuccess.
     */
    String tel;
    /**
     * Server path of the uploaded avatar, set in upHeader and saved in the avatar branch of
     * httpSuccess.
     */
    String headico;

    @Override
    protected int getContentLayout() {
        return R.layout.act_personal;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("个人信息");
        mPhotoDialog = new PhotoSelectDialog(mActivity);
        personalRlAvatar.setOnClickListener(clickListener);
        personalRlName.setOnClickListener(clickListener);
        personalRlSex.setOnClickListener(clickListener);
        personalRlBirth.setOnClickListener(clickListener);
        // 手机号所在的整行都可以点（号码为空时文字本身没有宽度）
        ((View) personalTvPhone.getParent()).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The new number comes back in onActivityResult with result code 51 and is saved
                // through savePhone.
                ChangePhoneAct.startForResult(mActivity);
            }
        });
        personalRlGuide.setOnClickListener(clickListener);
    }

    @Override
    protected void initD() {
        // Fills every field from storage once the views are set up.
        upUi();
    }

    /**
     * 用本地保存的用户信息填界面，导游信息只在是导游时显示
     */
    private void upUi() {
        UserInfo userInfo = DataStorageUtils.getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getHeadico())) {
            // The stored avatar is a server-relative path, so the API host is put in front of it;
            // with no avatar the layout's default image stays.
            BitmapUtil.LoadHeader(mContext, "http://api.travelapp.example" + userInfo.getHeadico(), personalCiAvatar);
        }
        personalTvName.setText(userInfo.getNickname());
        personalTvSex.setText(sexText(userInfo.getSex()));
        personalTvBirth.setText(userInfo.getBirthdate());
        personalTvPhone.setText(userInfo.getTel());

        GuideInfo guideInfo = userInfo.getGuide();
        // Guide rows show only when isguide is exactly Boolean.TRUE (null counts as false) and
        // guide info exists; every guide row and its matching personal_v_guide_* view get the same
        // visibility.
        int guideVisibility = (Boolean.TRUE.equals(userInfo.getIsguide()) && guideInfo != null) ? View.VISIBLE : View.GONE;
        personalRlGuide.setVisibility(guideVisibility);
        personalVGuide.setVisibility(guideVisibility);
        personalRlGuideId.setVisibility(guideVisibility);
        personalVGuideId.setVisibility(guideVisibility);
        personalRlGuideLanguage.setVisibility(guideVisibility);
        personalVGuideLanguage.setVisibility(guideVisibility);
        personalRlGuideSite.setVisibility(guideVisibility);
        personalVGuideSite.setVisibility(guideVisibility);
        personalRlGuideLevel.setVisibility(guideVisibility);
        personalVGuideLevel.setVisibility(guideVisibility);
        // Texts are filled only when visible, which also means guideInfo is not null here.
        if (guideVisibility == View.VISIBLE) {
            personalTvGuide.setText(guideInfo.getIntroduce());
            personalTvGuideId.setText(guideInfo.getGuidecard());
            personalTvGuideLanguage.setText(guideInfo.getLanguage());
            personalTvGuideSite.setText(guideInfo.getRegistrationInstitution());
            personalTvGuideLevel.setText(guideInfo.getGrade());
        }
    }

    /**
     * 修改性别时发给服务器的是 1 男、2 女、3 保密，本地存的是文字，两种都能显示
     */
    private String sexText(String sex) {
        if (TextUtils.isEmpty(sex)) {
            return "保密";
        }
        // For example "1" gives 男, while a stored "男" falls to default and is shown unchanged.
        switch (sex) {
            case "1":
                return "男";
            case "2":
                return "女";
            case "3":
                return "保密";
            default:
                return sex;
        }
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // The phone row has its own listener, so only these five rows reach this switch.
            switch (v.getId()) {
                case R.id.personal_rl_avatar:
                    // Either choice goes to BasePhotoAct; the picture comes back in
                    // onActivityResult and is clipped to a square there.
                    mPhotoDialog.show(new PhotoSelectDialog.OnPhotoListener() {
                        @Override
                        public void takePhoto() {
                            takePhotoForCamera();
                        }

                        @Override
                        public void choosePhotos() {
                            takePhotoForAlbum();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
                    break;
                case R.id.personal_rl_name:
                    ChangeNameAct.startForResult(mActivity);
                    break;
                case R.id.personal_rl_sex:
                    ChangeSexAct.startForResult(mActivity, personalTvSex.getText().toString());
                    break;
                case R.id.personal_rl_birth:
                    showBirth();
                    break;
                case R.id.personal_rl_guide:
                    // The edited introduction returns under ChangeIntroduceAct.CHANGEINTRODUCE and
                    // is only displayed.
                    ChangeIntroduceAct.startForResult(mActivity, 2);
                    break;
            }
        }
    };

    /**
     * 生日按 年-月-日 保存；没有生日或格式不对时从 2000-1-1 开始选
     */
    private void showBirth() {
        int y = 2000, m = 1, d = 1;
        String birthdate = DataStorageUtils.getUserInfo().getBirthdate();
        if (!TextUtils.isEmpty(birthdate)) {
            // For example "1990-5-7" splits into 1990, 5 and 7; a value without exactly three
            // parts keeps 2000-1-1.
            String[] ymd = birthdate.split("-");
            if (ymd.length == 3) {
                try {
                    // Parsing stops at the first bad part, so "1990-x-07" gives 1990-1-1: the year
                    // is already set when the month fails.
                    y = Integer.parseInt(ymd[0].trim());
                    m = Integer.parseInt(ymd[1].trim());
                    d = Integer.parseInt(ymd[2].trim());
                } catch (NumberFormatException e) {
                    LOG.UGO("生日格式不对 " + birthdate);
                }
            }
        }
        new DataSelectDialog(mContext, y, m, d).show(new DataSelectDialog.OnDateListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void sure(int year, int month, int day) {
                // Month and day are zero-padded, so 1990, 5, 7 becomes "1990-05-07"; the value is
                // kept in birth until the server confirms.
                birth = String.format("%d-%02d-%02d", year, month, day);
                HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
                params.put("birthdate", birth);
                // The second argument differs across the three update calls (1 birthday, 2 phone,
                // 3 avatar) and matches the branches of httpSuccess.
                ActionHelper.request(1, 1, "/user/update.do", params, PersonalAct.this);
            }
        });
    }

    /**
     * Sends the new number as the phone update (request code 2); the screen changes only in
     * httpSuccess.
     */
    private void savePhone(String phone) {
        tel = phone;
        HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
        params.put("tel", tel);
        ActionHelper.request(1, 2, "/user/update.do", params, this);
    }

    /**
     * 裁剪后的头像压缩上传，拿到图片路径再改用户头像
     */
    private void upHeader(String cropPath) {
        // Stopped in sendFail, or in httpSuccess or httpFail once the update request returns.
        loadDialog.showDialog();
        BitmapUtil.upPhotos(mActivity, Collections.singletonList(cropPath), new BitmapUtil.MultipartInterface() {
            @Override
            public void sendFail() {
                loadDialog.stopDialog();
            }

            @Override
            public void sendSuccess(String[] images) {
                // Only one file was sent, so the first returned path is the avatar.
                headico = images[0];
                HashMap<String, String> params = CONSTANT.isLoginHashMap(true);
                params.put("headico", headico);
                ActionHelper.request(1, 3, "/user/update.do", params, PersonalAct.this);
            }
        });
    }

    @Override
    protected void httpSuccess(int requestCode, JSONObject response) {
        // Every response closes the loading dialog.
        loadDialog.stopDialog();
        // Each branch reloads the stored user, changes one field and writes the whole object back,
        // so local data changes only after the server accepts.
        UserInfo userInfo = DataStorageUtils.getUserInfo();
        if (requestCode == 1) {
            userInfo.setBirthdate(birth);
            DataStorageUtils.setUserInfo(userInfo);
            personalTvBirth.setText(birth);
            ToastUtil.showToast("修改生日成功");
        } else if (requestCode == 2) {
            userInfo.setTel(tel);
            DataStorageUtils.setUserInfo(userInfo);
            personalTvPhone.setText(tel);
            ToastUtil.showToast("修改手机号成功");
        } else if (requestCode == 3) {
            userInfo.setHeadico(headico);
            DataStorageUtils.setUserInfo(userInfo);
            BitmapUtil.LoadHeader(mContext, "http://api.travelapp.example" + headico, personalCiAvatar);
            MeFrg2.startUpdateUserData();
            ToastUtil.showToast("修改头像成功");
        }
    }

    @Override
    protected void httpFail(int requestCode, JSONObject response) {
        // On failure nothing is stored, and the pending birth, tel or headico is left unused.
        loadDialog.stopDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and album images are first clipped to a square; only the clip result leads to the
        // upload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                clipSquare(cameraFile.getAbsolutePath());
            } else if (requestCode == ALBUM_REQUEST_CODE) {
                clipSquare(getPath(data.getData()));
            } else if (requestCode == CLIP_IMAGE_REQUEST_CODE) {
                if (data != null) {
                    upHeader(ClipOptions.createFromBundle(data).getOutputPath());
                }
            }
        }
        // This block does not check resultCode, except for the phone screen, which must return 51.
        if (data != null) {
            // The name, sex and introduction screens only return the text to show; nothing is
            // stored here.
            if (requestCode == ChangeNameAct.CHANGENAMEACT) {
                personalTvName.setText(data.getStringExtra("Message"));
            } else if (requestCode == ChangeSexAct.CHANGESEXACT) {
                personalTvSex.setText(data.getStringExtra("Message"));
            } else if (requestCode == ChangePhoneAct.CHANGEPHONEACT && resultCode == 51) {
                // 改绑页只带回新号码，保存在这里做
                String phone = data.getStringExtra("Message");
                if (!TextUtils.isEmpty(phone)) {
                    savePhone(phone);
                } else {
                    ToastUtil.showToast("请输入手机号");
                }
            } else if (requestCode == ChangeIntroduceAct.CHANGEINTRODUCE) {
                personalTvGuide.setText(data.getStringExtra("Message"));
            }
        }
    }
}
