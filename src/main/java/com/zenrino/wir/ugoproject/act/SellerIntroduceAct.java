/*
 * Lets the user edit a shop's introduction text and hands it back to the caller. startForResult
 * passes in the current text and a mode. In mode 1 the trimmed text is returned at once. In mode 2
 * the user first confirms in a dialog, upData posts the text, and only a successful response
 * updates the stored business info and returns the text. Blank input is refused with a toast in
 * both modes.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.BusinessInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.FormatUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;

public class SellerIntroduceAct extends WhiteToolAct {

    /**
     * Request code the caller receives in onActivityResult; the result code set on return is 52,
     * not this value.
     */
    public static final int SELLERINTRODUCEACT=75;
    @BindView(R.id.introduce_et_mes)
    EditText introduceEtMes;
    int type;
    DoublePromptDialog doublePromptDialog;
    /**
     * aa is the text to prefill. type picks the mode: 1 returns the text without saving, 2 saves
     * it to the server first.
     */
    public static void startForResult(Activity activity,String aa,int type){
        Intent intent=new Intent(activity,SellerIntroduceAct.class);
        intent.putExtra("mes",aa);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent,SELLERINTRODUCEACT);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_seller_intoduce;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("修改商铺信息");
        // A missing extra gives -1, which matches neither branch in onOptionsItemSelected, so the
        // finish item then does nothing for non-blank text.
        type=getIntent().getIntExtra("type",-1);
        // Installed before setText, so the prefilled text also passes through
        // FormatUtils.emojiFilters.
        introduceEtMes.setFilters(FormatUtils.emojiFilters);
        introduceEtMes.setText(getIntent().getStringExtra("mes"));
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
    }
    @Override
    protected void initD() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_finish) {
            // Trimming makes whitespace-only input count as empty; for example, "  " shows the
            // toast.
            if (!introduceEtMes.getText().toString().trim().equals("")) {
                if (type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("Message", introduceEtMes.getText().toString().trim());
                    // Result code 52 with the trimmed text under "Message" is the same hand-back
                    // that httpSuccess uses after a save.
                    setResult(52, intent);
                    finish();
                } else if (type == 2) {
                    doublePromptDialog.show("是否保存修改?", new DoublePromptDialog.OnDialogListener() {
                        @Override
                        public void sure() {
                            // Only confirming sends the update; cancel leaves the screen open with
                            // the text unchanged.
                            upData();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }else{
                ToastUtil.showToast("请输入商铺介绍");
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void httpFail(int action, JSONObject object) {

    }

    @Override
    protected void httpSuccess(int action, JSONObject data) {
        // 1 is the value upData passes as the second request argument. The text is read again from
        // the edit box here, so the result is whatever the box holds when the response arrives.
        if (action == 1) {
            ToastUtil.showToast("更新介绍成功");
            BusinessInfo businessInfo = DataStorageUtils.getUserInfo().getBusiness();
            businessInfo.setIntroduce(introduceEtMes.getText().toString().trim());
            DataStorageUtils.setUserBusinessInfo(businessInfo);
            Intent intent = new Intent();
            intent.putExtra("Message", introduceEtMes.getText().toString().trim());
            setResult(52, intent);
            finish();
        }
    }

    private void upData() {
        // Starts from the login parameter map and adds only "introduce", posting to the same
        // endpoint SellerTagAct uses for the tag field.
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("introduce", introduceEtMes.getText().toString().trim());
        ActionHelper.request(1, 1, "/destination/addDestination.do", hashMap, this);
    }
}
