/*
 * Fills the comeType and textContent fields of a TeleprompterEditActivity from routing parameters
 * of the same names, parsing the first as an int and the second as a string. Every parser that
 * TheRouter has registered is asked in turn. A non-null result overwrites whatever an earlier
 * parser set, and a field with no result keeps its current value. The assignments are direct, so
 * both fields must stay non-private.
 */
package com.cyvavo.modules.design;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

/**
 * Generate Injector to inject params for {@link com.cyvavo.modules.design.TeleprompterEditActivity}.
 * このクラスはAPT(Annotation Processing Tool)によって自動的に生成されています.
 * Don't modify this!
 */
public class TeleprompterEditActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static final String TAG = "Created by kymjs, and APT Version is 1.1.2.";

    public static void autowiredInject(TeleprompterEditActivity target) {
        for (AutowiredParser parser : TheRouter.getParserList()) {
            Integer value = parser.parse(
                    "int",
                    target,
                    new AutowiredItem(
                            "int",
                            "comeType",
                            0,
                            "",
                            "com.cyvavo.modules.design.TeleprompterEditActivity",
                            "comeType",
                            false,
                            "No desc."
                    )
            );
            // The Integer is unboxed when assigned to the int field, so this null check must come
            // first. Without it, a parser that returns nothing would cause a NullPointerException.
            if (value != null) {
                target.comeType = value; 
            }
            String value1 = parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                            "java.lang.String",
                            "textContent",
                            0,
                            "",
                            "com.cyvavo.modules.design.TeleprompterEditActivity",
                            "textContent",
                            false,
                            "No desc."
                    )
            );
            if (value1 != null) {
                target.textContent = value1; 
            }
        }
    }
}
