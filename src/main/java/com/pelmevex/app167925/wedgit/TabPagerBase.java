// SKELETON
package com.pelmevex.app167925.wedgit;

import android.content.Context;
import android.util.AttributeSet;

public abstract class TabPagerBase extends android.support.v4.app.FragmentPagerAdapter {
}
