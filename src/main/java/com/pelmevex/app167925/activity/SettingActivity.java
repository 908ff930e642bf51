/*
 * Hosts the settings screen, where each row opens another screen or runs an action such as
 * clearing caches, clearing chat history, logging out or checking for an update. initData binds
 * the views, sets up the progress dialogs and shows or hides rows based on settings and login
 * state. The bound rows share a single onClick switch, apart from a few that carry their own
 * listeners. Cache clearing runs on a worker thread and reports back through the main-thread
 * handler, while the version check drives its progress dialog through the request callback's
 * before, after and error hooks.
 */
package com.pelmevex.app167925.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.CommonApi;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.My.SetPrivateInfoActivity;
import com.pelmevex.app167925.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app167925.activity.Setting.SettingAccountActivity;
import com.pelmevex.app167925.activity.Setting.SettingAppFontSizeActivity;
import com.pelmevex.app167925.activity.Setting.SettingEMChatActivity;
import com.pelmevex.app167925.activity.Setting.SettingNotificationActivity;
import com.pelmevex.app167925.activity.Setting.SettingRewardActivity;
import com.pelmevex.app167925.activity.Setting.SettingVideoActivity;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.entity.CheckVersionEntity;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.Map;

public class SettingActivity extends BaseActivity implements OnClickListener{

