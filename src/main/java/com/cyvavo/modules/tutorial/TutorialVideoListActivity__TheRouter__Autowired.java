/*
 * Fills the search text, tutorial id and type id of a TutorialVideoListActivity, each looked up
 * under a key equal to its field name. The three lookups repeat for every parser in TheRouter's
 * list and share one local variable for their results.
 */
package com.cyvavo.modules.tutorial;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * 说明：该文件是 TheRouter APT 框架自动生成
 */
@SuppressWarnings("ALL")
public class TutorialVideoListActivity__TheRouter__Autowired {
  public static final String TAG = "Created by routerdev, and APT Version is 1.1.2.";

  public static final String THEROUTER_APT_VERSION = "1.1.2";

  public static void autowiredInject(com.cyvavo.modules.tutorial.TutorialVideoListActivity target) {
    for (AutowiredParser parser : TheRouter.getParserList()) {
      // A result that is not a String fails the cast with a ClassCastException before the null
      // check runs.
      String value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "search", 0, "", "com.cyvavo.modules.tutorial.TutorialVideoListActivity", "search", false, "No desc."));
      if (value != null) target.search = value;
      
      value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "tutorialId", 0, "", "com.cyvavo.modules.tutorial.TutorialVideoListActivity", "tutorialId", false, "No desc."));
      // Each field is handled on its own, so a missing tutorialId does not stop search or typeId
      // from being set.
      if (value != null) target.tutorialId = value;
      
      value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "typeId", 0, "", "com.cyvavo.modules.tutorial.TutorialVideoListActivity", "typeId", false, "No desc."));
      if (value != null) target.typeId = value;
    }
  }
}
