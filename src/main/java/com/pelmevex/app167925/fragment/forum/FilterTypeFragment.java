/*
 * Hides the loading view and, when arguments exist, logs the int stored under "POSITION" and shows
 * it in tv_text; Bundle.getInt yields 0 if that key is absent.
 */
package com.pelmevex.app167925.fragment.forum;

import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseFragment;

public class FilterTypeFragment extends BaseFragment {

    @BindView(R.id.tv_text)
    TextView tv_text;

    @Override
    protected void initData() {
        loadingView.hide();

        if(getArguments() != null){
            int position = getArguments().getInt("POSITION");
            Log.e("TQWE","当前:"+position);
            tv_text.setText(position+"");
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must contain a TextView with id tv_text, or binding fails.
        return R.layout.fragment_filter_type;
    }
}
