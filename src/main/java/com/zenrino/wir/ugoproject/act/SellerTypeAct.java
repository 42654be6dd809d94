/*
 * Lets the user pick one shop-type tag from a server-supplied list, then either returns it to the
 * caller or saves it to the server first, depending on the "type" extra. initV reads the extra,
 * requests the tag list as downType 1 and sets up a four-column grid whose adapter reports add and
 * remove clicks back here. Those callbacks flip isSel on the shared sellerTypeTagInfos list. On
 * finish, getTag joins the selected tags: type 1 returns them at once, and type 2 confirms, sends
 * them as downType 2, then caches and returns them in httpSuccess.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.SellerTypeTagAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.BusinessInfo;
import com.zenrino.wir.ugoproject.data.SellerTypeTagInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.Dialog.DoublePromptDialog;

import java.util.HashMap;
import java.util.List;

public class SellerTypeAct extends WhiteToolAct implements SellerTypeTagAdapter.SellerTypeTagInterface {

    @BindView(R.id.seller_rv_type)
    RecyclerView sellerRvType;
    @BindView(R.id.id_card_tv_finish)
    TextView idCardTvFinish;
    @BindView(R.id.id_card_tv_bottom)
    TextView idCardTvBottom;

    SellerTypeTagAdapter adapter;
    /**
     * Null until the tag-list reply arrives. The same list is given to the adapter, so isSel
     * changes made here are what the grid shows after notifyDataSetChanged.
     */
    List<SellerTypeTagInfo> sellerTypeTagInfos;

    DoublePromptDialog doublePromptDialog;
    /**
     * Mode from the "type" extra: 1 returns the choice directly, 2 saves it first. With the
     * default -1 the finish button does nothing past the empty check.
     */
    int type;
    public static final int SELLERTYPEACT = 72;

    public static void startForResult(Activity activity, String mes, int type) {
        Intent intent = new Intent(activity, SellerTypeAct.class);
        intent.putExtra("mes", mes);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, SELLERTYPEACT);
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        this.setTitle("商铺类型");
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        type = getIntent().getIntExtra("type", -1);
        idCardTvBottom.setText("仅单选");
        getData();
        initRv();
        idCardTvFinish.setOnClickListener(clickListener);
    }

    private void initRv() {
        sellerRvType.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new SellerTypeTagAdapter(mContext);
        sellerRvType.setAdapter(adapter);
        adapter.setSellerTypeTagInterface(this);
    }

    private void getData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("type", "1");
        ActionHelper.request(1, 1, "/tag/getTaglist.do", hashMap, this);
    }

    @Override
    protected void initD() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_seller_type;
    }

    @Override
    protected void httpSuccess(int downType, JSONObject jsonObject) {
        if (downType == 1) {
            // Expects data.tag to be a JSON array. It is re-serialised and parsed into
            // SellerTypeTagInfo objects, replacing any earlier list and its selections.
            sellerTypeTagInfos = JSON.parseArray(jsonObject.getJSONObject("data").getJSONArray("tag").toJSONString(), SellerTypeTagInfo.class);
            adapter.setNewData(sellerTypeTagInfos);
        } else if (downType == 2) {
            ToastUtil.showToast("更新类型成功");
            // The tag is stored locally only after the server accepts it, so the cached business
            // info and the returned "Message" extra hold the same string.
            BusinessInfo info = DataStorageUtils.getUserInfo().getBusiness();
            info.setType(getTag());
            DataStorageUtils.setUserBusinessInfo(info);
            Intent intent = new Intent();
            intent.putExtra("Message", getTag());
            setResult(SELLERTYPEACT, intent);
            finish();
        }
    }

    @Override
    protected void httpFail(int downType, JSONObject jsonObject) {

    }

    /**
     * Prefixes each selected tag with a comma and drops the first character. For selected tags A
     * and B the buffer is ",A,B" and the result is "A,B". With no list or no selection the buffer
     * is empty and "" is returned.
     */
    private String getTag() {
        StringBuffer stringBuffer = new StringBuffer();
        if (sellerTypeTagInfos != null)
            for (int i = 0; i < sellerTypeTagInfos.size(); i++) {
                if (sellerTypeTagInfos.get(i).isSel()) {
                    stringBuffer.append(",");
                    stringBuffer.append(sellerTypeTagInfos.get(i).getTag());
                }
            }
        if (stringBuffer == null || stringBuffer.toString().length() <= 1) {
            return "";
        }
        return stringBuffer.toString().substring(1, stringBuffer.toString().length());
    }

    private void upData() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("type", getTag());
        ActionHelper.request(1, 2, "/destination/addDestination.do", hashMap, this);
    }

    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == R.id.id_card_tv_finish) {
                // An empty join means nothing is selected, so neither mode proceeds and a toast is
                // shown instead.
                if (!TextUtils.isEmpty(getTag())) {
                    if (type == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("Message", getTag());
                        setResult(SELLERTYPEACT, intent);
                        finish();
                    } else if (type == 2) {
                        doublePromptDialog.show("是否保存修改?", new DoublePromptDialog.OnDialogListener() {
                            @Override
                            public void sure() {
                                upData();
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                } else {
                    ToastUtil.showToast("类型不可为空");
                }


            }
        }
    };

    @Override
    public void sellerTypeTagAddClick(int position, SellerTypeTagInfo sellerTypeTagInfo) {
        for (int i = 0; i < sellerTypeTagInfos.size(); i++) {
            if (i == position) {
                sellerTypeTagInfos.get(position).setSel(true);
            } else {
                sellerTypeTagInfos.get(i).setSel(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sellerTypeTagDelClick(int position, SellerTypeTagInfo sellerTypeTagInfo) {
        // Clears only the clicked item, which can leave nothing selected so that getTag returns
        // "".
        sellerTypeTagInfos.get(position).setSel(false);
        adapter.notifyDataSetChanged();
    }
}
