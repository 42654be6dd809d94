/*
 * Binds evaluation list entries to rows that show a cover image, the merchant name and the
 * creation date. The cover is loaded from a fixed host prefix plus the entry's path. A tap on the
 * row base goes through the no-double-click listener to the callback set by
 * setEvaluateListInterface. The rate flag starts false in the constructor and is changed only
 * through setRate.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.EvaluateListInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;
import com.zenrino.wir.ugoproject.util.BitmapUtil;

public class EvaluateListAdapter extends BaseQuickAdapter<EvaluateListInfo> {

    Context context;
    boolean isRate;

    public EvaluateListAdapter(Context context) {
        super(context, R.layout.item_evaluate_list, null);
        this.context = context;
        isRate = false;
    }

    public void setRate(boolean rate) {
        isRate = rate;
    }

    EvaluateListInterface evaluateListInterface;

    public void setEvaluateListInterface(EvaluateListInterface evaluateListInterface) {
        this.evaluateListInterface = evaluateListInterface;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EvaluateListInfo evaluateListInfo) {
        ImageView itemImg = helper.getView(R.id.evaluate_item_iv_img);
        BitmapUtil.LoadImg(context, "http://api.travel-app.example" + evaluateListInfo.getCoverimg(), itemImg);
        helper.setText(R.id.evaluate_item_tv_name, evaluateListInfo.getMerchantname())
                .setText(R.id.evaluate_item_tv_time, evaluateListInfo.getCreatedate())
                .setOnClickListener(R.id.rl_base, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The callback field is read when the row is tapped, not when it is bound,
                        // so setting it after the rows are bound still takes effect.
                        evaluateListInterface.evaluateClick(evaluateListInfo);
                    }
                });
    }

    public interface EvaluateListInterface {
        void evaluateClick(EvaluateListInfo evaluateListInfo);
    }
}
