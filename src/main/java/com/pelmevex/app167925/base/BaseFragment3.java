/*
 * Defers a fragment's first data load until two events have both happened: onActivityCreated and
 * the first time the user-visible hint becomes true, in either order. tryLazyLoad is the meeting
 * point. The first call only marks the fragment prepared, and the second runs lazyLoad. Later hint
 * changes, resumes and pauses become onVisible and onInvisible. The first hint of false becomes
 * onFirstInvisible instead. onDestroy resets all flags so the same instance can repeat the
 * sequence.
 */
package com.pelmevex.app167925.base;

import android.os.Bundle;

/**
 * fragment双重懒加载
 */
public abstract class BaseFragment3 extends BaseFragment {

    /**
     * Set by the first tryLazyLoad call; lazyLoad runs only on a later call.
     */
    private boolean prepared;//可用的，合适的
    private boolean skipFirstResume = true;//跳过第一次的onResume
    /**
     * Protected so subclasses can tell whether the first visible hint has arrived yet.
     */
    protected boolean firstVisible = true;
    private boolean firstHidden = true;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tryLazyLoad();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because of this skip, only resumes after the first one report onVisible, and only while
        // the user-visible hint is true.
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onInvisible();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting every flag lets the same retained instance run the lazy-load handshake, the
        // first-resume skip and the first-hide callback again if it is created anew.
        skipFirstResume = true;
        firstVisible = true;
        prepared = false;
        firstHidden = true;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
                tryLazyLoad();
            } else {
                onVisible();
            }
        } else {
            // The first hint of false goes to onFirstInvisible, not onInvisible, so subclasses can
            // tell an initial hide from a later one.
            if (firstHidden) {
                firstHidden = false;
                onFirstInvisible();
            } else {
                onInvisible();
            }
        }
    }

    /**
     * Synchronized two-call handshake. Whichever caller comes first only sets prepared, and the
     * next call runs lazyLoad if an activity is attached. Once prepared is true, every further
     * call runs lazyLoad again.
     */
    public synchronized void tryLazyLoad() {
        if (prepared) {
            if (getActivity() != null) {
                lazyLoad();
            }
        } else {
            prepared = true;
        }
    }

    public void lazyLoad() {
    }

    public void onVisible() {
    }

    public void onFirstInvisible() {
    }

    public void onInvisible() {
    }

}
