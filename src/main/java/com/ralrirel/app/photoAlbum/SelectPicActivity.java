/*
 * A two-level picker. A background scan groups MediaStore images by parent folder; the group grid
 * lists the folders and the child grid shows one folder's images. A single list of selected paths
 * is shared across all folders. Only one grid is visible at a time: showGroups and showChildren
 * switch between them, and back steps from images to folders before leaving. Selection is capped
 * at Constant.maxCount, and finishing hands the paths back through Constant.result and a broadcast
 * limited to this package.
 */
package com.ralrirel.app.photoAlbum;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.dorvirix.tools.MediaTools;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从相册选图片：先列出手机里有图片的文件夹，点开文件夹勾选图片（最多 Constant.maxCount 张），
 * 点“完成”后把选中的文件放进 Constant.result（键 Constant.map_key），发 Constant.ACTION_UPDATE 广播通知调用方，然后关闭。
 */
public class SelectPicActivity extends BaseActivity {

    private ImageButton backButton;
    private TextView title;
    private GridView groupGrid;
    private GridView childGrid;
    private Button ensure;

    /** 文件夹名 -> 其中图片的路径（新的在前） */
    private final LinkedHashMap<String, List<String>> groups = new LinkedHashMap<String, List<String>>();
    /**
     * Folder names are kept in the same order as the keys of groups, so one grid position indexes
     * both; the two are rebuilt together on the main thread.
     */
    private final ArrayList<String> groupNames = new ArrayList<String>();
    /** 选中的图片路径 */
    private final ArrayList<String> selected = new ArrayList<String>();

