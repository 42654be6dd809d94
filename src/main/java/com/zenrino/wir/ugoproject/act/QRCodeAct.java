/*
 * Shows a QR code bitmap built from the stored user's business did on a screen titled 收钱邀请, with
 * screen brightness raised through BaseAppUtil.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.QRCodeInfo;
import com.zenrino.wir.ugoproject.util.BaseAppUtil;
import com.zenrino.wir.ugoproject.util.DataStorageUtils;

public class QRCodeAct extends WhiteToolAct {

    @BindView(R.id.qr_iv_code)
    ImageView qrIvCode;

    @Override
    protected int getContentLayout() {
        // Sets the inherited mColor to white while the layout id is being supplied.
        mColor = ContextCompat.getColor(mContext,R.color.white);
        return R.layout.act_qr_code;
    }

    @Override
    protected void initD() {
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("收钱邀请");
        BaseAppUtil.setLight(this,255);
        // Needs stored user info with a non-null business; the did is turned into text and
        // QRCodeInfo.getJsonStr returns the bitmap shown.
        qrIvCode.setImageBitmap(QRCodeInfo.getJsonStr(0,DataStorageUtils.getUserInfo().getBusiness().getDid()+""));
    }


    @Override
    protected void httpSuccess(int code, JSONObject obj) {

    }

    @Override
    protected void httpFail(int code, JSONObject obj) {

    }
}
