/*
 * Writes the String coverPackageId of a CoverTemplateListActivity from route parameters. Each
 * parser in TheRouter's list is asked for the value under the key "coverPackageId", and every
 * non-null answer overwrites the field, leaving the last parser's answer in place. If no parser
 * returns a value, the field keeps whatever it held before.
 */
package com.cyvavo.modules.template;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class CoverTemplateListActivity__TheRouter__Autowired {

    public static final String TAG = "Created by sample_author, and APT Version is 1.1.2.";

    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static void autowiredInject(com.cyvavo.modules.template.CoverTemplateListActivity target) {
        for (AutowiredParser parser : TheRouter.getParserList()) {
            String tmp_coverPackageId = (String) parser.parse(
                    "java.lang.String",
                    target,
                    new AutowiredItem(
                    "java.lang.String",
                    "coverPackageId",
                    0,
                    "",
                    "com.cyvavo.modules.template.CoverTemplateListActivity",
                    "coverPackageId",
                    false,
                    "No desc."));
            if (tmp_coverPackageId != null) {
                target.coverPackageId = tmp_coverPackageId;
            }
        }
    }
}
