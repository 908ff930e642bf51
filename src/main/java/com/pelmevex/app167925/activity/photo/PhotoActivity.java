/*
 * Loads the device's media from the media store, or from a scan of the public picture folders,
 * sorted newest first. It shows them in a 4-column grid, with an optional take-photo tile at the
 * front. Picks go into the local selected list, seeded from the shared list, and commit replaces
 * the shared list with it. A preview round trip replaces selected with the list the preview
 * returns. A camera round trip adds the last shared entry and commits at once. Tapping a video
 * leaves for EditVideoActivity, and only while nothing is selected.
 */
package com.pelmevex.app167925.activity.photo;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.video.EditVideoActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.photo.FileEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Picks photos (and, with SHOW_VIDEO, one video) from the device's pictures. The selection is the
 * shared list {@link MyApplication#getmSeletedImg()}: it may hold earlier picks when the screen
 * opens, PHOTO_NUM caps its size, and "done" writes it back with RESULT_OK (BACK_POSITION and
 * BACK_OPTIONID carry the caller's OPTION_ID and block position back). Back leaves it unchanged.
 * A video opens the video editor instead.
 */
public class PhotoActivity extends BaseActivity {
    /**
     * Request codes that tell the preview result from the camera result in onActivityResult.
     */
    private static final int REQUEST_PREVIEW = 801;
    private static final int REQUEST_CAMERA = 802;

    Toolbar toolbar;
    Button btn_commit;
    RelativeLayout rl_finish;
    TextView tv_yulan;
    TextView tv_title;

    private RecyclerView recyclerView;
    /**
     * Sorted newest first once loaded; grid position minus offset() indexes into it.
     */
    private final List<MediaFile> files = new ArrayList<>();
    /**
     * Picked paths in pick order; toggle removes a path that is already present instead of adding
     * it again.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxNum;
    private boolean showVideo;
    private boolean showTakePhoto;
    private GridAdapter adapter;

    /** One picture or video of the device. */
    static class MediaFile {
        /**
         * Absolute file path; also the key used in the selected list.
         */
        String path;
        boolean video;
        /**
         * The store's _ID column, read for images too but passed on only for videos; 0 for scanned
         * files.
         */
        long videoId;
        /**
         * Only filled from the store's DURATION for videos; 0 otherwise.
         */
        int duration;
        /**
         * Milliseconds, so store rows and scanned files sort on the same scale.
         */
        long modified;
    }

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // At most 9 picks unless the caller sets PHOTO_NUM.
        maxNum = getIntent().getIntExtra("PHOTO_NUM", 9);
        showVideo = getIntent().getBooleanExtra("SHOW_VIDEO", false);
        showTakePhoto = getIntent().getBooleanExtra("show_take_photo", true);
        // Earlier picks start out selected. If they already number maxNum or more, new picks are
        // refused until some are removed.
        selected.addAll(MyApplication.getmSeletedImg());
        loadFiles();
        adapter = new GridAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        // With nothing found, the grid holds at most the take-photo tile.
        if (files.isEmpty()) {
            tv_title.setText(R.string.photo_none_found);
        }
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
        tv_yulan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview opens only with something selected and gets a copy of the list.
                if (selected.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(PhotoActivity.this, PreviewPhotoActivity.class);
                intent.putExtra("list", new ArrayList<>(selected));
                startActivityForResult(intent, REQUEST_PREVIEW);
            }
        });
        // Sets the initial count and disables commit and preview while the selection is empty.
        updateCount();
    }

    /** Pictures (and videos) from the media store; where it holds none, the pictures folders. */
    private void loadFiles() {
        queryStore(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        if (showVideo) {
            queryStore(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        // The folder scan runs only when the store queries gave nothing, including when they
        // failed.
        if (files.isEmpty()) {
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
            if (showVideo) {
                scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES));
            }
        }
        // Comparing b before a puts the newest first, for store rows and scanned files alike.
        Collections.sort(files, new Comparator<MediaFile>() {
            @Override
            public int compare(MediaFile a, MediaFile b) {
                return Long.compare(b.modified, a.modified);
            }
        });
    }

    private void queryStore(Uri uri, boolean video) {
        Cursor cursor = null;
        try {
            String[] columns = video
                    ? new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DURATION}
                    : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_MODIFIED};
            // No filter and no sort order; column indexes 0 to 3 below follow the order of the
            // columns array.
            cursor = getContentResolver().query(uri, columns, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                MediaFile file = new MediaFile();
                file.videoId = cursor.getLong(0);
                file.path = cursor.getString(1);
                // DATE_MODIFIED is in seconds; for example 1500000000 becomes 1500000000000 ms,
                // matching File.lastModified.
                file.modified = cursor.getLong(2) * 1000;
                file.video = video;
                if (video) {
                    file.duration = cursor.getInt(3);
                }
                // Rows whose file no longer exists on disk are skipped.
                if (file.path != null && new File(file.path).exists()) {
                    files.add(file);
                }
            }
        } catch (Exception e) {
            // A failure, for example from missing storage permission, keeps any rows added before
            // it.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void scan(File dir) {
        // listFiles gives null for a missing or unreadable folder, which ends this branch.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Subfolders are scanned depth-first.
                scan(child);
                continue;
            }
            // Lower-casing with Locale.US makes ".JPG" match the same way on every device locale.
            String name = child.getName().toLowerCase(Locale.US);
            boolean image = name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp");
            // Videos found by scanning have no store id or duration.
            boolean video = showVideo && (name.endsWith(".mp4") || name.endsWith(".3gp"));
            if (image || video) {
                MediaFile file = new MediaFile();
                file.path = child.getAbsolutePath();
                file.video = video;
                file.modified = child.lastModified();
                files.add(file);
            }
        }
    }

    /**
     * Removes a picked path, or adds a new one while under maxNum. At the cap it shows a toast and
     * refreshes the grid, so the check box that flipped on click goes back to unchecked.
     */
    private void toggle(MediaFile file) {
        if (selected.contains(file.path)) {
            selected.remove(file.path);
        } else if (selected.size() >= maxNum) {
            Toast.makeText(this, getString(R.string.photo_max_selected, maxNum), Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
            return;
        } else {
            selected.add(file.path);
        }
        adapter.notifyDataSetChanged();
        updateCount();
    }

    private void openVideo(MediaFile file) {
        // A video can be opened only while no photos are picked; otherwise the tap only shows a
        // toast.
        if (!selected.isEmpty()) {
            Toast.makeText(this, R.string.photo_no_video_with_images, Toast.LENGTH_SHORT).show();
            return;
        }
        FileEntity entity = new FileEntity();
        entity.setPath(file.path);
        entity.setVideoId(file.videoId);
        entity.setDuration(file.duration);
        Intent intent = new Intent(this, EditVideoActivity.class);
        intent.putExtra("video", entity);
        intent.putExtra("FROM_FORUM", getIntent().getStringExtra("FROM_FORUM"));
        // The caller's BACK_POSITION is passed on as ADD_POSITION, with -1 when it is absent.
        intent.putExtra("ADD_POSITION", getIntent().getIntExtra("BACK_POSITION", -1));
        startActivity(intent);
        // The picker closes without setting a result.
        finish();
    }

    private void updateCount() {
        // Example: 3 picks with a cap of 9 pass 3 and 9 to the count string.
        btn_commit.setText(getString(R.string.photo_commit_count, selected.size(), maxNum));
        btn_commit.setEnabled(!selected.isEmpty());
        tv_yulan.setEnabled(!selected.isEmpty());
    }

    private void commit() {
        // The shared list is replaced wholesale, so unchecked earlier picks are dropped from it.
        MyApplication.getmSeletedImg().clear();
        MyApplication.getmSeletedImg().addAll(selected);
        Intent data = new Intent();
        // Both values are -1 when the caller did not supply them.
        data.putExtra("BACK_POSITION", getIntent().getIntExtra("BACK_POSITION", -1));
        data.putExtra("BACK_OPTIONID", getIntent().getIntExtra("OPTION_ID", -1));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code from the preview counts, as long as it carries a list; that list
        // replaces the selection.
        if (requestCode == REQUEST_PREVIEW && data != null && data.getSerializableExtra("list") != null) {
            selected.clear();
            selected.addAll((List<String>) data.getSerializableExtra("list"));
            adapter.notifyDataSetChanged();
            updateCount();
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // the camera adds the photo it took to the shared list
            List<String> shared = MyApplication.getmSeletedImg();
            // The last shared entry is taken as the new photo. It is added only if it is not
            // picked yet and the cap allows, but commit runs either way.
            if (!shared.isEmpty() && !selected.contains(shared.get(shared.size() - 1)) && selected.size() < maxNum) {
                selected.add(shared.get(shared.size() - 1));
            }
            commit();
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(this, RecordVideoActivity.class);
        // RecordVideoActivity is opened for a photo, not a video.
        intent.putExtra("is_record_video", false);
        intent.putExtra("from_type", "from_photo");
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    class GridAdapter extends RecyclerView.Adapter<GridAdapter.Holder> {
        /**
         * 1 when the take-photo tile occupies position 0, else 0.
         */
        private int offset() {
            return showTakePhoto ? 1 : 0;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_select, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Position 0 with the tile: no check box or video mark, and a tap opens the camera.
            if (position < offset()) {
                holder.image.setImageResource(R.drawable.photo_take_photo);
                holder.check.setVisibility(View.GONE);
                holder.videoMark.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        takePhoto();
                    }
                });
                return;
            }
            // Example: with the tile, grid position 5 shows files[4].
            final MediaFile file = files.get(position - offset());
            holder.image.setImageURI(Uri.fromFile(new File(file.path)));
            holder.videoMark.setVisibility(file.video ? View.VISIBLE : View.GONE);
            // Videos get no check box, since they are opened rather than picked.
            holder.check.setVisibility(file.video ? View.GONE : View.VISIBLE);
            holder.check.setChecked(selected.contains(file.path));
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (file.video) {
                        openVideo(file);
                    } else {
                        toggle(file);
                    }
                }
            };
            holder.itemView.setOnClickListener(listener);
            // The same listener on the row and the box, so both act the same way.
            holder.check.setOnClickListener(listener);
        }

        @Override
        public int getItemCount() {
            // Files plus the tile when it is shown.
            return files.size() + offset();
        }

        class Holder extends RecyclerView.ViewHolder {
            SimpleDraweeView image;
            CheckBox check;
            ImageView videoMark;

            Holder(View itemView) {
                super(itemView);
                image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
                check = (CheckBox) itemView.findViewById(R.id.cb_select);
                videoMark = (ImageView) itemView.findViewById(R.id.imv_video);
            }
        }
    }
}
