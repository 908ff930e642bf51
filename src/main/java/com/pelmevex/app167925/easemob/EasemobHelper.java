package com.pelmevex.app167925.easemob;

/** Another name of the chat helper (see ChatManagerHelper). */
public class EasemobHelper extends ChatManagerHelper {
}
