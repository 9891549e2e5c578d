/*
 * Sets TutorialDetailActivity.tutorialId from the "tutorialId" key by asking each registered
 * parser in turn.
 */
package com.cyvavo.modules.tutorial;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * 说明：该文件是 TheRouter APT 框架自动生成
 */
@SuppressWarnings("ALL")
public class TutorialDetailActivity__TheRouter__Autowired {
  public static final String TAG = "Created by routerdev, and APT Version is 1.1.2.";

  public static final String THEROUTER_APT_VERSION = "1.1.2";

  public static void autowiredInject(com.cyvavo.modules.tutorial.TutorialDetailActivity target) {
    // With several parsers, each non-null answer overwrites the previous one, so the last parser
    // that returns a value wins. If none do, tutorialId keeps its prior value.
    for (AutowiredParser parser : TheRouter.getParserList()) {
      String value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "tutorialId", 0, "", "com.cyvavo.modules.tutorial.TutorialDetailActivity", "tutorialId", false, "No desc."));
      if (value != null) target.tutorialId = value;
    }
  }
}
