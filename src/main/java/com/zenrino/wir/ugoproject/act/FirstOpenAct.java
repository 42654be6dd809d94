/*
 * Shows a full-screen first-run image with no title bar; one tap closes this screen and opens
 * MainAct.
 */
package com.zenrino.wir.ugoproject.act;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.base.AcitivityManager;
import com.zenrino.wir.ugoproject.base.BaseAct;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

public class FirstOpenAct extends BaseAct {

    @BindView(R.id.iv_img)
    ImageView ivImg;

    @Override
    protected int getContentViewLayoutID() {
        // requestWindowFeature must be called before the window gets its content; running it here
        // relies on the layout id being requested before that happens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_load;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The shared act_load layout is reused, with its image swapped for the first-open picture.
        ivImg.setImageResource(R.mipmap.img_first);
        ivImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Closes this screen through AcitivityManager and then starts MainAct.
                AcitivityManager.getInstance().finishActivity(FirstOpenAct.class);
                startAct(MainAct.class);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
