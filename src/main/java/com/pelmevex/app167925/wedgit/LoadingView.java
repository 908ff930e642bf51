/*
 * Overlays a content area with one of several panels: an animated progress image, a failure
 * message, an empty message (in a normal or a top-aligned layout) or a permission message, plus an
 * optional title strip. All of them are inflated from one layout into this RelativeLayout. Every
 * show method hides the other panels, makes the whole view visible and sets a state flag; hide()
 * stops the animation, sets the view GONE and clears all the flags. The many alias methods near
 * the end lead into these few show and hide methods. The title height is chosen at inflation from
 * the SDK level and mode, and some empty variants resize or move the title afterwards.
 */
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;

/**
 * 加载视图类
 */
public class LoadingView extends RelativeLayout {

	private LinearLayout progressLayout;
	private ImageView progressImage;
	private LinearLayout failedLayout;
	private TextView failedText;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private TextView emptyHintText;
	private ImageView emptyImage;
	private Button publishButton;

	private LinearLayout emptyTopLayout;
	private TextView emptyTopText;
	private ImageView emptyTopImage;
	private Button publishTopButton;

	/**
	 * Fetched again from the progress image's background on each loading call. It stays null until
	 * the first such call, which is why every stop checks for null.
	 */
	private AnimationDrawable animation;
	private RelativeLayout permissionLayout;
	private TextView messageText;

	private RelativeLayout contentLayout;
	private RelativeLayout loadingView;
	/**
	 * Only hide() clears all three flags. Showing one state does not clear the others, so, for
	 * example, isLoading() can still return true while the empty panel is displayed.
	 */
	private boolean loading = false;
	private boolean empty = false;
	private boolean failed = false;
	private View titleView;

	/**
	 * Kept for inflating the layout, reading strings and starting the publish screen.
	 */
	private Context context;

	/**
	 * Read only in initViews, where it picks the title height on SDK 21 and 22; the one-argument
	 * constructor leaves it at 0.
	 */
	private int mode;

	public LoadingView(Context context) {
		super(context);
		this.context = context;
		initViews();
		// Starts hidden; nothing shows until a show method is called.
		setVisibility(View.GONE);
	}

	public LoadingView(Context context, int mode) {
		super(context);
		this.context = context;
		// Assigned before initViews because the title height depends on it.
		this.mode = mode;
		initViews();
		setVisibility(View.GONE);
	}

