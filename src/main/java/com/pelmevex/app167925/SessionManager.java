package com.pelmevex.app167925;

import com.pelmevex.app167925.easemob.ChatManagerHelper;

/** The name under which the main screen reaches the chat helper (see ChatManagerHelper). */
public class SessionManager extends ChatManagerHelper {
}
