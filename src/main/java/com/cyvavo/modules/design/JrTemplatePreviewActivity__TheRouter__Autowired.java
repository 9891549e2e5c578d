/*
 * Fills the templateId and videoUrl fields of a JrTemplatePreviewActivity from its routing
 * parameters, read under the keys key_template_id and key_video_url. For each parser that
 * TheRouter has registered, both fields are parsed as strings. A field is written only when the
 * parser returns non-null, so a later parser overwrites a value set by an earlier one, and a field
 * no parser supplies keeps its current value. The assignments are direct, so the target fields
 * must stay non-private.
 */
package com.cyvavo.modules.design;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * Generate Injector to inject params for {@link com.cyvavo.modules.design.JrTemplatePreviewActivity}.
 * このクラスはAPT(Annotation Processing Tool)によって自動的に生成されています.
 * Don't modify this!
 */
public class JrTemplatePreviewActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static final String TAG = "Created by kymjs, and APT Version is 1.1.2.";

    public static void autowiredInject(JrTemplatePreviewActivity target) {
        for (AutowiredParser parser : TheRouter.getParserList()) {
            String value = parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                            "java.lang.String",
                            "key_template_id",
                            0,
                            "",
                            "com.cyvavo.modules.design.JrTemplatePreviewActivity",
                            "templateId",
                            false,
                            "No desc."
                    )
            );
            // A null result means this parser supplied nothing for the key, and the field is left
            // as it was.
            if (value != null) {
                target.templateId = value; 
            }
            String value1 = parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                            "java.lang.String",
                            "key_video_url",
                            0,
                            "",
                            "com.cyvavo.modules.design.JrTemplatePreviewActivity",
                            "videoUrl",
                            false,
                            "No desc."
                    )
            );
            if (value1 != null) {
                target.videoUrl = value1; 
            }
        }
    }
}