	private void initViews() {
		View v = LayoutInflater.from(context).inflate(
				R.layout.activity_loading_view, this);
		loadingView = (RelativeLayout) v.findViewById(R.id.rel_loadingview);
		contentLayout = (RelativeLayout) v.findViewById(R.id.rl_content);
		progressLayout = (LinearLayout) v
				.findViewById(R.id.ll_loadingview_prograss);
		progressImage = (ImageView) v.findViewById(R.id.loadingview_progressbar);
		TextView pgText = (TextView) v
				.findViewById(R.id.loadingview_progressbar_text);
		failedLayout = (LinearLayout) v
				.findViewById(R.id.ll_loadingview_failed);
		failedText = (TextView) v.findViewById(R.id.tv_failed);
		emptyLayout = (LinearLayout) v
				.findViewById(R.id.ll_loadingview_empty);
		emptyText = (TextView) v.findViewById(R.id.text_loadingview_empty);
		emptyHintText = (TextView) v.findViewById(R.id.text_loadingview_empty_hint);
		publishButton = (Button) v.findViewById(R.id.btn_goto_publish_forum);

		emptyTopLayout = (LinearLayout) v
				.findViewById(R.id.ll_loadingview_empty_top);
		emptyTopText = (TextView) v
				.findViewById(R.id.text_loadingview_empty_top);
		publishTopButton = (Button) v
				.findViewById(R.id.btn_goto_publish_forum_top);

		emptyTopImage = (ImageView) v.findViewById(R.id.imv_empty_top);
		emptyImage = (ImageView) v.findViewById(R.id.imv_empty);

		permissionLayout = (RelativeLayout) v.findViewById(R.id.ll_permission_msg);
		messageText = (TextView) v.findViewById(R.id.tv_msg);

		titleView = v.findViewById(R.id.title);
		// Title heights: SDK 19 to 20 get 70 dp; SDK 21 to 22 get 70 dp for mode 1 or 2 and 50 dp
		// otherwise (including the default 0); SDK 23 and up get 70 dp. Below 19 the layout's own
		// size is kept.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
			titleView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtils
					.dp2px(context, 70f)));
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				if (mode == 1
						|| mode == 2){
					titleView
							.setLayoutParams(new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtils
									.dp2px(context, 70f)));
				}else{
					titleView
							.setLayoutParams(new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtils
									.dp2px(context, 50f)));
				}
			} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				titleView
						.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.MATCH_PARENT, ResourceUtils
								.dp2px(context, 70f)));
			}
		}
		// Registering even a null listener marks the content clickable, so taps on the overlay are
		// consumed instead of reaching the views behind it.
		contentLayout.setOnClickListener(null);

	}

	@Override
	public void setBackgroundColor(int color) {
		// The colour goes on the inner content layout, so this view's own background is left
		// unchanged.
		contentLayout.setBackgroundColor(color);
	}

	public void setPaddingTop(int paddingTop) {
		// Only a positive value is applied, and it sets the other three sides to zero. Zero or
		// less keeps whatever padding was there before.
		if (paddingTop > 0) {
			loadingView.setPadding(0, paddingTop, 0, 0);
		}
	}

	public void showLoading() {
		permissionLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		// The background is set again and the drawable fetched on every call, so animation always
		// refers to the image's current drawable; one that is already running is not restarted.
		// The title is not touched, so it keeps its visibility from the previous call.
		progressImage.setBackgroundResource(R.drawable.selector_loading);
		animation = (AnimationDrawable) progressImage.getBackground();
		if (animation != null && !animation.isRunning()) {
			animation.start();
		}
		progressLayout.setVisibility(View.VISIBLE);
		failedLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		loading = true;
		failed = false;
	}

	public void showLoadingWithTitle(boolean title) {
		permissionLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		if (title) {
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}

		progressImage.setBackgroundResource(R.drawable.selector_loading);
		animation = (AnimationDrawable) progressImage.getBackground();
		if (animation != null && !animation.isRunning()) {
			animation.start();
		}
		progressLayout.setVisibility(View.VISIBLE);
		failedLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		loading = true;
		failed = false;
	}

	public void showLoadingStatic(boolean title) {
		permissionLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		if (title) {
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}

		progressImage.setBackgroundResource(R.drawable.selector_loading);
		animation = (AnimationDrawable) progressImage.getBackground();
		// Shows the same progress panel but stops the animation instead of starting it.
		if (animation != null && animation.isRunning()) {
	      animation.stop();
	     }

		progressLayout.setVisibility(View.VISIBLE);
		failedLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		loading = true;
		failed = false;
	}

	public void showPublishButton() {
		publishButton.setVisibility(View.VISIBLE);
		// Once shown, the button stays visible for later empty panels, since no method here hides
		// it again.
		publishButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ForumPublishActivity.class);
				// The default fid is turned into a String by concatenation, and a missing or empty
				// default name is sent as "" so the extra is never left out.
				intent.putExtra("fid", BaseSettingManager.getInstance().getDefaultFid() + "");
				String fname = BaseSettingManager.getInstance().getDefaultFname();
				if(StringUtils.isEmpty(fname)){
					fname = "";
				}
				intent.putExtra("fname", fname);
				context.startActivity(intent);
			}
		});

	}

	public void showEmpty() {
		permissionLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		if (animation != null && !animation.isRunning()) {
			animation.stop();
		}
		// The default text is set every time because other variants overwrite emptyText; the hint
		// line is left as it was.
		emptyText.setText(context.getString(R.string.loading_empty));
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);

		setVisibility(View.VISIBLE);
		empty = true;
	}

	public void showEmptyText(String emptyTextString) {
		permissionLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		// Hides the hint line, unlike showEmpty() and showEmptyTextWithTitle, which leave it
		// alone.
		emptyHintText.setVisibility(View.GONE);
		// Blank text falls back to the default empty string.
		if (StringUtils.isEmpty(emptyTextString)) {
			emptyTextString = context.getString(R.string.loading_empty);
		}
		if (animation != null && !animation.isRunning()) {
			animation.stop();
		}
		emptyText.setText("" + emptyTextString);
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);

		setVisibility(View.VISIBLE);
		empty = true;
	}

	/**
	 * The image and alias variants all end here. It leaves the hint line untouched, which lets
	 * showEmpty(String, String, boolean) set the hint first.
	 */
	public void showEmptyTextWithTitle(String emptyTextString, boolean title) {
		permissionLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		if (title) {
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(emptyTextString)) {
			emptyTextString = context.getString(R.string.loading_empty);
		}
		if (animation != null && !animation.isRunning()) {
			animation.stop();
		}

		emptyText.setText("" + emptyTextString);
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);

		setVisibility(View.VISIBLE);
		empty = true;
	}

	public void showPermissionMessage(String message){
		// Always hides the title and records the state as empty, so isEmpty() is true while this
		// message is up.
		permissionLayout.setVisibility(View.VISIBLE);
		messageText.setText(message);
		titleView.setVisibility(View.GONE);
		if (animation != null && !animation.isRunning()) {
			animation.stop();
		}
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		setVisibility(View.VISIBLE);
		empty = true;
	}

	/**
	 * Uses the separate top-aligned empty layout and hides the normal one; the other empty methods
	 * do the reverse.
	 */
	public void showEmptyTopText(String emptyTextString, boolean title) {
		permissionLayout.setVisibility(View.GONE);
		if (title) {
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (StringUtils.isEmpty(emptyTextString)) {
			emptyTextString = context.getString(R.string.loading_empty);
		}
		if (animation != null && !animation.isRunning()) {
			animation.stop();
		}

		emptyTopText.setText("" + emptyTextString);
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.VISIBLE);

		setVisibility(View.VISIBLE);
		empty = true;
	}

	public void showEmptyWithTitle(boolean title) {
		permissionLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		if (title) {
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (animation != null && !animation.isRunning()) {
			animation.stop();
		}
		emptyText.setText(context.getString(R.string.loading_empty));
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);

		setVisibility(View.VISIBLE);
		empty = true;
	}

	public void showEmptyTextOptionalTitle(boolean title, String text) {
		permissionLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		if (title) {
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (animation != null && !animation.isRunning()) {
			animation.stop();
		}
		// The text is shown exactly as given, with no fallback to the default string.
		emptyText.setText(text);
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);

		setVisibility(View.VISIBLE);
		empty = true;
	}
	public void showEmptyWithImage(int imageId, String emptyTextStr) {
		// The grey text colour stays for later empty panels too, since nothing here sets it back.
		emptyImage.setImageResource(R.mipmap.ic_load_empty);
		emptyText.setTextColor(Color.parseColor("#999999"));
		showEmptyTextWithTitle(emptyTextStr, false);
	}

	public void showEmptyWithImageAndHeight(int imageId, String emptyTextStr,int height) {
		// Fresh layout params with the given pixel height replace the old ones, dropping any
		// margin set earlier.
		titleView.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, height));
		emptyImage.setImageResource(R.mipmap.ic_load_empty);
		emptyText.setTextColor(Color.parseColor("#999999"));
		showEmptyTextWithTitle(emptyTextStr, true);
	}
	public void showEmptyWithImageAndTopMargin(int imageId, String emptyTextStr, int top) {
		// Changes only the top margin of the existing params, so the height stays. The margin also
		// carries over to later calls.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)titleView.getLayoutParams();
		params.topMargin = top;
		titleView.setLayoutParams(params);
		emptyImage.setImageResource(R.mipmap.ic_load_empty);
		emptyText.setTextColor(Color.parseColor("#999999"));
		showEmptyTextWithTitle(emptyTextStr, true);
	}
	public void showEmptyTopWithImage(int imageId, String emptyTextStr) {
		emptyTopImage.setImageResource(R.mipmap.ic_load_empty);
		emptyTopText.setTextColor(Color.parseColor("#999999"));
		showEmptyTopText(emptyTextStr, false);
	}

	public void showEmptyWithImageFlag(int imageId, String emptyTextStr, boolean title) {
		emptyImage.setImageResource(R.mipmap.ic_load_empty);
		emptyText.setTextColor(Color.parseColor("#999999"));
		showEmptyTextWithTitle(emptyTextStr, title);
	}

	public void showEmptyWithResImage(int imageId, String emptyTextStr, boolean title) {
		emptyImage.setImageResource(imageId);
		emptyText.setTextColor(Color.parseColor("#999999"));
		showEmptyTextWithTitle(emptyTextStr, title);
	}

	public void showFailed(int resultCode) {
		permissionLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		if (animation != null && !animation.isRunning()) {
			animation.stop();
		}
		progressLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);
		// Six codes get fixed texts. Any other code shows the generic text with the code in
		// brackets; for example, 500 ends with "(500)".
		switch (resultCode) {
			case 9999:
				failedText.setText("网络不给力，点击屏幕重新加载");
				break;
			case 9998:
				failedText.setText("无法请求到数据，休息一会再试试");
				break;
			case 1122:
				failedText.setText("请先登录");
				break;
			case 888:
				failedText.setText("服务器解析异常，休息一会再试试");
				break;
			case 6666:
				failedText.setText("没有权限无法进行操作哦！");
				break;
			case 1602:
				failedText.setText("一定是我打开的方式不对，内容不存在或已删除");
				break;
			default:
				failedText.setText("无法请求到数据，休息一会再试试(" + resultCode + ")");
				break;
		}
		failedLayout.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
		failed = true;

	}

	public void showFailedWithTitle(boolean title,int resultCode) {
		// The title is set here because showFailed itself leaves the title view alone.
		if (title) {
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		showFailed(resultCode);
	}

	public void showFailedText(boolean title, String failetext) {
		permissionLayout.setVisibility(View.GONE);
		emptyTopLayout.setVisibility(View.GONE);
		if (title) {
			titleView.setVisibility(VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (animation != null && !animation.isRunning()) {
			animation.stop();
		}
		progressLayout.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.GONE);

		failedLayout.setVisibility(View.VISIBLE);
		// A null text is shown as "null", since it is joined to a string.
		failedText.setText("" + failetext);
		setVisibility(View.VISIBLE);
		failed = true;
	}

	public void setOnFailedClickListener(View.OnClickListener clickListener) {
		// The listener covers the whole failed panel, so a tap anywhere on it fires, for example,
		// a retry.
		failedLayout.setOnClickListener(clickListener);
	}

	public void setOnEmptyClickListener(View.OnClickListener clickListener) {
		emptyLayout.setOnClickListener(clickListener);
	}

	public void hide() {
		// Only a running animation is stopped; the flags are cleared whatever panel was showing.
		if (animation != null && animation.isRunning()) {
			animation.stop();
		}
		setVisibility(View.GONE);
		loading = false;
		empty = false;
		failed = false;
	}

	public boolean isLoading() {
		return loading;
	}

	public boolean isEmpty() {
		return empty;
	}

	public boolean isFailed() {
		return failed;
	}

	public void centerContent() {
		// Centres horizontally only; vertical placement stays as the layout defines it.
		progressLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		failedLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyTopLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	}

	/*
	 * The callers use many names for the same few states; each one below leads to the method
	 * above that shows that state. "title" keeps room for a title bar above the panel.
	 */

	public void showLoading(boolean title) {
		showLoadingWithTitle(title);
	}

	public void show() {
		showLoading();
	}

	public void show(boolean title) {
		showLoadingWithTitle(title);
	}

	public void setLoading(boolean title) {
		showLoadingWithTitle(title);
	}

	public void showLoadingView(boolean title) {
		showLoadingWithTitle(title);
	}

	public void showLoadingState() {
		showLoading();
	}

	public void showLoadingState(boolean title) {
		showLoadingWithTitle(title);
	}

	public void showInitialLoading(boolean title) {
		showLoadingWithTitle(title);
	}

	public void showRetryLoading() {
		showLoading();
	}

	/**
	 * Back to loading, e.g. when the failed panel is tapped to retry.
	 */
	public void reset() {
		showLoading();
	}

	public void setViewVisibility(boolean visible) {
		setShown(visible);
	}

	/**
	 * true shows the loading panel, false hides the view.
	 */
	public void setShown(boolean shown) {
		if (shown) {
			showLoading();
		} else {
			hide();
		}
	}

	public void dismissLoadingView() {
		hide();
	}

	public void dismissLoading() {
		hide();
	}

	public void hideLoading() {
		hide();
	}

	public void dismiss() {
		hide();
	}

	/**
	 * The content is ready: the view gets out of its way.
	 */
	public void showContent() {
		hide();
	}

	public void restoreView() {
		hide();
	}

	/**
	 * Based on the view's real visibility rather than the flags, so it stays correct after any
	 * show or hide call.
	 */
	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void showEmpty(boolean title) {
		showEmptyWithTitle(title);
	}

	public void showEmpty(String emptyTextString) {
		showEmptyText(emptyTextString);
	}

	public void showEmpty(String emptyTextString, boolean title) {
		showEmptyTextWithTitle(emptyTextString, title);
	}

	public void showEmpty(boolean title, String emptyTextString) {
		// Same as showEmpty(String, boolean), with the arguments in the other order.
		showEmptyTextWithTitle(emptyTextString, title);
	}

	/**
	 * The empty text with a smaller hint line under it; a blank hint hides that line.
	 */
	public void showEmpty(String emptyTextString, String hintString, boolean title) {
		if (StringUtils.isEmpty(hintString)) {
			emptyHintText.setVisibility(View.GONE);
		} else {
			emptyHintText.setText(hintString);
			emptyHintText.setVisibility(View.VISIBLE);
		}
		showEmptyTextWithTitle(emptyTextString, title);
	}

	public TextView getTextEmpty() {
		return emptyText;
	}

	public TextView getTextEmptyHint() {
		return emptyHintText;
	}

	public void showEmpty(int imageId, String emptyTextStr) {
		showEmptyWithResImage(imageId, emptyTextStr, false);
	}

	public void showEmpty(int imageId, String emptyTextStr, boolean title) {
		showEmptyWithResImage(imageId, emptyTextStr, title);
	}

	/**
	 * The caller's image, placed topMargin pixels lower (e.g. under a search bar).
	 */
	public void showEmpty(int imageId, String emptyTextStr, int topMargin) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
		params.topMargin = topMargin;
		titleView.setLayoutParams(params);
		showEmptyWithResImage(imageId, emptyTextStr, true);
	}

	public void showCustomEmpty(int imageId, String emptyTextStr, boolean title) {
		showEmptyWithResImage(imageId, emptyTextStr, title);
	}

	public void setEmptyContent(int imageId, String emptyTextStr, boolean title) {
		showEmptyWithResImage(imageId, emptyTextStr, title);
	}

	public void setEmpty(boolean empty) {
		// false does nothing; it does not hide an empty panel that is already showing.
		if (empty) {
			showEmpty();
		}
	}

	public void showNoData() {
		showEmpty();
	}

	public void showNoData(boolean title) {
		showEmptyWithTitle(title);
	}

	public void showMessage(String message) {
		showEmptyText(message);
	}

	public void showMessage(boolean title, String message) {
		showEmptyTextWithTitle(message, title);
	}

	public void showEmptyMessage(String message, boolean title) {
		showEmptyTextWithTitle(message, title);
	}

	public void showFailed(boolean title, int resultCode) {
		showFailedWithTitle(title, resultCode);
	}

	public void showError(int resultCode) {
		showFailed(resultCode);
	}

	public void showError(boolean title, int resultCode) {
		showFailedWithTitle(title, resultCode);
	}

	public void showRetFailed(boolean title, int resultCode) {
		showFailedWithTitle(title, resultCode);
	}

	public void loadingError(int resultCode) {
		showFailed(resultCode);
	}

	public boolean isShowFailed() {
		// Returns the same flag as isFailed().
		return failed;
	}

	public boolean isFailedShowing() {
		return failed;
	}
}
