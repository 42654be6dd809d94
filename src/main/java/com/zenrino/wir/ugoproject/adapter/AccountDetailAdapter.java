/*
 * Binds account transaction records to list rows that show the creation date, a fixed name label,
 * the balance and a signed price. The sign comes from the record's type. A tap on the row base
 * goes through the no-double-click listener and hands the record to the callback set by
 * setAccountDInterface, so that callback must be set before any row is tapped.
 */
package com.zenrino.wir.ugoproject.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.data.AccountDetailInfo;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

public class AccountDetailAdapter extends BaseQuickAdapter<AccountDetailInfo> {


    AccountDInterface accountDInterface;

    public void setAccountDInterface(AccountDInterface accountDInterface) {
        this.accountDInterface = accountDInterface;
    }

    public AccountDetailAdapter(Context context) {
        super(context, R.layout.item_mine_consume, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AccountDetailInfo accountDetailInfo) {
        helper.setText(R.id.item_tv_consume_time, accountDetailInfo.getCreatedate())
                .setText(R.id.item_tv_consume_name, "在线支付")
                .setText(R.id.item_tv_consume_money, "余额：" + accountDetailInfo.getBalance());
        // Type 1 gets a plus sign and every other type gets a minus sign; for example, a price of
        // 20 shows as +20 for type 1 and as -20 for type 2.
        if (accountDetailInfo.getType() == 1) {
            helper.setText(R.id.item_tv_consume_price, "+" + accountDetailInfo.getPrice());
        } else {
            helper.setText(R.id.item_tv_consume_price, "-" + accountDetailInfo.getPrice());
        }
        helper.setOnClickListener(R.id.rl_base, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                accountDInterface.accountDetailClick(accountDetailInfo);
            }
        });
    }

    public interface AccountDInterface {
        void accountDetailClick(AccountDetailInfo accountDetailInfo);
    }

}
