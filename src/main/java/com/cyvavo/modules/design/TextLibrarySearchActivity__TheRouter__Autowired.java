/*
 * Fills the scriptTypeId and scriptTypeName fields of a TextLibrarySearchActivity from routing
 * parameters of the same names, both parsed as strings. Every parser that TheRouter has registered
 * is asked in turn. A non-null result overwrites any value from an earlier parser, and a field no
 * parser fills keeps its current value. The fields are assigned directly, so they must stay
 * non-private.
 */
package com.cyvavo.modules.design;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * Generate Injector to inject params for {@link com.cyvavo.modules.design.TextLibrarySearchActivity}.
 * このクラスはAPT(Annotation Processing Tool)によって自動的に生成されています.
 * Don't modify this!
 */
public class TextLibrarySearchActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static final String TAG = "Created by kymjs, and APT Version is 1.1.2.";

    public static void autowiredInject(TextLibrarySearchActivity target) {
        for (AutowiredParser parser : TheRouter.getParserList()) {
            String value = parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                            "java.lang.String",
                            "scriptTypeId",
                            0,
                            "",
                            "com.cyvavo.modules.design.TextLibrarySearchActivity",
                            "scriptTypeId",
                            false,
                            "No desc."
                    )
            );
            // A null result leaves the field unchanged, so a value set before injection survives
            // when the key is absent.
            if (value != null) {
                target.scriptTypeId = value; 
            }
            String value1 = parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                            "java.lang.String",
                            "scriptTypeName",
                            0,
                            "",
                            "com.cyvavo.modules.design.TextLibrarySearchActivity",
                            "scriptTypeName",
                            false,
                            "No desc."
                    )
            );
            if (value1 != null) {
                target.scriptTypeName = value1; 
            }
        }
    }
}
