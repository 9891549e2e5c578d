/*
 * Copies four route values into a SelectScriptActivity: a boolean flag, an int type, a video URL
 * and a space type. Each parser from TheRouter is asked for all four in this order. A field
 * changes only when that parser returns non-null, so with no parsers nothing is set.
 */
package com.cyvavo.modules.tray;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * 说明：该文件是 TheRouter APT 框架自动生成
 */
@SuppressWarnings("ALL")
public class SelectScriptActivity__TheRouter__Autowired {
  public static final String TAG = "Created by routerdev, and APT Version is 1.1.2.";

  public static final String THEROUTER_APT_VERSION = "1.1.2";

  public static void autowiredInject(com.cyvavo.modules.tray.SelectScriptActivity target) {
    for (AutowiredParser parser : TheRouter.getParserList()) {
      // The parser is given the primitive type name "boolean" but returns an object, so the result
      // is held as a Boolean and checked before it is stored.
      Boolean isMiddle = (Boolean) parser.parse("boolean", target, 
          new AutowiredItem("boolean", "key_is_middle", 0, "", "com.cyvavo.modules.tray.SelectScriptActivity", "isMiddle", false, "No desc."));
      if (isMiddle != null) target.isMiddle = isMiddle;
      
      Integer type = (Integer) parser.parse("int", target, 
          new AutowiredItem("int", "key_tray_type", 0, "", "com.cyvavo.modules.tray.SelectScriptActivity", "type", false, "No desc."));
      if (type != null) target.type = type;
      
      String value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "key_video_url", 0, "", "com.cyvavo.modules.tray.SelectScriptActivity", "videoUrl", false, "No desc."));
      if (value != null) target.videoUrl = value;
      
      // Unlike the other keys here, spaceType is looked up under the same name as its field.
      value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "spaceType", 0, "", "com.cyvavo.modules.tray.SelectScriptActivity", "spaceType", false, "No desc."));
      if (value != null) target.spaceType = value;
    }
  }
}
