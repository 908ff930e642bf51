/*
 * Subclasses MeizuPushReceiver with an empty body, so every behaviour is inherited.
 */
package com.pelmevex.app167925;

import org.android.agoo.mezu.MeizuPushReceiver;

public class CusMeizuPushReceiver extends MeizuPushReceiver {

}
