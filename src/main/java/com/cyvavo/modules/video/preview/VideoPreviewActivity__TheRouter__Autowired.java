/*
 * Sets VideoPreviewActivity.videoUrl from the "videoUrl" key, taking whatever non-null String each
 * registered parser returns.
 */
package com.cyvavo.modules.video.preview;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * 说明：该文件是 TheRouter APT 框架自动生成
 */
@SuppressWarnings("ALL")
public class VideoPreviewActivity__TheRouter__Autowired {
  public static final String TAG = "Created by routerdev, and APT Version is 1.1.2.";

  public static final String THEROUTER_APT_VERSION = "1.1.2";

  public static void autowiredInject(com.cyvavo.modules.video.preview.VideoPreviewActivity target) {
    // An empty parser list skips the loop and leaves the target unchanged.
    for (AutowiredParser parser : TheRouter.getParserList()) {
      String value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "videoUrl", 0, "", "com.cyvavo.modules.video.preview.VideoPreviewActivity", "videoUrl", false, "No desc."));
      // When no parser supplies the key, the field is left untouched and any earlier value stands.
      if (value != null) target.videoUrl = value;
    }
  }
}
