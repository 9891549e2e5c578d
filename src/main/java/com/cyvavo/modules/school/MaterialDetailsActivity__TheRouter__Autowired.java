/*
 * Fills the int source and String scriptId fields of a MaterialDetailsActivity from route
 * parameters. For every parser in TheRouter's list, each field is described by an AutowiredItem
 * keyed by its own name, and a non-null parse result overwrites the field. Parsers run in list
 * order, so the last one returning a value for a field decides it, and a field nobody fills keeps
 * its prior value.
 */
package com.cyvavo.modules.school;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MaterialDetailsActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_author, and APT Version is 1.1.2.";

    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static void autowiredInject(com.cyvavo.modules.school.MaterialDetailsActivity target) {
        for (AutowiredParser parser : TheRouter.getParserList()) {
            Integer tmp_source = (Integer) parser.parse(
                    "int",
                    target,
                    new AutowiredItem(
                    "int",
                    "source",
                    0,
                    "",
                    "com.cyvavo.modules.school.MaterialDetailsActivity",
                    "source",
                    false,
                    "No desc."));
            // The null check comes before unboxing into the int field, so a missing value leaves
            // source unchanged.
            if (tmp_source != null) {
                target.source = tmp_source;
            }
            String tmp_scriptId = (String) parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                    "java.lang.String",
                    "scriptId",
                    0,
                    "",
                    "com.cyvavo.modules.school.MaterialDetailsActivity",
                    "scriptId",
                    false,
                    "No desc."));
            if (tmp_scriptId != null) {
                target.scriptId = tmp_scriptId;
            }
        }
    }
}
