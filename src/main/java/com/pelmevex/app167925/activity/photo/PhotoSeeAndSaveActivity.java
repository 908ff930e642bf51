/*
 * Full-screen pager for viewing attachments, either a plain photo list or a user's album, with a
 * button that saves cached remote images to the gallery. initData reads the intent extras, picks
 * the mode, decides which of the save button, counter and caption are shown, then builds the
 * adapter. Each page change updates the counter, button and caption, and stops any playing video.
 * In album mode it also fetches the next album page near the end. In album mode attaches and
 * albumContents are parallel lists indexed by pager position.
 */
package com.pelmevex.app167925.activity.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.activity.photo.adapter.AttachesPagerAdapter;
import com.pelmevex.app167925.activity.photo.photodraweeview.MultiTouchViewPager;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.AlbumContentEntity;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.entity.pai.UserAlbumEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.TextUtil;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.listVideo.widget.TextureVideoView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击图片进入的详情界面
 */
public class PhotoSeeAndSaveActivity extends BaseActivity {
    /**
     * Intent extra keys read by initData: POSITION is the start page, PHOTO_LIST a plain
     * attachment list, ALBUM_LIST album entries, UID the album owner, and VIEW_AVATOR hides the
     * save button and counter.
     */
    public static final String POSITION = "position";
    public static final String PHOTO_LIST = "photo_list";
    public static final String ALBUM_LIST = "album_list";
    public static final String UID = "uid";
    public static final String VIEW_AVATOR = "view_avator";
    @BindView(R.id.viewpager)
    MultiTouchViewPager viewpager;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Items shown by the pager, indexed by page. In album mode it is built from ALBUM_LIST and
     * grows as more pages load; otherwise it is replaced by the PHOTO_LIST extra.
     */
    private List<AttachesEntity> attaches = new ArrayList<>();
    private AttachesPagerAdapter adapter;
    /**
     * Filled only in album mode, with one entry per attachment in load order, so showContent can
     * find a page's caption and side id by pager index.
     */
    private List<AlbumContentEntity> albumContents = new ArrayList<>();//相册图文信息
    private boolean isAlbumMode = false;
    private int position = 0;
    /**
     * Set when a next-page album request starts and cleared when its callback ends, so repeated
     * page selections near the end do not start a second request.
     */
    private boolean loadingMore = false;
    private MemberApi<UserAlbumEntity> albumLoader;
    private int uid;
    private boolean viewAvatar = false;
    /**
     * Video view reported by the adapter through handler, kept so it can be stopped and dropped
     * when the user pages away.
     */
    private TextureVideoView videoView;

