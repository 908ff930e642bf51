// SKELETON
package com.pelmevex.app167925.wedgit.camera.filter;

import android.content.Context;
import android.util.AttributeSet;

public abstract class SingleLoopAdapter<VH extends android.support.v7.widget.RecyclerView.ViewHolder> extends android.support.v7.widget.RecyclerView.Adapter<VH> {
}
