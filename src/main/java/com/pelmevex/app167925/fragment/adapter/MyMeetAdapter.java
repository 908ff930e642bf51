/*
 * Shows a list of meet entries followed by one footer row that reports the paging state. Each
 * entry row shows an avatar, name, info line and level, and tapping it opens PersonHomeActivity
 * for that user. When mode is 1, each row also has an unlike control; after the user confirms,
 * dropMeetLike is called, and when the result is 0 the row is removed and a UserIdHolder(2) event
 * is posted on the app bus. The caller fills the list through setData or appendData and moves the
 * footer between states with setFooterState. A tap on the retry footer is sent back to the caller
 * as a message on the handler given to the constructor. The confirm dialog, the progress dialog
 * and the API requester are each created on first use and then shared by all rows.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.api.UserApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.common.state.UserIdHolder;
import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.my.MyMeetEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MyMeetAdapter extends RecyclerView.Adapter {
	private static final String logTag =  "w";

	private LayoutInflater inflater;
	private ProgressDialog progressDialog;
	/**
	 * Only the value 1 is checked: it shows the unlike control and enables the bus post after a
	 * successful unlike. Any other value hides the control.
	 */
	private int mode;

	private Context mContext;
	/**
	 * Adapter position i shows meetList[i]. The footer sits at position meetList.size().
	 */
	private List<MyMeetEntity.MyMeetList> meetList;
	/**
	 * Receives a LOAD_STATE_RETRY message when the retry footer is tapped.
	 */
	private Handler handler;
	/**
	 * Footer states passed to setFooterState. Values outside these four leave the footer views as
	 * they were, because updateFooter's default branch does nothing.
	 */
	private static final int LOAD_STATE_LOADING = 1103;
	private static final int LOAD_STATE_NORETRY = 1104;
	private static final int LOAD_STATE_NOMORE = 1105;
	private static final int LOAD_STATE_RETRY = 1106;
	private int footerState = LOAD_STATE_LOADING;
	/**
	 * View types returned by getItemViewType and switched on in onCreateViewHolder.
	 */
	private static final int ITEM_TYPE_NORMAL = 1204;
	private static final int ITEM_TYPE_FOOTER = 1203;

	private UserApi<BaseResultEntity> apiRequester;
	/**
	 * A single dialog is reused for every row. Each time it opens, its button listeners are
	 * replaced, so confirm acts on the row last tapped.
	 */
	private ConfirmDialog confirmDialog;
	public MyMeetAdapter(Context context, Handler handler,int mode) {
		mContext = context;
		this.handler = handler;
		inflater = LayoutInflater.from(mContext);
		this.mode=mode;
		meetList = new ArrayList<>();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		switch (viewType) {
			case ITEM_TYPE_FOOTER:
				holder = new MeetFooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
				break;
			case ITEM_TYPE_NORMAL:
				holder = new MeetItemHolder(inflater.inflate(R.layout.item_my_meet, parent, false));
				break;
			default:
				LogUtil.d(logTag, "onCreateViewHolder,no such type");
				holder = null;
				break;
		}
		return holder;
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof MeetItemHolder) {
			final MeetItemHolder itemHolder = (MeetItemHolder) holder;
			// position is always below meetList.size() here, because the only larger position is
			// the footer.
			final MyMeetEntity.MyMeetList meet = meetList.get(position);
			ImageUtils.setImageUri(itemHolder.avatarView, Uri.parse(meet.getAvatar()));
			itemHolder.nameText.setText(meet.getUser_name());
			// Without a distance, the info line has two parts, e.g. age 25 and height 170 give
			// "25丨170". With a distance such as "1.2" it has three parts: "25丨170丨1.2".
			if (TextUtils.isEmpty(meet.getDistance()))
				itemHolder.infoText.setText(meet.getAge() + "丨" + meet.getHeight());
			else
				itemHolder.infoText.setText(meet.getAge() + "丨" + meet.getHeight() + "丨" + meet.getDistance());
			itemHolder.levelLayout.setLevel(meet.getU_level() + "", meet.getU_level_name(), meet.getU_level_gender());
            // Both branches set visibility, because a recycled holder keeps whatever state an
            // earlier row left on it.
            if (mode == 1) {
                itemHolder.unlikeText.setVisibility(View.VISIBLE);
            }else {
                itemHolder.unlikeText.setVisibility(View.GONE);
            }
			itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, PersonHomeActivity.class);
					// The user id is passed as a string extra under "uid".
					intent.putExtra("uid",meet.getUser_id() + "");
                    mContext.startActivity(intent);
				}
			});
            itemHolder.unlikeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(mContext);
                    }
                    confirmDialog.setTexts("确定取消喜欢Ta?", "确定", "取消");
                    // Rebinding here ties confirm to this row's meet and position, replacing the
                    // listener set by an earlier row.
                    confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the value captured when this row was bound.
                            unlikeUser(meet.getUser_id(),position);
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                        }
                    });
                }
            });
		} else {
			if (holder instanceof MeetFooterHolder) {
				updateFooter(holder);
			}
		}
	}

    /**
     * Shows a progress dialog, then asks the server to drop the like. Both the success path and
     * the error path dismiss the dialog.
     */
    private void unlikeUser(int userId, final int position) {
        if (apiRequester == null) {
            apiRequester = new UserApi<BaseResultEntity>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.setMessage("正在加载中");
        progressDialog.show();
        apiRequester.dropMeetLike(userId, new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                // The raw result is cast to BaseResultEntity and passed on. handleUnlikeResult
                // then runs the base onSuccess itself.
                handleUnlikeResult((BaseResultEntity)o);
            }

			@Override
			public void onError(com.squareup.okhttp.Request request, Exception e, int errCode) {
				super.onError(request, e, errCode);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
			}

			public void handleUnlikeResult(BaseResultEntity baseResultEntity) {
				super.onSuccess(baseResultEntity);
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Only ret 0 changes the list. Any other result just closes the progress dialog.
				if (baseResultEntity.getRet() == 0) {
					meetList.remove(position);
					// A full refresh rebinds every row, so rows after the removed one pick up
					// their new positions for later unlikes.
					notifyDataSetChanged();
					if (mode == 1) {
						MyApplication.getBus().post(new UserIdHolder(2));
					}
				}
			}
        });
    }

	@Override
	public int getItemCount() {
		// The extra slot is the footer, so an empty list still gives a count of 1 and shows only
		// the footer.
		return meetList.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// The last position holds the footer
		if (position + 1 == getItemCount()) {
			return ITEM_TYPE_FOOTER;
		} else {
			return ITEM_TYPE_NORMAL;
		}
	}

	/**
	 * Only the last row, the footer, is refreshed. For example, with 10 entries the footer at
	 * position 10 is rebound.
	 */
	public void setFooterState(int state) {
		this.footerState = state;
		notifyItemChanged(getItemCount() - 1);
	}

	/**
	 * A null list is ignored and the current entries stay. Otherwise the contents are fully
	 * replaced.
	 */
	public void setData(List<MyMeetEntity.MyMeetList> data) {
		if (data != null) {
			meetList.clear();
			meetList.addAll(data);
			notifyDataSetChanged();
		}
	}

	/**
	 * Adds new entries after the existing ones for paging. A null list is ignored.
	 */
	public void appendData(List<MyMeetEntity.MyMeetList> data) {
		if (data != null) {
			meetList.addAll(data);
			notifyDataSetChanged();
		}
	}

	class MeetItemHolder extends RecyclerView.ViewHolder {
		SimpleDraweeView avatarView;
		TextView nameText;
		TextView infoText;
		UserLevelLayout levelLayout;
		TextView unlikeText;
        ConstraintLayout rootLayout;

		public MeetItemHolder(View itemView) {
			super(itemView);
			avatarView = (SimpleDraweeView) itemView.findViewById(R.id.smv_avatar);
			nameText = (TextView) itemView.findViewById(R.id.tv_name);
			unlikeText = (TextView) itemView.findViewById(R.id.tv_unlike);
			infoText = (TextView) itemView.findViewById(R.id.tv_age);
			levelLayout = (UserLevelLayout) itemView.findViewById(R.id.user_level);
            rootLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
		}
	}

	class MeetFooterHolder  extends RecyclerView.ViewHolder {
		LinearLayout footerLayout;
		ProgressBar progressBar;
		TextView loadMoreText;
		TextView retryText;
		TextView noMoreText;

		public MeetFooterHolder(View itemView) {
			super(itemView);
			progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
			noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
			retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
			loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
			footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);

		}

	}

	/**
	 * For each of the four known states, exactly one of the progress bar and the three texts is
	 * visible.
	 */
	private void updateFooter(RecyclerView.ViewHolder holder) {
		MeetFooterHolder footerHolder = (MeetFooterHolder) holder;
		switch (footerState) {
			case LOAD_STATE_LOADING:
				footerHolder.progressBar.setVisibility(View.VISIBLE);
				footerHolder.loadMoreText.setVisibility(View.GONE);
				footerHolder.noMoreText.setVisibility(View.GONE);
				footerHolder.retryText.setVisibility(View.GONE);
				break;
			case LOAD_STATE_NORETRY:
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.loadMoreText.setVisibility(View.VISIBLE);
				footerHolder.noMoreText.setVisibility(View.GONE);
				footerHolder.retryText.setVisibility(View.GONE);
				break;
			case LOAD_STATE_NOMORE:
				footerHolder.loadMoreText.setVisibility(View.GONE);
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.noMoreText.setVisibility(View.VISIBLE);
				footerHolder.retryText.setVisibility(View.GONE);
				break;
			case LOAD_STATE_RETRY:
				footerHolder.loadMoreText.setVisibility(View.GONE);
				footerHolder.progressBar.setVisibility(View.GONE);
				footerHolder.noMoreText.setVisibility(View.GONE);
				footerHolder.retryText.setVisibility(View.VISIBLE);
				// The retry listener is attached only in the retry state. It sends
				// LOAD_STATE_RETRY as the message's what value.
				footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handler.sendEmptyMessage(LOAD_STATE_RETRY);
					}
				});
				break;
			default:
				break;
		}
	}
}
