/*
 * Shows the available shop tags in a four-column grid, lets the user select several, and returns
 * them as one comma-joined string. initV requests the tag list, and the response fills both
 * sellerTypeTagInfos and the adapter. The adapter's add and delete callbacks flip the sel flag on
 * entries of that list, and getTag rebuilds the string from the flags whenever it is needed. On
 * finish, mode 1 returns the string directly. Mode 2 asks for confirmation, saves through upData,
 * and returns the string only after the save succeeds.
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

public class SellerTagAct extends WhiteToolAct implements SellerTypeTagAdapter.SellerTypeTagInterface {

    /**
     * Used both as the request code in startForResult and as the result code when the tags are
     * returned.
     */
    public static final int SELLERTAGACT=74;

    @BindView(R.id.seller_rv_type)
    RecyclerView sellerRvType;
    @BindView(R.id.id_card_tv_finish)
    TextView idCardTvFinish;
    SellerTypeTagAdapter adapter;
    /**
     * Null until the tag list response arrives; getTag treats null as no selection.
     */
    List<SellerTypeTagInfo>sellerTypeTagInfos;
    int type;
    DoublePromptDialog doublePromptDialog;
    public static void startForResult(Activity activity,String aa,int type){
        Intent intent=new Intent(activity,SellerTagAct.class);
        intent.putExtra("mes",aa);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent,SELLERTAGACT);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_seller_type;
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("商铺标签");
        doublePromptDialog = new DoublePromptDialog(mContext);
        doublePromptDialog.setCanceledOnTouchOutside(true);
        type=getIntent().getIntExtra("type",-1);
        // The request goes out before initRv creates the adapter. httpSuccess writes into adapter,
        // so the response must be handled after initRv has run.
        getData();
        initRv();
        idCardTvFinish.setOnClickListener(clickListener);
    }
    @Override
    protected void initD() {

    }

    private void initRv(){
        sellerRvType.setLayoutManager(new GridLayoutManager(mContext,4));
        adapter=new SellerTypeTagAdapter(mContext);
        sellerRvType.setAdapter(adapter);
        adapter.setSellerTypeTagInterface(this);
    }

    private void getData(){
        HashMap<String,String>hashMap=new HashMap<>();
        // Sent without the login parameters that upData starts from.
        hashMap.put("type","3");
        ActionHelper.request(1, 1,"/tag/getTaglist.do",hashMap,this);
    }

    @Override
    protected void httpFail(int action, JSONObject object) {
    }

    @Override
    protected void httpSuccess(int action, JSONObject data) {
        if (action==1){
            // Expects the tags under data.tag. The array is re-serialised and parsed into
            // SellerTypeTagInfo objects, replacing any earlier list along with its selections.
            sellerTypeTagInfos= JSON.parseArray( data.getJSONObject("data").getJSONArray("tag").toJSONString(),SellerTypeTagInfo.class);
            adapter.setNewData(sellerTypeTagInfos);
        }else if (action==2){
            ToastUtil.showToast("更新标签成功");
            // The cached business info and the returned "Message" get the same string that was
            // sent.
            BusinessInfo businessInfo= DataStorageUtils.getUserInfo().getBusiness();
            businessInfo.setTag(getTag());
            DataStorageUtils.setUserBusinessInfo(businessInfo);
            Intent intent=new Intent();
            intent.putExtra("Message",getTag());
            setResult(SELLERTAGACT,intent);
            finish();
        }
    }
    /**
     * Puts a comma before every selected tag, then drops the first character. For example,
     * selected "A" and "C" give ",A,C" and then "A,C". No selection, or no list yet, gives "". A
     * single selected tag whose text is empty leaves just "," and also yields "".
     */
    private String getTag(){
        StringBuffer stringBuffer=new StringBuffer();
        if (sellerTypeTagInfos!=null){
            for (int i=0;i<sellerTypeTagInfos.size();i++){
                if (sellerTypeTagInfos.get(i).isSel()){
                    stringBuffer.append(",");
                    stringBuffer.append(sellerTypeTagInfos.get(i).getTag());
                }
            }
        }
        if (stringBuffer!=null&&stringBuffer.toString().length()>1){
            return stringBuffer.toString().substring(1,stringBuffer.toString().length());
        }else{
            return "";
        }
    }

    private void upData() {
        HashMap<String, String> hashMap = CONSTANT.isLoginHashMap(true);
        hashMap.put("tag", getTag());
        // Action 2 sends the response to the save branch of httpSuccess; the list fetch uses 1.
        ActionHelper.request(1, 2, "/destination/addDestination.do", hashMap, this);
    }

    private NoDoubleClickListener clickListener=new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()){
                case R.id.id_card_tv_finish:
                    // getTag is recomputed here and again when the result is built, so both
                    // reflect the selection at the moment of the click.
                    if (!TextUtils.isEmpty(getTag())){
                        if (type == 1) {
                            Intent intent = new Intent();
                            intent.putExtra("Message", getTag());
                            setResult(SELLERTAGACT, intent);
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
                    }else{
                        ToastUtil.showToast("标签不可为空");
                    }
                    break;
            }
        }
    };

    @Override
    public void sellerTypeTagAddClick(int pos, SellerTypeTagInfo sellerTypeTagInfo) {
        // Marks the tag at pos as selected in sellerTypeTagInfos and redraws the grid; only pos is
        // used, not the passed object.
        sellerTypeTagInfos.get(pos).setSel(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void sellerTypeTagDelClick(int pos, SellerTypeTagInfo sellerTypeTagInfo) {
        // Reverses the add callback: clears the selection flag at pos and redraws.
        sellerTypeTagInfos.get(pos).setSel(false);
        adapter.notifyDataSetChanged();
    }
}
