package com.pelmevex.app167925.activity.Forum;

/**
 * The thread page that PostActivity opens when the X5 core is not in use. It is the X5 page
 * itself: without a loaded X5 core, the X5 WebView runs on the system WebView. Its views are bound
 * by SystemPostActivity_ViewBinding.
 */
public class SystemPostActivity extends X5PostActivity {
}
