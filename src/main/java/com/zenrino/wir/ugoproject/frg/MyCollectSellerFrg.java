/*
 * Lists the user's favourite sellers (collection type "2") from the shared collections endpoint
 * with paging. Tapping a row opens the shop detail screen, and rows can also remove or re-add the
 * favourite. httpSuccess dispatches on request id: 1 replaces the list with a first page, 2
 * appends the next page, and 3 and 4 are replies to the delete and add requests sent here, which
 * are only logged. The rows on screen are left as they are after a delete or an add.
 */
package com.zenrino.wir.ugoproject.frg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrino.wir.ugoproject.act.ShopDetailAct;
import com.zenrino.wir.ugoproject.adapter.MyCollectAdapter;
import com.zenrino.wir.ugoproject.base.BaseListFrg;
import com.zenrino.wir.ugoproject.data.MyCollectInfo;
import com.zenrino.wir.ugoproject.http.ActionHelper;
import com.zenrino.wir.ugoproject.util.CONSTANT;
import com.zenrino.wir.ugoproject.util.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 商家收藏列表
 */

public class MyCollectSellerFrg extends BaseListFrg<MyCollectInfo> implements BaseQuickAdapter.RequestLoadMoreListener, MyCollectAdapter.MyCollectInterface{



    /**
     * Replaced by the parsed first page, so after loading it is no longer the CopyOnWriteArrayList
     * created here.
     */
    List<MyCollectInfo> mineConsumeInfos = new CopyOnWriteArrayList<>();


    @Override
    protected BaseQuickAdapter<MyCollectInfo> getAdapter() {
        MyCollectAdapter mineConsumeAdapter = new MyCollectAdapter(mActivity);
        mineConsumeAdapter.setMyCollectInterface(this);
        return mineConsumeAdapter;
    }

    @Override
    protected String urlAddress() {
        return "/collections/getcollectionsList.do";
    }

    @Override
    protected HashMap<String, String> pa() {
        HashMap<String,String> oHashMap=CONSTANT.isLoginHashMap(true);
        // Type "2" filters the shared endpoint to seller favourites.
        oHashMap.put("type","2");
        return oHashMap;
    }

    @Override
    protected void httpSuccess(int id, JSONObject response) {
        if (id==1){
            mineConsumeInfos.clear();
            LOG.HTTP("获取评价列表");
            // Seller rows arrive in data.collections, the same key the scenic list uses.
            mineConsumeInfos = JSON.parseArray(response.getJSONObject("data").getJSONArray("collections").toJSONString(),MyCollectInfo.class);
            adapter.setNewData(mineConsumeInfos);
            if (mineConsumeInfos.size()>0){
                loadingLayout.showContent();
            }else {
                loadingLayout.showEmpty();
            }
            // For example, pageSize 10 with 10 rows sets hasData true, and 6 rows set it false.
            if (mineConsumeInfos!= null && mineConsumeInfos.size()>= pageSize) {
                hasData=true;
            } else {
                hasData=false;
            }
        }else if (id==2){
            List<MyCollectInfo> mineConsumeInfos2= JSON.parseArray(response.getJSONObject("data").getJSONArray("collections").toJSONString(),MyCollectInfo.class);
            // Each extra page is added to the end of the list loaded by request id 1.
            mineConsumeInfos.addAll(mineConsumeInfos2);
            loadingLayout.showContent();
            // A page shorter than pageSize marks the end of the data.
            if(mineConsumeInfos2.size()<pageSize){
                hasData=false;
            }else{
                hasData=true;
            }
            // The adapter is told whether further load-more requests should be made.
            adapter.notifyDataChangedAfterLoadMore(hasData);
        }else if (id==3){
            LOG.HTTP("取消收藏成功");
        }else if (id==4){
            LOG.HTTP("收藏成功");
        }
    }


    @Override
    protected void httpFail(int id, JSONObject response) {
        super.httpFail(id, response);
    }

    @Override
    public void myCollectClick(MyCollectInfo myCollectInfo) {
        //跳转商家详情
        if (myCollectInfo.getId()!=null){
            // Unlike the scenic list, the shop screen receives the Long id directly.
            ShopDetailAct.start(getActivity(), myCollectInfo.getId());
        }
    }

    @Override
    public void delCollectClick(MyCollectInfo myCollectInfo) {
        // The row id is sent as cId to the delete endpoint.
        delCollect(myCollectInfo.getId());
    }

    @Override
    public void collectClick(MyCollectInfo myCollectInfo) {
        addCollect(myCollectInfo.getId());
    }

    /**
     * 删除收藏
     * @param id 收藏的id
     */
    private void delCollect(Long id){
        HashMap<String,String > oHashMap=CONSTANT.isLoginHashMap(true);
        oHashMap.put("cId",id+"");
        // Request id 3 brings the reply back to the id 3 branch of httpSuccess.
        ActionHelper.request(1,3, "/collections/delCollections.do",oHashMap,this);
    }

    /**
     * 添加收藏
     * @param id 收藏页面的Id
     */
    private void addCollect(Long id){
        HashMap<String,String> oHashMap=CONSTANT.isLoginHashMap(true);
        oHashMap.put("objId",id+"");
        // Type "2" re-adds the entry as a seller favourite.
        oHashMap.put("type","2");

        ActionHelper.request(1,4, "/collections/addCollections.do",oHashMap,this);
    }

}
