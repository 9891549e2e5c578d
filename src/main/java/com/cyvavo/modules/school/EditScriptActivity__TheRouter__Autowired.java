/*
 * Copies route parameters into the fields of an EditScriptActivity. autowiredInject hands every
 * parser registered with TheRouter one AutowiredItem per field: preType as int, and come, content,
 * ending, opening, scriptId and scriptTitle as String. It writes back each non-null value a parser
 * returns. Parsers run in list order and each one re-checks all seven fields, so when several
 * parsers yield a value for the same field the last one wins. A field no parser fills keeps the
 * value it had before the call. The fields are assigned directly, so they must stay reachable from
 * this package under these names.
 */
package com.cyvavo.modules.school;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class EditScriptActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_author, and APT Version is 1.1.2.";

    public static final String THEROUTER_APT_VERSION = "1.1.2";

    /**
     * Needs a non-null target. With an empty parser list the loop body never runs and every field
     * keeps its default.
     */
    public static void autowiredInject(com.cyvavo.modules.school.EditScriptActivity target) {
        for (AutowiredParser parser : TheRouter.getParserList()) {
            // Each item carries the declared type, the key "preType", the owning class name and
            // the field name. The result is cast to Integer, so a parser that answers for this
            // item must return an Integer or null, or the cast throws ClassCastException.
            Integer tmp_preType = (Integer) parser.parse(
                    "int",
                    target,
                    new AutowiredItem(
                    "int",
                    "preType",
                    0,
                    "",
                    "com.cyvavo.modules.school.EditScriptActivity",
                    "preType",
                    false,
                    "No desc."));
            if (tmp_preType != null) {
                // Unboxing is reached only after the null check. A parser returning 3 sets preType
                // to 3, while one returning null neither throws nor resets the field.
                target.preType = tmp_preType;
            }
            // The same pattern repeats for each String field. The cast needs a String or null, and
            // only non-null results replace the field.
            String tmp_come = (String) parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                    "java.lang.String",
                    "come",
                    0,
                    "",
                    "com.cyvavo.modules.school.EditScriptActivity",
                    "come",
                    false,
                    "No desc."));
            if (tmp_come != null) {
                target.come = tmp_come;
            }
            String tmp_content = (String) parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                    "java.lang.String",
                    "content",
                    0,
                    "",
                    "com.cyvavo.modules.school.EditScriptActivity",
                    "content",
                    false,
                    "No desc."));
            if (tmp_content != null) {
                target.content = tmp_content;
            }
            String tmp_ending = (String) parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                    "java.lang.String",
                    "ending",
                    0,
                    "",
                    "com.cyvavo.modules.school.EditScriptActivity",
                    "ending",
                    false,
                    "No desc."));
            if (tmp_ending != null) {
                target.ending = tmp_ending;
            }
            String tmp_opening = (String) parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                    "java.lang.String",
                    "opening",
                    0,
                    "",
                    "com.cyvavo.modules.school.EditScriptActivity",
                    "opening",
                    false,
                    "No desc."));
            if (tmp_opening != null) {
                target.opening = tmp_opening;
            }
            String tmp_scriptId = (String) parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                    "java.lang.String",
                    "scriptId",
                    0,
                    "",
                    "com.cyvavo.modules.school.EditScriptActivity",
                    "scriptId",
                    false,
                    "No desc."));
            if (tmp_scriptId != null) {
                target.scriptId = tmp_scriptId;
            }
            String tmp_scriptTitle = (String) parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                    "java.lang.String",
                    "scriptTitle",
                    0,
                    "",
                    "com.cyvavo.modules.school.EditScriptActivity",
                    "scriptTitle",
                    false,
                    "No desc."));
            if (tmp_scriptTitle != null) {
                target.scriptTitle = tmp_scriptTitle;
            }
        }
    }
}
