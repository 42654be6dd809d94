/*
 * Shows short toasts that use a custom styled TextView. One static Toast and one static TextView
 * are created from the app context on the first call and reused afterwards. Both public overloads
 * route through MyToast, and the int overload resolves the string resource first. Each call
 * replaces the text and shows the toast again.
 */
package com.zenrino.wir.ugoproject.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrino.wir.ugoproject.R;

public class ToastUtil {
    public static Toast mToast = null;
    public static TextView view=null;

    public static void showToast(String str) {
        MyToast(BaseAppUtil.getAppContext(), str);
    }

    public static void showToast(int resource) {
        // The resource id is turned into its string before the shared path runs.
        MyToast(BaseAppUtil.getAppContext(), BaseAppUtil.getResources().getString(resource));
    }

    static void MyToast(Context mContext, String str) {
        if (mToast == null) {
            mToast = new Toast(mContext);
        }
        if(view==null){
            // Styling is applied only when the view is first created; later calls change only the
            // text.
            view = new TextView(mContext);
            view.setBackgroundResource(R.drawable.toast_bg);
            view.setPadding(20,5,20,5);
            // The value is already converted by dpToPx, so the unit is pixels and the final size
            // scales with density once.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPx(6));
            view.setTextColor(Color.parseColor("#ffffff"));
            view.setGravity(Gravity.CENTER);//设置居中
        }
        view.setText(str);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(view);
        mToast.show();
    }

}
