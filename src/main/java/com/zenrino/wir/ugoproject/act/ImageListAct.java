/*
 * Lets the user pick up to nine photos from the device gallery and returns their file paths to the
 * activity that started it. The caller passes in the current selection, and initV copies it into
 * paths before starting a MediaStore cursor loader. When the load finishes, the cursor rows become
 * ImageItemInfo entries in imageItemInfos, marked selected if their path is already in paths, and
 * go to the grid adapter. Adapter callbacks selImage and delImage then flip an item's flag and
 * keep paths in step. The finish menu item sends paths back.
 */
package com.zenrino.wir.ugoproject.act;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenrino.wir.ugoproject.R;
import com.zenrino.wir.ugoproject.adapter.ImageListAdapter;
import com.zenrino.wir.ugoproject.base.WhiteToolAct;
import com.zenrino.wir.ugoproject.data.ImageItemInfo;
import com.zenrino.wir.ugoproject.util.ScreenUtils;
import com.zenrino.wir.ugoproject.util.ToastUtil;
import com.zenrino.wir.ugoproject.widget.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ImageListAct extends WhiteToolAct implements ImageListAdapter.ImageListInterface {
    @BindView(R.id.rv_image)
    RecyclerView rvImage;

    /**
     * Used both as the request code in startForResult and as the result code in setResult, so the
     * caller sees 120 in both places.
     */
    public static final int IMAGELISTACT = 120;
    ImageListAdapter adapter;

    /**
     * Stays null until the first onLoadFinished, and its indices match the adapter positions
     * passed to selImage and delImage.
     */
    List<ImageItemInfo> imageItemInfos;
    /**
     * Holds the selected file paths in tap order and is what the finish item returns. initV
     * replaces it with the intent extra, which can leave it null.
     */
    ArrayList<String> paths = new ArrayList<>();

    /**
     * Passes the existing selection so those images open already marked as selected.
     */
    public static void startForResult(Activity activity, ArrayList<String> path) {
        Intent intent = new Intent(activity, ImageListAct.class);
        intent.putStringArrayListExtra("paths", path);
        activity.startActivityForResult(intent, IMAGELISTACT);
    }

    @Override
    protected void initV(Bundle savedInstanceState) {
        setTitle("选择图片");

        paths = getIntent().getStringArrayListExtra("paths");
        initRv();
        // Runs after initRv because onLoadFinished writes straight into the adapter that initRv
        // creates.
        getSupportLoaderManager().initLoader(LOADER_ALL, null, mLoaderCallback);
    }

    private void initRv() {
        // Four columns with a 2dp gap, converted to pixels for the current screen density.
        rvImage.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvImage.addItemDecoration(new GridDividerItemDecoration(ScreenUtils.dip2px(mActivity, 2)));

        adapter = new ImageListAdapter(mContext);
        adapter.setImageListInterface(this);
        rvImage.setAdapter(adapter);
    }

    @Override
    protected void initD() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.act_image_list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_finish) {
            Intent data = new Intent();
            // Sends back under the same "paths" key the caller used, so the result can be passed
            // to startForResult again.
            data.putStringArrayListExtra("paths", paths);
            setResult(IMAGELISTACT, data);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void selImage(int pos, ImageItemInfo entity) {
        if (paths != null) {
            if (paths.size() >= 9) {
                ToastUtil.showToast("只能选择9张图片");
            } else {
                if (imageItemInfos != null) {
                    imageItemInfos.get(pos).setSel(true);
                    adapter.notifyDataSetChanged();

                    if (!paths.contains(entity.getPath())) {
                        paths.add(entity.getPath());
                    }
                }
            }
        } else {
            // A null selection from the caller is replaced by a fresh list that starts with this
            // path.
            imageItemInfos.get(pos).setSel(true);
            adapter.notifyDataSetChanged();

            paths = new ArrayList<>();
            paths.add(entity.getPath());
        }
    }

    @Override
    public void delImage(int pos, ImageItemInfo entity) {
        if (paths != null) {
            if (paths.size() > 0) {
                imageItemInfos.get(pos).setSel(false);
                adapter.notifyDataSetChanged();

                if (paths.contains(entity.getPath())) {
                    paths.remove(entity.getPath());
                }
            } else {
                ToastUtil.showToast("请选择图片");
            }
        }
    }

    @Override
    protected void httpSuccess(int taskid, JSONObject json) {

    }

    @Override
    protected void httpFail(int taskid, JSONObject json) {

    }

    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;

    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // The loader reads these columns by index: 0 is the file path, 1 is the display name and 2
        // is the time added, which also sets the sort order.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media._ID};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // LOADER_ALL returns every external image, newest first. LOADER_CATEGORY keeps only
            // paths containing the "path" argument, for example "%DCIM%". Only LOADER_ALL is
            // started in this class.
            if (id == LOADER_ALL) {
                //return all pics
                return new CursorLoader(mContext,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null,
                        null,
                        IMAGE_PROJECTION[2] + " DESC");
            } else if (id == LOADER_CATEGORY) {
                return new CursorLoader(mContext,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"},
                        IMAGE_PROJECTION[2] + " DESC");
            }

            // Any other id gets no loader.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            if (data != null) {
                int count = data.getCount();
                // Each load builds a new list, and the selection flags come again from paths
                // rather than from the previous list.
                imageItemInfos = new ArrayList<>();
                if (count > 0) {
                    data.moveToFirst();
                    do {
                        String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                        String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                        long dateTime = data.getLong(data.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                        ImageItemInfo image = null;
                        if (paths != null && paths.contains(path)) {
                            image = new ImageItemInfo(path, name, dateTime, true);
                        } else {
                            image = new ImageItemInfo(path, name, dateTime, false);
                        }
                        // Only a lowercase "gif" ending is filtered out, so "a.GIF" stays in the
                        // list. Skipped rows make list positions differ from cursor positions.
                        if (!image.getPath().endsWith("gif")) {
                            imageItemInfos.add(image);
                        }
                    } while (data.moveToNext());
                }
                // A null cursor leaves the adapter showing whatever it had before.
                adapter.setNewData(imageItemInfos);
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };
}