    @Override
    protected void initLayout() {
        setBarStatus(false);
        StatusBarUtil.clearStatusBarLightMode(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_photoseeandsave);
        ButterKnife.bind(this);
        setSlidrCanBack();
        albumLoader = new MemberApi<>();

        //相册模式
        List<UserAlbumEntity.DataEntity> albumDatas = (List<UserAlbumEntity.DataEntity>) getIntent().getExtras().get(ALBUM_LIST);
        viewAvatar = getIntent().getBooleanExtra(VIEW_AVATOR, false);
        if (albumDatas != null && albumDatas.size() > 0) {
            // Flattens the attachments of every album entry into attaches. A caption entry is
            // added for each one, so both lists share indexes.
            for (UserAlbumEntity.DataEntity data : albumDatas) {
                List<AttachesEntity> _attaches = data.getAttaches();
                for (AttachesEntity entity :
                        _attaches) {
                    albumContents.add(new AlbumContentEntity(entity.getContent(), entity.getSide_id()));
                }
                attaches.addAll(_attaches);
            }
            // The UID extra is unboxed to int; it is the owner passed to loadAlbum when more pages
            // are needed.
            uid = (int) getIntent().getExtras().get(UID);
            isAlbumMode = true;
        }

        // Album mode shows only the caption, avatar viewing shows none of the three, and a plain
        // photo list shows the save button and the counter.
        if (isAlbumMode) {
            btn_save.setVisibility(View.GONE);
            tv_num.setVisibility(View.GONE);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            if (viewAvatar) {
                btn_save.setVisibility(View.GONE);
                tv_num.setVisibility(View.GONE);
                tvContent.setVisibility(View.GONE);
            } else {
                btn_save.setVisibility(View.VISIBLE);
                tv_num.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
            }
        }

        // PHOTO_LIST replaces attaches only when no album attachments were found. A failed read
        // shows a toast and finishes. If the extra is absent, attaches becomes null and the check
        // below finishes instead.
        if (attaches != null && attaches.size() == 0) {
            try {
                attaches = (List<AttachesEntity>) getIntent().getExtras().get(PHOTO_LIST);
            } catch (Exception e) {
                Toast.makeText(context, "图片不能为空哦……", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }
        // A missing POSITION extra starts at the first page.
        position = getIntent().getExtras().getInt(POSITION, 0);
        if (attaches != null && attaches.isEmpty() == false) {
            // The start item's video URL sets the first state of the save button: any video hides
            // it, and otherwise it shows only outside album mode. The same URL is passed to the
            // adapter.
            String url = attaches.get(position).getVideo_url();
            if (!StringUtils.isEmpty(url)) {
                btn_save.setVisibility(View.GONE);
            } else {
                if (isAlbumMode) {
                    btn_save.setVisibility(View.GONE);
                } else {
                    btn_save.setVisibility(View.VISIBLE);
                }
            }
            initViews();
            setupAdapter(url);
        } else {
            Toast.makeText(context, "图片不能为空", Toast.LENGTH_SHORT).show();
            finish();
        }
        if (isAlbumMode) {
            //显示内容
            showContent(position);
        }
    }

    /**
     * Puts the formatted caption for the given page into tvContent. A tap then opens
     * PaiDetailActivity with that entry's side id as the string extra "id". Each call replaces the
     * previous click listener, so the tap always follows the last page shown.
     */
    private void showContent(final int position) {
        CharSequence content = albumContents.get(position).getContent();
        CharSequence formattedContent = TextUtil.formatContent(context, tvContent, content + "", false, false);
        tvContent.setText(formattedContent);
        tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlbumContentEntity sideEntity = albumContents.get(position);
                Intent intent = new Intent(PhotoSeeAndSaveActivity.this, PaiDetailActivity.class);
                intent.putExtra("id", sideEntity.getSide_id() + "");
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        // The counter is one-based. Start position 2 of 5 items shows "3/5", because position + 1
        // is added as ints before the string is appended.
        tv_num.setText(position + 1 + "/" + attaches.size());
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the page shown now, not the start position. Only items without a video URL
                // are saved; a tap on a video only logs.
                String videoUrl = attaches.get(viewpager.getCurrentItem()).getVideo_url();
                if (StringUtils.isEmpty(videoUrl)) {
                    LogUtil.d("onClick","点击保存图片");
                    saveImage();
                } else {

                    LogUtil.d("onClick","点击保存视频");
                }

            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.e("JDOE", "onPageScrolled position>>> " + position + "positionOffset :" + positionOffset);
            }

            @Override
            public void onPageSelected(int position) {

                Log.e("JDOE", "onPageSelected position>>> " + position);

                // Stops and releases any video the adapter reported before the new page is
                // handled, so playback does not continue off screen.
                if(null != videoView) {
                    videoView.stopPlayback();
                    videoView.setVideoPath(null);
                    videoView = null;
                }
                // Sets the save button from the new page's video URL and the mode;
                // updateSaveButton below may then refine it for plain photo lists.
                String videoUrl = attaches.get(position).getVideo_url();
                if (StringUtils.isEmpty(videoUrl)) {
                    if (isAlbumMode) {
                        btn_save.setVisibility(View.GONE);
                    } else {
                        btn_save.setVisibility(View.VISIBLE);
                    }
                } else {
                    btn_save.setVisibility(View.GONE);
                }
                tv_num.setText(position + 1 + "/" + attaches.size());
                updateSaveButton(position);
                if (isAlbumMode) {
                    //显示当前图文内容
                    showContent(position);
                }
                // Prefetch trigger: with 10 captions, selecting page 8 requests the album page
                // after the last entry's side id. Outside album mode albumContents is empty, so
                // the target index is -2 and no page can match.
                if (position == albumContents.size() - 2 && loadingMore == false) {
                    loadingMore = true;
                    loadAlbum(uid, albumContents.get(albumContents.size() - 1).getSide_id());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("JDOE", "onPageScrollStateChanged state>>> " + state);
            }
        });
    }

