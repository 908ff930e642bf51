/*
 * Shows a grid of the device's videos with an extra leading tile for recording a new one, and
 * returns the chosen file's path and duration to the host activity as its result. onCreate reads
 * every video row from MediaStore into imageList before the adapter exists, and nothing shown
 * reloads that list later. The adapter puts the record tile at position 0 and shifts each video by
 * one. onItemClick, onRequestPermissionsResult and onActivityResult all rely on that offset and on
 * request code 100 for recording. A global layout pass sizes the cells once the grid has a width,
 * and photoLoader receives that size along with pause and cache lifecycle calls.
 */
package com.pelmevex.app167925.activity.Chat;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.easemob.domain.VideoItem;
import com.pelmevex.app167925.easemob.media.MediaLoader;
import com.pelmevex.app167925.easemob.media.MediaPermissionChecker;
import com.pelmevex.app167925.easemob.media.ThumbnailCache;
import com.pelmevex.app167925.util.DateUtil;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.PermissionUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.TextFormater;

import java.util.ArrayList;
import java.util.List;

public class ImageGridFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Pixel sizes read from dimension resources; onGlobalLayout uses their sum as the minimum cell
     * pitch when it picks the column count.
     */
    private int thumbnailSize;
    private int thumbnailSpacing;
    private ImageGridAdapter imageAdapter;
    private MediaLoader photoLoader;
    /**
     * Videos in MediaStore display-name order; adapter position p shows imageList.get(p - 1).
     */
    List<VideoItem> imageList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        thumbnailSpacing = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        imageList = new ArrayList<VideoItem>();
        // imageList must exist before this call, and the call must come before the adapter is
        // built, so the first getCount already includes every video; the query runs on the calling
        // thread.
        loadVideos();
        imageAdapter = new ImageGridAdapter(getActivity());

        // Cache options are built first and handed to addImageCache below; only the memory cache
        // fraction is set here.
        ThumbnailCache.CacheParams options = new ThumbnailCache.CacheParams();
        options.setMemCacheSizePercent(0.25f);
        photoLoader = new MediaLoader(getActivity(), thumbnailSize);
        photoLoader.setLoadingImage(R.mipmap.preview_default);
        photoLoader.addImageCache(getActivity().getSupportFragmentManager(),options);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.image_grid_fragment, container, false);
        final GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Work is paused only for a fling when hasHoneycomb() returns false; every other
                // scroll state, including idle, resumes it, so a fling pause ends at the next
                // state change.
                if (scrollState == SCROLL_STATE_FLING) {
                    if (!MediaPermissionChecker.hasHoneycomb()) {
                        photoLoader.setPauseWork(true);
                    }
                } else {
                    photoLoader.setPauseWork(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        // The width and the pitch are ints, so the division already truncates and
                        // Math.floor changes nothing; e.g. width 1080 with size 200 and spacing 10
                        // gives 1080 / 210 = 5 columns, and columnWidth = 1080 / 5 - 10 = 206.
                        final int numColumns = (int) Math.floor(gridView.getWidth()
                                / (thumbnailSize + thumbnailSpacing));
                        // Before the grid is measured its width is 0, which gives 0 columns; the
                        // listener then stays registered and retries on the next layout pass,
                        // removing itself only after a usable width has sized the cells.
                        if (numColumns > 0) {
                            final int columnWidth = (gridView.getWidth() / numColumns) - thumbnailSpacing;
                            imageAdapter.setItemHeight(columnWidth);
                            // removeOnGlobalLayoutListener exists from API 16 (Jelly Bean) on;
                            // older releases only have removeGlobalOnLayoutListener, so the check
                            // picks between the two.
                            if (MediaPermissionChecker.hasJellyBean()) {
                                gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the loader's exit-early flag each time the fragment resumes, then rebinds every
        // visible cell.
        photoLoader.setExitTasksEarly(false);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is closed first and cleared second, once per fragment destruction.
        photoLoader.closeCache();
        photoLoader.clearCache();
    }

    /**
     * Binds imageList plus one leading cell; all cells share one layoutParams object whose height
     * follows the measured column width.
     */
    private class ImageGridAdapter extends BaseAdapter {
        private RelativeLayout.LayoutParams layoutParams;
        private int itemHeight = 0;
        private final Context context;

        public ImageGridAdapter(Context context) {
            this.context = context;
            // Starts as MATCH_PARENT in both directions (-1) until setItemHeight supplies a real
            // height.
            layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        }

        @Override
        public int getCount() {
            // One more than the video count because of the record tile, so an empty list still
            // yields one cell.
            return imageList.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // Position 0 has no VideoItem and returns null; callers must skip it or apply the
            // minus-one offset.
            return position == 0 ? null : imageList.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ThumbnailHolder holder = null;
            // A recycled view carries its ThumbnailHolder in the tag, so findViewById runs only
            // when a cell view is first inflated.
            if (convertView == null) {
                holder = new ThumbnailHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.choose_griditem, parent, false);
                holder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.imageView);
                holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
                holder.durationText = (TextView) convertView.findViewById(R.id.chatting_length_iv);
                holder.sizeText = (TextView) convertView.findViewById(R.id.chatting_size_iv);
                holder.thumbnail.setLayoutParams(layoutParams);
                convertView.setTag(holder);
            } else {
                holder = (ThumbnailHolder) convertView.getTag();
            }
            // A recycled view may still hold params from an older height, so they are reset when
            // the height differs from itemHeight; every cell then points at the same current
            // params object.
            if (holder.thumbnail.getLayoutParams().height != itemHeight) {
                holder.thumbnail.setLayoutParams(layoutParams);
            }
            String footage = getResources().getString(R.string.Video_footage);
            // Because views are recycled, each branch must set every child's visibility and
            // content: the record tile hides the icon and duration and reuses sizeText for its
            // caption, while video cells make them visible again.
            if (position == 0) {
                holder.videoIcon.setVisibility(View.GONE);
                holder.durationText.setVisibility(View.GONE);
                holder.sizeText.setText(footage);
                holder.thumbnail.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131492864"));
            } else {
                holder.videoIcon.setVisibility(View.VISIBLE);
                VideoItem item = imageList.get(position - 1);
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setText(DateUtil.formatDuration(item.duration));
                holder.sizeText.setText(TextFormater.getDataSize(item.size));
                // SimpleDraweeView loads the thumbnail straight from the file path; the duration
                // and size shown come from the MediaStore values read in loadVideos.
                holder.thumbnail.setImageURI(Uri.parse("file://" + item.path));
            }

            return convertView;
        }

        /**
         * Called from onGlobalLayout. An unchanged height returns early so nothing is redrawn;
         * otherwise a new shared params object is built, the loader gets the new size, and all
         * cells rebind.
         */
        public void setItemHeight(int height) {
            if (height == itemHeight) {
                return;
            }
            itemHeight = height;
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, itemHeight);
            photoLoader.setImageSize(height);
            notifyDataSetChanged();
        }

        class ThumbnailHolder {
            SimpleDraweeView thumbnail;
            ImageView videoIcon;
            TextView durationText;
            TextView sizeText;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Pauses loader work on every tap, before either branch runs.
        photoLoader.setPauseWork(true);
        if (position == 0) {
            // The audio check runs only if the camera check passes, and both checks receive this
            // fragment so their permission replies arrive in onRequestPermissionsResult; recording
            // starts here only when both pass.
            if (PermissionUtil.checkCameraPermission(getContext(), this) && PermissionUtil.checkAudioPermission(getContext(), this)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RecordVideoActivity.class);
                // Request code 100 is the one onActivityResult matches to read the new recording.
                startActivityForResult(intent, 100);
            }
        } else {
            //点击选择视频文件
            VideoItem file = imageList.get(position - 1);
            // Files over 10 * 1024 * 1024 = 10,485,760 bytes are refused with a toast, and the
            // activity stays open.
            if (file.size > 10*1024*1024){
                Toast.makeText(getActivity(), getResources().getString(R.string.temporary_does_not), Toast.LENGTH_SHORT).show();
                return;
            }
            // The result reuses the activity's own launch intent with "path" and "dur" extras
            // added, the same keys onActivityResult sends back for a fresh recording.
            Intent intent = getActivity().getIntent().putExtra("path", file.path)
                    .putExtra("dur",file.duration);
            getActivity().setResult(getActivity().RESULT_OK, intent);
            getActivity().finish();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 126, recording starts only if the first result was granted and the
        // audio check then passes; an empty, denied or failed result shows a toast instead.
        if (requestCode == 126) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && PermissionUtil.checkAudioPermission(getContext(), this)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RecordVideoActivity.class);
                startActivityForResult(intent, 100);
            } else {
                Toast.makeText(getContext(), "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }

        // Request code 125 mirrors the block above, with the camera check run after the grant.
        if (requestCode == 125) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && PermissionUtil.checkCameraPermission(getContext(), this)) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RecordVideoActivity.class);
                startActivityForResult(intent, 100);
            } else {
                Toast.makeText(getContext(), "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads every row of the external video table sorted by display name and appends one VideoItem
     * per row to imageList; a null or empty cursor only logs and leaves the list unchanged.
     */
    private void loadVideos() {
        Cursor cursor = getActivity().getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                MediaStore.Video.Media.DISPLAY_NAME);


        if (cursor != null && cursor.moveToFirst()) {
            do {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent,
                // which would propagate out of onCreate.
                int id = cursor.getInt(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String title = cursor
                        .getString(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                LogUtil.d("title", "title==>" + title);

                String url = cursor.getString(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                LogUtil.d("url", "url==>" + url);
                int duration = cursor
                        .getInt(cursor
                                .getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                LogUtil.d("duration", "duration==>" + duration);
                // SIZE is read as a long and clamped so the int field cannot wrap negative; e.g. a
                // 3,000,000,000-byte file is stored as 2,147,483,647 and is then refused by the
                // size check in onItemClick.
                int size = (int) Math.min(cursor.getLong(cursor
                        .getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)), Integer.MAX_VALUE);
                LogUtil.d("size", "size==>" + size);
                VideoItem item = new VideoItem();
                item.id = id;
                item.title = title;
                item.path = url;
                item.duration = duration;
                item.size = size;
                imageList.add(item);
            } while (cursor.moveToNext());
        } else {
            LogUtil.d("cursor", "cursor==null");
            if(cursor != null)
                LogUtil.d("cursor", "cursor.moveToFirst()"+cursor.moveToFirst());
        }
        // The cursor is closed here whichever branch ran above.
        if(cursor != null)
            cursor.close();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100, the recorder launch, is handled; other
        // codes and cancelled results leave the activity open.
        if (resultCode == getActivity().RESULT_OK) {
            if (requestCode == 100) {
                // The recorder's result is read as a content URI under "uri", which is then
                // queried for its file path and duration.
                Uri selectedVideo = (Uri) data.getParcelableExtra("uri");
                String[] filePathColumn = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION};
                Cursor cursor = getActivity().getContentResolver().query(selectedVideo,
                        filePathColumn, null, null, null);
                String filePath = null;
                int dur = 0;
                // If the query yields no row, filePath stays null and dur stays 0, and those
                // values are still returned to the caller.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    filePath = cursor.getString(columnIndex);

                    int duration = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    dur = cursor.getInt(duration);
                    EMLog.d("ImageGridFragment" , "duration:" + dur);
                }
                if (cursor != null){
                    cursor.close();
                }
                // Same "path"/"dur" result contract as picking an existing video in onItemClick.
                getActivity().setResult(getActivity().RESULT_OK, getActivity().getIntent().putExtra("path", filePath).putExtra("dur",dur));
                getActivity().finish();
            }
        }
    }
}