    private GroupAdapter groupAdapter;
    private ChildAdapter childAdapter;
    /**
     * Posts scan results back to the UI thread, where the adapters and their lists may be touched.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Left empty because onCreate sets the layout itself.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selsectphoto);
        // Views must exist before listeners are attached, and the adapters must exist before
        // scanImages posts its results into them.
        initView();
        initListener();
        scanImages();
    }

    private void initView() {
        backButton = (ImageButton) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        groupGrid = (GridView) findViewById(R.id.main_grid);
        childGrid = (GridView) findViewById(R.id.child_grid);
        ensure = (Button) findViewById(R.id.ensure);

        groupAdapter = new GroupAdapter();
        childAdapter = new ChildAdapter();
        groupGrid.setAdapter(groupAdapter);
        childGrid.setAdapter(childAdapter);
        showGroups();
        updateEnsure();
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaTools.play(SelectPicActivity.this, R.raw.btn);
                // The back button goes through onBackPressed, so it too steps from images back to
                // folders before closing.
                onBackPressed();
            }
        });
        groupGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps to a folder name through groupNames, which follows the group
                // adapter's order.
                showChildren(groupNames.get(position));
            }
        });
        ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSelect();
            }
        });
    }

    /** 在后台线程查询相册里的图片，按所在文件夹分组 */
    private void scanImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The map is filled off the main thread and handed over only in the posted
                // runnable, so the adapters never see a half-built map.
                final LinkedHashMap<String, List<String>> found = new LinkedHashMap<String, List<String>>();
                Cursor cursor = null;
                try {
                    // Results are sorted newest first, so each folder's list is newest first.
                    // Because the map keeps insertion order, folders appear in order of their
                    // newest image.
                    cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Media.DATA}, null, null,
                            MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path == null) {
                            continue;
                        }
                        File parent = new File(path).getParentFile();
                        // Paths with no parent folder are grouped under an empty name.
                        String name = parent != null ? parent.getName() : "";
                        List<String> list = found.get(name);
                        // A list is created only when a path is about to be added to it, so no
                        // group is ever empty; GroupAdapter relies on this for its cover image.
                        if (list == null) {
                            list = new ArrayList<String>();
                            found.put(name, list);
                        }
                        list.add(path);
                    }
                } catch (RuntimeException e) {
                    // A query failure is logged, and whatever was read before it is still shown; a
                    // null cursor yields no folders.
                    Log.d("TAG", "读取相册失败：" + e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Runs on the main thread and replaces the whole folder list; an empty result also
                // shows a toast.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        groups.clear();
                        groups.putAll(found);
                        groupNames.clear();
                        groupNames.addAll(found.keySet());
                        groupAdapter.notifyDataSetChanged();
                        if (groupNames.isEmpty()) {
                            Toast.makeText(SelectPicActivity.this, "没有找到图片", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }).start();
    }

    private void showGroups() {
        title.setText("相册");
        groupGrid.setVisibility(View.VISIBLE);
        childGrid.setVisibility(View.GONE);
    }

    /**
     * The child adapter copies this folder's list, and a name missing from groups gives an empty
     * grid.
     */
    private void showChildren(String groupName) {
        title.setText(groupName);
        childAdapter.setPaths(groups.get(groupName));
        groupGrid.setVisibility(View.GONE);
        childGrid.setVisibility(View.VISIBLE);
    }

    /**
     * With 3 selected and maxCount 9, the button reads 完成(3/9).
     */
    private void updateEnsure() {
        ensure.setText("完成(" + selected.size() + "/" + Constant.maxCount + ")");
    }

    /** 交回选中的图片 */
    private void finishSelect() {
        // Files follow the order in which the images were ticked; an empty selection still sends
        // an empty list.
        ArrayList<File> files = new ArrayList<File>();
        for (String path : selected) {
            files.add(new File(path));
        }
        // The list is stored before the broadcast, so a receiver reading Constant.result finds the
        // new list.
        Constant.result.put(Constant.map_key, files);
        Intent intent = new Intent(Constant.ACTION_UPDATE);
        // Limiting the intent to this package keeps the broadcast inside the app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back from a folder returns to the folder grid without clearing the selection; back from
        // the folder grid leaves without sending anything.
        if (childGrid.getVisibility() == View.VISIBLE) {
            showGroups();
        } else {
            finish();
        }
    }

    /** 文件夹：封面（第一张）、名称、张数 */
    private class GroupAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return groupNames.size();
        }

        @Override
        public Object getItem(int position) {
            return groupNames.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GroupHolder holder;
            // Views are looked up once per inflated row and reused from the holder when the grid
            // recycles that row.
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectPicActivity.this).inflate(R.layout.gird_group_item, parent, false);
                holder = new GroupHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.group_image);
                holder.title = (TextView) convertView.findViewById(R.id.group_title);
                holder.count = (TextView) convertView.findViewById(R.id.group_count);
                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }
            String name = groupNames.get(position);
            List<String> paths = groups.get(name);
            holder.title.setText(name);
            holder.count.setText(Integer.toString(paths.size()));
            // paths.get(0) is the folder's newest image, used as the cover; groups never hold
            // empty lists.
            ImageLoaderHelper.getInstance(SelectPicActivity.this).displayImage("file://" + paths.get(0), holder.image);
            return convertView;
        }
    }

    private class GroupHolder {
        ImageView image;
        TextView title;
        TextView count;
    }

    /** 一个文件夹里的图片，可勾选 */
    private class ChildAdapter extends BaseAdapter {

        private final List<String> paths = new ArrayList<String>();

        /**
         * Copies the list rather than keeping it; null gives an empty grid.
         */
        void setPaths(List<String> list) {
            paths.clear();
            if (list != null) {
                paths.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChildHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SelectPicActivity.this).inflate(R.layout.grid_child_item, parent, false);
                holder = new ChildHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.child_image);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            final String path = paths.get(position);
            final CheckBox checkBox = holder.checkBox;
            ImageLoaderHelper.getInstance(SelectPicActivity.this).displayImage("file://" + path, holder.image);
            // The checked state comes from selected, not from the recycled view, so a reused row
            // never shows a stale tick.
            checkBox.setChecked(selected.contains(path));
            // The listener is rebuilt on every bind because a recycled row may now show a
            // different path.
            View.OnClickListener toggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected.contains(path)) {
                        selected.remove(path);
                    } else if (selected.size() >= Constant.maxCount) {
                        // At the limit the tap is refused with a toast; for example, with maxCount
                        // 9 and nine images ticked, a tenth tap adds nothing.
                        Toast.makeText(SelectPicActivity.this, "最多只能选择" + Constant.maxCount + "张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        selected.add(path);
                    }
                    // A CheckBox flips itself when clicked, so resetting it from selected undoes
                    // that flip when the limit refused the tap.
                    checkBox.setChecked(selected.contains(path));
                    updateEnsure();
                }
            };
            // Tapping either the picture or the box runs the same toggle.
            holder.image.setOnClickListener(toggle);
            checkBox.setOnClickListener(toggle);
            return convertView;
        }
    }

    private class ChildHolder {
        ImageView image;
        CheckBox checkBox;
    }
}
