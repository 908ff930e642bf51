// SKELETON
package com.pelmevex.app167925.wedgit.dialog2.adapter;

import android.content.Context;
import android.util.AttributeSet;

public abstract class ForumShareAdapter extends android.support.v7.widget.RecyclerView.Adapter {
}
