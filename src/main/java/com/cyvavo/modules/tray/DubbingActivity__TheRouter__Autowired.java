/*
 * Fills a DubbingActivity's script text and video URL from values offered by the registered
 * autowired parsers. Each parser in turn is asked for both fields by type name and key. Only
 * non-null results are written, so a later parser's answer replaces an earlier one.
 */
package com.cyvavo.modules.tray;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * 说明：该文件是 TheRouter APT 框架自动生成
 */
@SuppressWarnings("ALL")
public class DubbingActivity__TheRouter__Autowired {
  public static final String TAG = "Created by routerdev, and APT Version is 1.1.2.";

  public static final String THEROUTER_APT_VERSION = "1.1.2";

  public static void autowiredInject(com.cyvavo.modules.tray.DubbingActivity target) {
    for (AutowiredParser parser : TheRouter.getParserList()) {
      String value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "key_teleprompter_script", 0, "", "com.cyvavo.modules.tray.DubbingActivity", "teleprompterScript", false, "No desc."));
      // A null result leaves teleprompterScript as it was, so a value set beforehand survives when
      // no parser supplies the key.
      if (value != null) target.teleprompterScript = value;
      
      value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "key_video_url", 0, "", "com.cyvavo.modules.tray.DubbingActivity", "videoUrl", false, "No desc."));
      if (value != null) target.videoUrl = value;
    }
  }
}