    /**
     * Receives messages from the adapter. A message with what 1 carries the TextureVideoView now
     * in use in obj, which onPageSelected later stops.
     */
    private Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);

            switch (msg.what) {
                case 1:
                    videoView = (TextureVideoView) msg.obj;
                    break;
            }
        }
    };

    private void setupAdapter(String videoUrl) {
        // The adapter gets this handler, so it can report its video view, and also the start
        // item's video URL.
        adapter = new AttachesPagerAdapter(this, this, handler, videoUrl);
        adapter.addAttaches(attaches);
        viewpager.setAdapter(adapter);
        // Jumps to the start page, then applies the save-button rule for that page.
        viewpager.setCurrentItem(position);
        updateSaveButton(position);
    }

    /**
     * Applies only to plain photo lists. It shows the button for an http image with no video, and
     * hides it for a local /storage/ path or any video. Any other URL form with no video keeps its
     * current state. The "" prefix turns a null big URL into "null", which matches neither prefix.
     */
    private void updateSaveButton(int position) {

        if (isAlbumMode || viewAvatar) {
            return;
        }

        // A position outside the list returns early here and keeps the visibility set by onPageSelected.
        if (attaches == null || attaches.isEmpty() || position >= attaches.size()) {
            return;
        }
        String url = "" + attaches.get(position).getBig_url();
        String videoUrl = attaches.get(position).getVideo_url();
        if (url.startsWith("http") && StringUtils.isEmpty(videoUrl)) {
            btn_save.setVisibility(View.VISIBLE);
        } else {
            if (url.startsWith("/storage/")) {
                //本地图片不显示保存按钮
                btn_save.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(videoUrl)) {//视频不显示保存按钮
                btn_save.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the album page after lastid for uid, then appends its attachments to attaches and
     * the adapter and its captions to albumContents. loadingMore is cleared in onAfter as well as
     * after handling, so a failed or empty result still allows a later attempt.
     */
    private void loadAlbum(int uid, int lastid) {
        albumLoader.loadGallery(uid, lastid, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                handleAlbum((UserAlbumEntity) result);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                loadingMore = false;
            }

            public void handleAlbum(UserAlbumEntity result) {
                super.onSuccess(result);
                // The lists grow only when ret is 0 and at least one entry came back; otherwise
                // nothing is added.
                if (result.getRet() == 0 && result.getData().size() > 0) {
                    List<UserAlbumEntity.DataEntity> datas = result.getData();
                    List<AttachesEntity> newAttaches = new ArrayList<AttachesEntity>();
                    for (UserAlbumEntity.DataEntity data :
                            datas) {
                        newAttaches.addAll(data.getAttaches());
                        for (AttachesEntity attachesEntity : data.getAttaches()) {
                            if (attachesEntity != null) {
                                albumContents.add(new AlbumContentEntity(attachesEntity.getContent(), attachesEntity.getSide_id()));
                            }
                        }
                    }
                    attaches.addAll(newAttaches);
                    adapter.addAttaches(newAttaches);
                }
                loadingMore = false;
            }
        });
    }

    /**
     * Copies the current page's image from Fresco's main disk cache into AppConfig.imagesDir. If
     * the image is not in that cache, nothing is written and no toast appears.
     */
    private void saveImage() {

        String message = "";
        File imageDir = new File(AppConfig.imagesDir);
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }
        File file = imageDir;
        ImageRequest imageRequest = ImageRequest.fromUri(attaches.get(viewpager.getCurrentItem()).getBig_url());
        com.facebook.cache.common.CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);//这就是获得缓存的key.

        if (com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {//判断缓存中是否存在
            com.facebook.binaryresource.FileBinaryResource cacheFileBinaryResource = (com.facebook.binaryresource.FileBinaryResource) com.facebook.imagepipeline.core.ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
            File cacheImageFile = cacheFileBinaryResource.getFile();
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            FileInputStream formatStream = null;
            boolean saveFailed = false;
            try {
                formatStream = new FileInputStream(cacheImageFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                // The type is read from the cached bytes, not from the URL. GIF, JPEG and PNG keep
                // their extension, any other format gets a .png name, and the current time in
                // milliseconds forms the file name.
                String imageType = com.facebook.imageformat.ImageFormatChecker.getImageFormat(formatStream).getName();
                if (imageType.toLowerCase().equals("gif")) {
                    file = new File(AppConfig.imagesDir + System.currentTimeMillis() + ".gif");
                    outputStream = new FileOutputStream(file);
                } else if (imageType.toLowerCase().equals("jpeg")) {
                    file = new File(AppConfig.imagesDir + System.currentTimeMillis() + ".jpg");
                    outputStream = new FileOutputStream(file);
                } else if (imageType.toLowerCase().equals("png")) {
                    file = new File(AppConfig.imagesDir + System.currentTimeMillis() + ".png");
                    outputStream = new FileOutputStream(file);
                } else {
                    file = new File(AppConfig.imagesDir + System.currentTimeMillis() + ".png");
                    outputStream = new FileOutputStream(file);
                }
                // A separate stream reads the file from its start for the copy, because the format
                // check has already read from formatStream.
                inputStream = new FileInputStream(cacheImageFile);
                copyStream(inputStream, outputStream);
            } catch (IOException e) {
                saveFailed = true;
                e.printStackTrace();
                // A permission error adds a storage-permission hint to the failure toast.
                if (e.getMessage().contains("Permission denied")) {
                    message = "请检查存储权限";
                }
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (formatStream != null) {
                    try {
                        formatStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The media scan broadcast and the toast run in finally, so they also happen after
                // a failure. The permission hint takes precedence over the plain failure text.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                context.sendBroadcast(intent);

                if (StringUtils.isEmpty(message) == false) {
                    Toast.makeText(context, "保存失败," + message, Toast.LENGTH_SHORT).show();
                } else if (saveFailed) {
                    Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "保存成功", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the bytes read each time.
     * Neither stream is closed here.
     */
    private void copyStream(FileInputStream in, FileOutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * The back key closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

}
