// SKELETON
package com.pelmevex.app167925.wedgit.WeatherView;

import android.content.Context;
import android.util.AttributeSet;

public class WeatherIconUtils {
}
