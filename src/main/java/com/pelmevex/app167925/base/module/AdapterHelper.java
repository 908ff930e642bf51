package com.pelmevex.app167925.base.module;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

/** How a module lays out its rows in the info flow: one row under the other. */
public class AdapterHelper extends LinearLayoutHelper {
}
