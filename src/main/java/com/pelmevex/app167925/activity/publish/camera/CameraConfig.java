/*
 * Holds settings shared by the camera screens: enums for use mode, capture mode, flash, speed and
 * record state, plus the filter catalogue. The FILTERS table feeds both the PLBuiltinFilter list
 * for the filter picker and the colour values that applyFilter draws with. getDisplayName supplies
 * each filter's label by name. A filter that has no label case shows an empty label.
 */
package com.pelmevex.app167925.activity.publish.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

public class CameraConfig {

  /**
   * camera页面用途的枚举：拍，论坛发帖
   */
  public enum CAMERA_USE_MODE {
    PAI,
    FORUM,
    FRIEND,
    PHOTO,
    DEFAULT,
    JS,
    CLASSIFY
  }

  /**
   * 拍照、录像
   */
  public enum CAPTURE_MODE {
    PHOTO,//拍照
    VIDEO//录像
  }

  public enum FLASH_STATE {
    ON,
    OFF,
    DISABLE
  }

  /**
   * Recording speed choices, each carrying a multiplier from 0.5 to 2, with standard at 1.
   */
  public enum SPEED {
    SPEED_VERY_SLOW(0.5f),
    SPEED_SLOW(0.667f),
    SPEED_STANDARD(1f),
    SPEED_FAST(1.5f),
    SPEED_VERY_FAST(2f);

    public float value = 0.0f;

    SPEED(float value) {
      this.value = value;
    }

    public float getValue() {
      return value;
    }
  }

  /**
   * Maps a filter name to its label through a string switch; an unknown name returns the empty
   * string, and a null name throws NullPointerException because a String switch does.
   */
  public static String getDisplayName(String name) {
    String display = "";
    switch (name) {
      case "happy":
        display = "活泼";
        break;
      case "sunny":
        display = "少女";
        break;
      case "tasty":
        display = "可口";
        break;
      case "dark":
        display = "日光";
        break;
      case "misty":
        display = "朦胧";
        break;
      case "kc":
        display = "清新";
        break;
      case "pink":
        display = "樱花";
        break;
      case "lzp":
        display = "粉嫩";
        break;
      case "elegance":
        display = "优雅";
        break;
      case "0_none":
        display = "无";
        break;
      case "pld":
        display = "小情歌";
        break;
      case "funky":
        display = "乡村";
        break;
      case "gray":
        display = "深灰";
        break;
      case "turkish":
        display = "小确幸";
        break;

      case "purple":
        display = "高贵";
        break;
      case "frog":
        display = "清幽";
        break;
      case "good":
        display = "清纯";
        break;
      case "west":
        display = "异域";
        break;
      case "print":
        display = "老照片";
        break;
      case "waltz":
        display = "罗密欧";
        break;
      case "dreamy":
        display = "梦幻";
        break;
      case "habana":
        display = "纯净";
        break;
      case "cold":
        display = "蔚蓝";
        break;
      case "camomile":
        display = "清凉";
        break;
      case "harvest":
        display = "深秋";
        break;
    }
    return display;
  }

  /**
   * 录制状态
   */
  public enum RecordState {
    STATE_BEFORE_RECORD,
    STATE_CLOCK,
    STATE_RECORDING,
    /**
     * 录制结束
     */
    STATE_RECORD_STOP
  }

  /**
   * The filters offered by the camera and the editors, "0_none" first: name, saturation and the
   * red, green and blue gains that {@link #applyFilter} gives a picture.
   */
  private static final Object[][] FILTERS = {
      {"0_none", 1f, 1f, 1f, 1f}, {"happy", 1.3f, 1.05f, 1.05f, 1f}, {"sunny", 1.1f, 1.08f, 1f, 0.95f},
      {"tasty", 1.2f, 1.1f, 1f, 0.9f}, {"dark", 1f, 1.1f, 1.05f, 0.9f}, {"misty", 0.7f, 1.05f, 1.05f, 1.05f},
      {"kc", 1.1f, 0.95f, 1.05f, 1.05f}, {"pink", 1f, 1.1f, 0.95f, 1.05f}, {"lzp", 1.1f, 1.1f, 0.97f, 1.02f},
      {"elegance", 0.8f, 1f, 1f, 1.05f}, {"pld", 0.9f, 1.05f, 1f, 0.95f}, {"funky", 1.4f, 1f, 1f, 1f},
      {"gray", 0f, 1f, 1f, 1f}, {"turkish", 1.1f, 1.05f, 1.02f, 0.95f}, {"purple", 1f, 1.05f, 0.9f, 1.1f},
      {"frog", 0.9f, 0.95f, 1.05f, 1f}, {"good", 1.05f, 1f, 1f, 1.05f}, {"west", 1.2f, 1.1f, 1f, 0.85f},
      {"print", 0.3f, 1.1f, 1f, 0.85f}, {"waltz", 1.1f, 1.1f, 0.95f, 0.95f}, {"dreamy", 0.8f, 1.05f, 1f, 1.1f},
      {"habana", 1.15f, 1f, 1.02f, 1f}, {"cold", 1f, 0.9f, 1f, 1.15f}, {"camomile", 1f, 0.95f, 1.05f, 1.1f},
      {"harvest", 0.9f, 1.15f, 1f, 0.8f}};

  /**
   * Builds one PLBuiltinFilter per FILTERS row in table order, so index 0 is always "0_none"; each
   * thumbnail path has the form filters/<name>/thumb.png, for example filters/happy/thumb.png.
   */
  public static PLBuiltinFilter[] getFilters() {
    PLBuiltinFilter[] filters = new PLBuiltinFilter[FILTERS.length];
    for (int i = 0; i < FILTERS.length; i++) {
      filters[i] = new PLBuiltinFilter((String) FILTERS[i][0], "filters/" + FILTERS[i][0] + "/thumb.png");
    }
    return filters;
  }

  /** A copy of the picture with the named filter's colours; an unknown name or "0_none" gives the picture itself. */
  public static Bitmap applyFilter(Bitmap source, String name) {
    for (Object[] filter : FILTERS) {
      // "0_none" is skipped even on its own row, so it and any unknown or null name fall through
      // to return the source.
      if (!filter[0].equals(name) || "0_none".equals(name)) {
        continue;
      }
      // Saturation 1 keeps colours and 0, as in the "gray" row, reduces each pixel to its
      // luminance.
      ColorMatrix matrix = new ColorMatrix();
      matrix.setSaturation((Float) filter[1]);
      ColorMatrix gains = new ColorMatrix();
      gains.setScale((Float) filter[2], (Float) filter[3], (Float) filter[4], 1f);
      // postConcat applies the gains after saturation; for "happy", a grey pixel (100,100,100)
      // stays grey under saturation 1.3 and then becomes (105,105,100), with alpha kept.
      matrix.postConcat(gains);
      // A new ARGB_8888 bitmap of the source's size is drawn once through the colour filter,
      // leaving the source untouched.
      Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
      Paint paint = new Paint();
      paint.setColorFilter(new ColorMatrixColorFilter(matrix));
      new Canvas(result).drawBitmap(source, 0, 0, paint);
      return result;
    }
    // Returns the very same object as the input, so callers cannot count on getting a new bitmap.
    return source;
  }
}
