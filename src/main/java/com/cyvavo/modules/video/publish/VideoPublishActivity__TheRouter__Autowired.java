/*
 * Loads a boolean flag and five strings into a VideoPublishActivity: cover path, draft type,
 * project id, share id and video path. For each parser from TheRouter, the six lookups run in this
 * order, each keyed by its field name. Only non-null results are assigned, and the fields are
 * independent, so any subset may be filled.
 */
package com.cyvavo.modules.video.publish;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * 说明：该文件是 TheRouter APT 框架自动生成
 */
@SuppressWarnings("ALL")
public class VideoPublishActivity__TheRouter__Autowired {
  public static final String TAG = "Created by routerdev, and APT Version is 1.1.2.";

  public static final String THEROUTER_APT_VERSION = "1.1.2";

  public static void autowiredInject(com.cyvavo.modules.video.publish.VideoPublishActivity target) {
    for (AutowiredParser parser : TheRouter.getParserList()) {
      // The boolean comes back boxed, and the null test runs before the assignment so that an
      // absent key never reaches the field.
      Boolean deleteDraft = (Boolean) parser.parse("boolean", target, 
          new AutowiredItem("boolean", "isCompletedDeleteDraft", 0, "", "com.cyvavo.modules.video.publish.VideoPublishActivity", "isCompletedDeleteDraft", false, "No desc."));
      if (deleteDraft != null) target.isCompletedDeleteDraft = deleteDraft;
      
      // From here on, one String variable carries each result in turn. It is reassigned before
      // every check, so a value from one key never leaks into the next field.
      String value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "draftCoverPath", 0, "", "com.cyvavo.modules.video.publish.VideoPublishActivity", "draftCoverPath", false, "No desc."));
      if (value != null) target.draftCoverPath = value;
      
      value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "draftType", 0, "", "com.cyvavo.modules.video.publish.VideoPublishActivity", "draftType", false, "No desc."));
      if (value != null) target.draftType = value;
      
      value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "projectId", 0, "", "com.cyvavo.modules.video.publish.VideoPublishActivity", "projectId", false, "No desc."));
      if (value != null) target.projectId = value;
      
      value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "shareId", 0, "", "com.cyvavo.modules.video.publish.VideoPublishActivity", "shareId", false, "No desc."));
      if (value != null) target.shareId = value;
      
      value = (String) parser.parse("java.lang.String", target, 
          new AutowiredItem("java.lang.String", "videoPath", 0, "", "com.cyvavo.modules.video.publish.VideoPublishActivity", "videoPath", false, "No desc."));
      // For every field, the value left after the loop is the last non-null one any parser gave.
      if (value != null) target.videoPath = value;
    }
  }
}
