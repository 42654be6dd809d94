/*
 * Shows a full-screen popup in which the user picks a province, then a city, then an area, using
 * data read once from the city.json asset. The constructor parses the GBK-encoded JSON into a
 * province array and two name-keyed maps, fills the province list, and builds the window and its
 * listeners; show() must be called afterwards to display it. One list adapter is reused for all
 * three levels, and the type field records which level its rows currently hold, so item taps step
 * from province to city to area. Picking an area passes the three names to the AddressSelInterface
 * callback and hides the popup.
 */
package com.zenrino.wir.ugoproject.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.StringAdapter;
import com.zenrino.wir.ugoproject.base.BasePop;
import com.zenrino.wir.ugoproject.interf.NoDoubleClickListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PopAddressSel extends BasePop{
    Context context;
    LayoutInflater mLayoutInflater;
    View view, vAddressSel = null;
    PopupWindow popAddressSel = null;
    AddressSelInterface selInterface;

    RecyclerView rvAddressSel;
    StringAdapter adapter;

    public PopAddressSel(Context context, View view, LayoutInflater mLayoutInflater, AddressSelInterface selInterface) {
        this.context = context;
        this.mLayoutInflater = mLayoutInflater;
        this.view = view;
        this.selInterface = selInterface;
        init();
    }

    private void init() {
        // The three steps must run in this order: initDatas reads the mJsonObj that initJsonData
        // sets, and initProvinces reads the mProvinceDatas that initDatas fills.
        initJsonData();//初始化所有数据
        initDatas();//分离整归类所有数据
        initProvinces();//加载所有省份

        // popAddressSel is still null during construction, so this early return does not fire when
        // the constructor calls init.
        if (popAddressSel != null && popAddressSel.isShowing()) {
            return;
        }
        if (vAddressSel == null) {
            vAddressSel = mLayoutInflater.inflate(R.layout.v_address_sel, null);
            // Measuring with 0, an unspecified spec, sizes the inflated view before it is attached
            // to any window.
            vAddressSel.measure(0, 0);
        }

        final RelativeLayout rlProvince = (RelativeLayout) vAddressSel.findViewById(R.id.rl_province);
        final RelativeLayout rlCity = (RelativeLayout) vAddressSel.findViewById(R.id.rl_city);
        final RelativeLayout rlArea = (RelativeLayout) vAddressSel.findViewById(R.id.rl_area);
        ImageView ivClose = (ImageView) vAddressSel.findViewById(R.id.iv_address_sel_close);
        final TextView tvProvince = (TextView) vAddressSel.findViewById(R.id.tv_province);
        final TextView tvCity = (TextView) vAddressSel.findViewById(R.id.tv_city);
        final TextView tvArea = (TextView) vAddressSel.findViewById(R.id.tv_area);

        // initRv must run before the listeners below are set, because they use the adapter it
        // creates.
        initRv();

        rlProvince.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Tapping the province tab goes back to the first level, clears every chosen name
                // and hides the city and area tabs.
                type = province;
                adapter.setNewData(arrProvinces);
                strCity = "";
                strArea = "";
                strProvince = "";
                tvProvince.setText("请选择");
                tvCity.setText("请选择");
                tvArea.setText("请选择");
                rlCity.setVisibility(View.GONE);
                rlArea.setVisibility(View.GONE);
            }
        });
        rlCity.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Tapping the city tab keeps the chosen province. arrCitys still holds that
                // province's cities, so the list steps back one level.
                type = city;
                adapter.setNewData(arrCitys);
                strCity = "";
                strArea = "";
                tvCity.setText("请选择");
                tvArea.setText("请选择");
                rlArea.setVisibility(View.GONE);
            }
        });

        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each tap moves one level down. A province fills arrCitys from the province map,
                // a city fills arrAreas from the area map, and an area ends the selection.
                if (type.equals(province)) {
                    strProvince = arrProvinces.get(position);
                    initCitys(mCitisDatasMap.get(strProvince));
                    adapter.setNewData(arrCitys);
                    type = city;
                    tvProvince.setText(strProvince);
                    rlCity.setVisibility(View.VISIBLE);
                } else if (type.equals(city)) {
                    strCity = arrCitys.get(position);
                    initAreas(mAreaDatasMap.get(strCity));
                    adapter.setNewData(arrAreas);
                    type = area;
                    tvCity.setText(strCity);
                    rlArea.setVisibility(View.VISIBLE);
                } else if (type.equals(area)) {
                    strArea = arrAreas.get(position);
                    tvArea.setText(strArea);
                    // Resetting to the province level before reporting lets the popup start over
                    // if it is shown again, while the tab texts keep the last choice.
                    type = province;
                    adapter.setNewData(arrProvinces);
                    selInterface.addressSel(strProvince, strCity, strArea);
                    hideView(popAddressSel);
                }
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideView(popAddressSel);
            }
        });

        // The window fills the screen and is focusable, so it takes key and touch input while it
        // is open.
        popAddressSel = new PopupWindow(vAddressSel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popAddressSel.setOutsideTouchable(true);
        // Color 0 is fully transparent. Having any background drawable is what lets outside
        // touches dismiss the popup on older platform versions.
        popAddressSel.setBackgroundDrawable(new ColorDrawable(0));
    }

    private void initRv() {
        rvAddressSel = (RecyclerView) vAddressSel.findViewById(R.id.rv_address_sel);
        rvAddressSel.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StringAdapter(context);
        rvAddressSel.setAdapter(adapter);
        // init filled the province list before this runs, so the first level shows right away.
        adapter.setNewData(arrProvinces);
    }

    public void show() {
        popAddressSel.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Holds the parsed asset only between initJsonData and initDatas, which sets it back to null.
     */
    private JSONObject mJsonObj;//原生json数据

    private String[] mProvinceDatas;//所有省
    private Map<String, String[]> mCitisDatasMap = new HashMap<>();//key 省 value 市
    /**
     * Keyed by city name alone, so same-named cities in different provinces share one entry, and
     * the one later in the file replaces the earlier.
     */
    private Map<String, String[]> mAreaDatasMap = new HashMap<>();//key 市 value 区

    private List<String> arrProvinces = new ArrayList<>();
    private List<String> arrCitys = new ArrayList<>();
    private List<String> arrAreas = new ArrayList<>();


    private final String province = "Province";
    private final String city = "City";
    private final String area = "Area";

    private String strProvince = "";
    private String strCity = "";
    private String strArea = "";
    /**
     * The level the list currently shows, always one of the three constants above; the item click
     * handler branches on it.
     */
    private String type = province;


    /**
     * 解析整个Json对象
     */
    private void initJsonData() {
        try {
            StringBuffer sb = new StringBuffer();
            // The file is loaded as a class loader resource under the assets/ prefix, read into
            // memory in 1 KB chunks, then decoded as GBK before parsing.
            InputStream is = context.getClass().getClassLoader().getResourceAsStream("assets/" + "city.json");
            int len = -1;
            byte[] buf = new byte[1024];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            sb.append(new String(bos.toByteArray(), "gbk"));
            mJsonObj = new JSONObject(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从整个Json对象中遍历省份信息，取出省名、对应的市和区数据，
     * 完成后释放Json对象的内存
     */
    private void initDatas() {
        try {
            // Expected shape: citylist is an array of provinces, each with name p and city array
            // c; each city has name n and area array a; each area has name s.
            JSONArray jsonProvinces = mJsonObj.getJSONArray("citylist");
            mProvinceDatas = new String[jsonProvinces.length()];//声明省数组
            for (int i = 0; i < jsonProvinces.length(); i++) {//遍历省
                JSONObject jsonProvince = jsonProvinces.getJSONObject(i);//取出省json对象
                String strProvince = jsonProvince.getString("p");//取出省名
                mProvinceDatas[i] = strProvince;//赋值省名
                JSONArray jsonCitys = null;
                try {
                    jsonCitys = jsonProvince.getJSONArray("c");//取出省json对象下的市
                } catch (Exception e1) {
                    // A province without a c array keeps its name in mProvinceDatas but gets no
                    // city map entry, so initCitys later receives null for it.
                    continue;
                }
                String[] mCitysDatas = new String[jsonCitys.length()];
                for (int j = 0; j < jsonCitys.length(); j++) {//遍历市
                    JSONObject jsonCity = jsonCitys.getJSONObject(j);//取出市json对象
                    String strCity = jsonCity.getString("n");//取出市名
                    mCitysDatas[j] = strCity;//赋值市名
                    JSONArray jsonAreas = null;
                    try {
                        jsonAreas = jsonCity.getJSONArray("a");
                    } catch (Exception e) {
                        // In the same way, a city without an a array stays in its province's city
                        // array but gets no area map entry.
                        continue;
                    }
                    String[] mAreasDatas = new String[jsonAreas.length()];
                    for (int k = 0; k < jsonAreas.length(); k++) {
                        JSONObject jsonArea = jsonAreas.getJSONObject(k);
                        String strAreas = jsonArea.getString("s");
                        mAreasDatas[k] = strAreas;
                    }
                    mAreaDatasMap.put(strCity, mAreasDatas);
                }
                mCitisDatasMap.put(strProvince, mCitysDatas);
            }
        } catch (JSONException e) {
            // A JSONException here stops the parse where it happened, so later slots of
            // mProvinceDatas stay null and later map entries are never added.
            e.printStackTrace();
        }
        mJsonObj = null;
    }

    // 加载所有省信息
    public void initProvinces() {
        int intProvinceSize = mProvinceDatas.length;
        // subList over the full length copies the whole array. The list is not cleared first, so
        // it grows by every province on each call.
        arrProvinces.addAll(Arrays.asList(mProvinceDatas).subList(0, intProvinceSize));
    }

    //根据所选省，加载市列表
    public void initCitys(String[] strCityArr) {
        // When the chosen name has no map entry, the list falls back to the cities stored under
        // one fixed province key.
        if (strCityArr != null) {
            arrCitys.clear();
            int intCitySize = strCityArr.length;
            arrCitys.addAll(Arrays.asList(strCityArr).subList(0, intCitySize));

        } else {
            String[] strCitys = mCitisDatasMap.get("广东");
            arrCitys.clear();
            int intCitySize = strCitys.length;
            arrCitys.addAll(Arrays.asList(strCitys).subList(0, intCitySize));
        }
        // strCity is kept if it is in the new list and is otherwise set to the first entry; an
        // empty list leaves it unchanged. The item click then overwrites it with the tapped city.
        if (arrCitys != null && arrCitys.size() > 0) {
            if (!arrCitys.contains(strCity)) {
                strCity = arrCitys.get(0);
            }
        }
    }

    //根据所选市，加载区列表
    public void initAreas(String[] strAreasArr) {
        // Works like initCitys, falling back to the areas stored under one fixed city key when the
        // chosen city has no entry.
        if (strAreasArr != null) {
            arrAreas.clear();
            int intAreas = strAreasArr.length;
            arrAreas.addAll(Arrays.asList(strAreasArr).subList(0, intAreas));
        } else {
            String[] strAreaArr = mAreaDatasMap.get("深圳");
            arrAreas.clear();
            int intAreaSize = strAreaArr.length;
            arrAreas.addAll(Arrays.asList(strAreaArr).subList(0, intAreaSize));
        }
        if (arrAreas != null && arrAreas.size() > 0) {
            if (!arrAreas.contains(strArea)) {
                strArea = arrAreas.get(0);
            }
        }
    }


    /**
     * Both HTTP hooks are required by BasePop and are left empty because this popup sends no
     * requests.
     */
    @Override
    protected void httpSuccess(int requestCode, com.alibaba.fastjson.JSONObject data) {

    }

    @Override
    protected void httpFail(int requestCode, com.alibaba.fastjson.JSONObject data) {

    }

    /**
     * Receives the province, city and area names once an area row is tapped.
     */
    public interface AddressSelInterface{
        void addressSel(String province, String city, String area);
    }
}