	private static final String TAG = "SettingActivity";
    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.setting_app_info)
    RelativeLayout setting_app_info;

    @BindView(R.id.setting_font)
    RelativeLayout setting_font;

    @BindView(R.id.setting_update)
    RelativeLayout setting_update;

    @BindView(R.id.setting_message)
    RelativeLayout setting_message;

    @BindView(R.id.setting_read_history)
    RelativeLayout setting_read_history;

    @BindView(R.id.setting_feed_back)
    RelativeLayout setting_feed_back;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.setting_clear_cache)
    RelativeLayout setting_clear_cache;

    @BindView(R.id.setting_cache_num)
    TextView setting_cache_num;

    @BindView(R.id.setting_clear_chat)
    RelativeLayout setting_clear_chat;

    @BindView(R.id.rl_setting_video)
    RelativeLayout rl_setting_video;

    @BindView(R.id.rl_setting_private)
    RelativeLayout rl_setting_private;

    @BindView(R.id.rl_setting_account)
    RelativeLayout rl_setting_account;

    @BindView(R.id.rl_manage_account)
    RelativeLayout rl_manager_account;

    @BindView(R.id.rl_setting_reward)
    RelativeLayout rl_setting_reward;

    private ProgressDialog progressDialog;
	/**
	 * Holds the most recent cache-clearing worker; a new thread is created and assigned on each
	 * confirmed clear.
	 */
	Thread cacheThread;
	@BindView(R.id.setting_notification)
	RelativeLayout setting_notification;
    @BindView(R.id.rl_setting_login_or_logout)
    RelativeLayout rl_setting_login_or_logout;
	private ProgressDialog checkUpdateDialog;
	private Builder updateDialogBuilder;
    @BindView(R.id.tv_setting_login_or_logout)
    TextView tv_setting_login_or_logout;
	private CommonApi<CheckVersionEntity> versionRequest;
	private int isJoinMeet;
	@Override
	protected void initLayout() {
		
	}
	
	/**
	 * Created during construction on the main thread, so it runs messages on the main looper; this
	 * lets the cache worker touch dialogs and views safely.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 0 carries a "size" string in its data bundle and writes it into the
			// cache-size label, which initToolbar hides.
			case 0:
				Bundle bundle = msg.getData();
				String totalSize = bundle.getString("size");
				setting_cache_num.setText(totalSize);
				break;

			// Message 1 is posted by the cache worker one second after it finishes, closing the
			// clearing dialog only if it is still showing.
			case 1:
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};


	@Override
	protected void initData(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
        setSlidrCanBack();
        // Defaults to 0 when the caller does not pass the extra.
        isJoinMeet = getIntent().getIntExtra("IS_JOIN_MEET",0);
		initToolbar();
		logSetData();

		// Built once here and reused for every cache clear; the handler and the clear action both
		// assume this field is non-null.
		progressDialog=new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在删除...");
		checkUpdateDialog = new ProgressDialog(this);
		checkUpdateDialog.setMessage(getString(R.string.check_update));
		// The reward row is shown only when the setting equals exactly 1; any other value,
		// including 0, hides it.
		if(BaseSettingManager.getInstance().getOpenReward() == 1 ) {
            rl_setting_reward.setVisibility(View.VISIBLE);
        }else{
            rl_setting_reward.setVisibility(View.GONE);
        }
        // The manage-account row is visible only while logged in, which is why its click case in
        // onClick does no login check of its own.
        if (UserSession.getInstance().isLoggedIn()) {
            rl_manager_account.setVisibility(View.VISIBLE);
        } else {
            rl_manager_account.setVisibility(View.GONE);
        }
	}

	private void initToolbar() {
        // This row is registered here rather than in bindListeners, but it still goes through the
        // shared onClick switch.
        rl_setting_login_or_logout.setOnClickListener(this);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setting_cache_num.setVisibility(View.GONE);
        // The label is chosen once at creation and is not refreshed in onResume, so a login made
        // elsewhere shows up only when the screen is recreated.
        if (UserSession.getInstance().isLoggedIn()) {
            tv_setting_login_or_logout.setText("退出当前帐号");
        } else {
            tv_setting_login_or_logout.setText("登录");
        }
		// The close, font, update and clear-chat rows get their own listeners below; every other
		// row uses this activity's onClick.
		bindListeners();
	}

	private void bindListeners() {
		rl_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setting_font.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SettingAppFontSizeActivity.class);
				startActivity(intent);
			}
		});
		setting_update.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing true means a newer version found on the server is offered in a dialog
				// rather than checked silently.
				checkVersion(true);
			}
		});
        setting_clear_chat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing chat needs a logged-in chat session; a guest is sent to login instead,
                // which also closes this screen.
                if (UserSession.getInstance().isLoggedIn()) {
                    AlertDialog.Builder builder=new AlertDialog.Builder(SettingActivity.this);
                    builder.setMessage("将清空所有聊天记录");
                    builder.setPositiveButton("清空", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
                            for (EMConversation item : conversations.values()) {
                                // Deletes every conversation returned by the chat manager, passing
                                // true so the stored messages go as well.
                                EMClient.getInstance().chatManager().deleteConversation(item.conversationId(), true);
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    // Not cancelable, so the dialog stays until the user taps clear or cancel.
                    builder.setCancelable(false);
                    builder.create().show();
                } else {
                    goToLogin();
                }
            }

        });
		setting_app_info.setOnClickListener(this);
		setting_clear_cache.setOnClickListener(this);
		setting_feed_back.setOnClickListener(this);
		setting_read_history.setOnClickListener(this);
		setting_notification.setOnClickListener(this);
		setting_message.setOnClickListener(this);
		rl_setting_reward.setOnClickListener(this);
		rl_setting_video.setOnClickListener(this);
		rl_setting_private.setOnClickListener(this);
		rl_setting_account.setOnClickListener(this);
        rl_manager_account.setOnClickListener(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	private void logSetData(){
		LogUtil.debug("setData", "setData了了了了了了");
	}




	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.setting_clear_cache:
				showClearCacheDialog();
				break;
			case R.id.setting_feed_back:
                // Feedback is posted as a forum thread, so it needs a logged-in user and a
                // configured feedback forum.
                if (!UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    return;
                }
                // Stops with a failure toast if no base setting is loaded or if the feedback forum
                // id or name is empty.
                if (BaseSettingManager.getInstance().loadBaseSetting() == null || StringUtils.isEmpty("" + BaseSettingManager.getInstance().getDefaultFeedbackFid()) || StringUtils.isEmpty(BaseSettingManager.getInstance().getDefaultFeedbackFname())) {
                    Toast.makeText(this, "意见反馈失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    Intent intent = new Intent(context, ForumPublishActivity.class);
                    // The forum id is passed as a string, so an id of 12 reaches the publish
                    // screen as "12".
                    intent.putExtra("fid", "" + BaseSettingManager.getInstance().getDefaultFeedbackFid());
                    intent.putExtra("fname", "" + BaseSettingManager.getInstance().getDefaultFeedbackFname());
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
			case R.id.setting_read_history:
				startActivity(new Intent(SettingActivity.this,ViewHistoryActivity.class));
				break;
			case R.id.setting_message:
				if (UserSession.getInstance().isLoggedIn()) {
				    startActivity(new Intent(SettingActivity.this, SettingEMChatActivity.class));
				} else {
				    startActivity(new Intent(SettingActivity.this, LoginActivity.class));
				}

				break;
			case R.id.setting_notification:
				startActivity(new Intent(SettingActivity.this,SettingNotificationActivity.class));
				break;
			case R.id.rl_setting_private:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, SetPrivateInfoActivity.class));
                }else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
				break;
			case R.id.setting_app_info:
			    startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
			    break;
			case R.id.rl_setting_reward:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, SettingRewardActivity.class));
                }else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
				break;
			case R.id.rl_setting_video:
				startActivity(new Intent(context, SettingVideoActivity.class));
				break;
            case R.id.rl_setting_account:
                if (UserSession.getInstance().isLoggedIn()) {
                    startActivity(new Intent(context, SettingAccountActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
			case R.id.rl_setting_login_or_logout:
                if (UserSession.getInstance().isLoggedIn()) {
                    // The confirm button first logs out, and the screen closes only on logout
                    // success; cancel just dismisses the dialog.
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.init("确定要退出登录吗？", "确定", "取消");
                    dialog.getConfirmButton().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            logout();
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    goToLogin();
                }
                break;
            case R.id.rl_manage_account:
            	startActivity(new Intent(context,ManagerAccountActivity.class));
				break;
			default:
				break;
		}
		
	}

	private void showClearCacheDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.init("确定要清除缓存？", "确定", "取消");
		dialog.getConfirmButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress dialog is shown on the main thread before the worker starts, and it
				// is dismissed later by handler message 1.
				progressDialog.show();
				cacheThread =new Thread(new Runnable() {
					@Override
					public void run() {
				// The Fresco memory and disk caches are cleared first, then the on-disk cache
				// folders are deleted from the worker thread so the UI stays responsive.
				ImagePipeline imagePipeline = Fresco.getImagePipeline();
				imagePipeline.clearMemoryCaches();
				imagePipeline.clearDiskCaches();
				imagePipeline.clearCaches();
							
				// Targets the imagepipeline_cache folder under the package-named directory on
				// external storage.
				File cacheImageDirFile =new File(Environment.getExternalStorageDirectory()+"/"+getPackageName(),"imagepipeline_cache");
				deleteDirectory(cacheImageDirFile);
				com.pelmevex.app167925.util.FileUtils.clearCache(context);
				com.pelmevex.app167925.util.FileUtils.deleteFile(new File(AppConfig.cacheDir));
				// The one-second delay keeps the progress dialog visible briefly even when
				// clearing finishes at once.
				handler.sendEmptyMessageDelayed(1, 1000);
					}
				});
				cacheThread.start();

				dialog.dismiss();
			}
		});
		dialog.getCancelButton().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Walks the tree depth-first and deletes files only, so the directories themselves remain
	 * afterwards. listFiles returns null for a missing path or a plain file, and in that case
	 * nothing happens.
	 */
	private void deleteDirectory( File root ){
		File[] files = root.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if(files[i].isDirectory()){
					deleteDirectory(files[i]);
				}else {
					boolean isSuccess = files[i].delete();
					LogUtil.info("isSuccess","isSuccess:"+isSuccess);
				}
			}
		}

	}


	private void goToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Closes this screen after launching login, so returning from login does not come back
		// here.
		finish();
	}


	private void logout() {
        LoginManager.logout(context, new LoginManager.AccountCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess() {
                // Settings closes only after a successful logout; on failure a toast is shown and
                // the screen stays open.
                finish();
            }

            @Override
            public void onFailure(String error) {
                Toast.makeText(context, "退出登录失败……", Toast.LENGTH_SHORT).show();
            }
        });
		
	}

	/**
	 * 检测新版本
	 */
	private void checkVersion(final boolean showDialog) {
		// The request object is created on first use and reused for later checks.
		if (versionRequest == null) {
			versionRequest = new CommonApi<>();
		}
		// Sends the fixed argument "320", the versionName resource and the installed version code
		// as a string.
		versionRequest.checkVersion("320",ResourceUtils.getString(R.string.versionName), "" + getVersionCode(), new ApiCallback<CheckVersionEntity>() {
			@Override
			public void onSuccess(CheckVersionEntity data) {
				handleCheckVersion(data);
			}

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
				// Recreates the dialog if it is missing, and any exception while showing it is
				// caught so the request still goes ahead.
				try{if (checkUpdateDialog == null) {
					checkUpdateDialog = new ProgressDialog(SettingActivity.this);
					checkUpdateDialog.setMessage(context.getString(R.string.check_update));
				}
				checkUpdateDialog.show();}catch (Exception e){e.printStackTrace();}
			}

			@Override
			public void onError(Request request, Exception e, int id) {
				// The error, after and success paths each dismiss the dialog only if it is
				// showing, so reaching more than one of them is harmless.
				if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
					checkUpdateDialog.dismiss();
				}
			}

			@Override
			public void onAfter() {
				super.onAfter();
				if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
					checkUpdateDialog.dismiss();
				}
			}

			public void handleCheckVersion(final CheckVersionEntity data) {
				super.onSuccess(data);
				if (checkUpdateDialog != null && checkUpdateDialog.isShowing()) {
					checkUpdateDialog.dismiss();
				}
				// ret 0 offers the update when showDialog is true, ret 10001 shows the server's
				// text, and any other ret produces no feedback.
				if (data.getRet() == 0 ) {
					if (showDialog) {
						updateDialogBuilder = new Builder(SettingActivity.this);
						updateDialogBuilder.setTitle("发现新版本");
						updateDialogBuilder.setMessage("" + data.getData().getContent());
						updateDialogBuilder.setPositiveButton("去更新", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										try {
                                            Uri uri = Uri.parse("" + data.getData().getUrl());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            // Starts the view intent only when some activity can
                                            // handle the URL, which avoids an
                                            // ActivityNotFoundException for a malformed or
                                            // unhandled link.
                                            if (intent.resolveActivity(getPackageManager()) != null) {
                                                startActivity(intent);
                                            }
										} catch (Exception e) {
											e.printStackTrace();
										}
										dialog.dismiss();
									}
								})
								.setNegativeButton("取消", null);
						updateDialogBuilder.setCancelable(false);
						updateDialogBuilder.create().show();
					}
				} else if (data.getRet() == 10001) {
					Toast.makeText(context, "" + data.getText(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Returns the installed versionCode as text, for example 42 becomes "42". If the package
	 * lookup fails, it falls back to the versionCode string resource.
	 */
	private String getVersionCode(){
		int code;
		String getVersionCode;
		try {
			code = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			getVersionCode = ""+code;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			getVersionCode = ""+ResourceUtils.getString(R.string.versionCode);
		}

		return getVersionCode;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this activity from the application event bus when it is destroyed.
		MyApplication.getBus().unregister(this);
	}
}
