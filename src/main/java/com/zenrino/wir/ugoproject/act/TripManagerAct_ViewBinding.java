/*
 * Connects TripManagerAct's view fields to its layout. The constructor looks up each view by id in
 * source and assigns it to the activity, and unbind later sets all of them back to null. The
 * constructor needs the inflated layout as source, and unbind may be called only once.
 */
package com.zenrino.wir.ugoproject.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrino.wir.ugoproject.R;

/**
 * Keeps the activity whose fields it fills until unbind clears the reference.
 */
public class TripManagerAct_ViewBinding<T extends TripManagerAct> implements Unbinder {
    protected T target;

    @UiThread
    public TripManagerAct_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required, and the quoted field description names the field when the id
        // is missing from source or the view has another type.
        target.llNoGroup = Utils.findRequiredViewAsType(source, R.id.ll_no_group, "field 'llNoGroup'", LinearLayout.class);
        target.svTrip = Utils.findRequiredViewAsType(source, R.id.sv_trip, "field 'svTrip'", ScrollView.class);
        target.etTripTime = Utils.findRequiredViewAsType(source, R.id.et_trip_time, "field 'etTripTime'", TextView.class);
        target.etTripGroup = Utils.findRequiredViewAsType(source, R.id.et_trip_group, "field 'etTripGroup'", EditText.class);
        target.etTripLine = Utils.findRequiredViewAsType(source, R.id.et_trip_line, "field 'etTripLine'", EditText.class);
        target.etTripStart = Utils.findRequiredViewAsType(source, R.id.et_trip_start, "field 'etTripStart'", EditText.class);
        target.etTripEnd = Utils.findRequiredViewAsType(source, R.id.et_trip_end, "field 'etTripEnd'", EditText.class);
        target.etTripNumber = Utils.findRequiredViewAsType(source, R.id.et_trip_number, "field 'etTripNumber'", EditText.class);
        target.btnTrip = Utils.findRequiredViewAsType(source, R.id.btn_trip, "field 'btnTrip'", TextView.class);
        target.mIvTripChange = Utils.findRequiredViewAsType(source, R.id.iv_trip_change, "field 'mIvTripChange'", ImageView.class);
        target.mTvGroupTip = Utils.findRequiredViewAsType(source, R.id.tv_group_tip, "field 'mTvGroupTip'", TextView.class);
        target.mTvTeamCode = Utils.findRequiredViewAsType(source, R.id.tv_team_code, "field 'mTvTeamCode'", TextView.class);
        target.mLlTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mLlTip'", LinearLayout.class);
        target.mEtTripTime2 = Utils.findRequiredViewAsType(source, R.id.et_trip_time2, "field 'mEtTripTime2'", TextView.class);
        target.tvTripTitle = Utils.findRequiredViewAsType(source, R.id.tv_trip_title, "field 'tvTripTitle'", TextView.class);
        target.tvTripDescription = Utils.findRequiredViewAsType(source, R.id.tv_trip_description, "field 'tvTripDescription'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws IllegalStateException instead of clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After these assignments the activity's view fields are null, so the activity must not
        // touch them.
        target.llNoGroup = null;
        target.svTrip = null;
        target.etTripTime = null;
        target.etTripGroup = null;
        target.etTripLine = null;
        target.etTripStart = null;
        target.etTripEnd = null;
        target.etTripNumber = null;
        target.btnTrip = null;
        target.mIvTripChange = null;
        target.mTvGroupTip = null;
        target.mTvTeamCode = null;
        target.mLlTip = null;
        target.mEtTripTime2 = null;
        target.tvTripTitle = null;
        target.tvTripDescription = null;

        // Clearing target is what lets the check above catch a repeated call.
        this.target = null;
    }
}
