package com.pelmevex.app167925.activity.publish.camera;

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
   * Rate factors relative to SPEED_STANDARD (1). SPEED_SLOW's 0.667 is about 1 / 1.5, mirroring
   * SPEED_FAST, as 0.5 mirrors 2.
   */
  public enum SPEED {
    SPEED_VERY_SLOW(0.5f),
    SPEED_SLOW(0.667f),
    SPEED_STANDARD(1f),
    SPEED_FAST(1.5f),
    SPEED_VERY_FAST(2f);

    /**
     * Public and not final, so a write here changes the factor of that constant for every user in
     * the process.
     */
    public float value = 0.0f;

    SPEED(float value) {
      this.value = value;
    }

    public float getValue() {
      return value;
    }
  }

  /**
   * Maps a filter name to its Chinese label. An unknown name returns "" rather than null, and a
   * null name throws NullPointerException from the string switch.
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
      // SingleFilterDisplayAdapter checks "0_none" itself and shows its own label, so this entry
      // is not used there.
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
}
