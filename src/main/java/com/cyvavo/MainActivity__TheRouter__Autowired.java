/*
 * Fills MainActivity's outUri field from routing data. Each parser registered with TheRouter is
 * asked in turn for an android.net.Uri under the key "key_out_uri", and each non-null result is
 * written to the field, so the last parser that returns a value wins.
 */
package com.cyvavo;

import android.net.Uri;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

public class MainActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.1.2";
    public static final String TAG = "Created by sample-dev, and APT Version is 1.1.2.";

    public static void autowiredInject(final com.cyvavo.MainActivity targetParam) {
        for (AutowiredParser parser : TheRouter.getParserList()) {
            Object value;
            value = parser.parse("android.net.Uri", targetParam, new AutowiredItem("android.net.Uri","key_out_uri",0,"","com.cyvavo.MainActivity","outUri",false,"No desc."));
            // A null result leaves the field as it was, whether that is an earlier parser's value
            // or the activity's own.
            if (value != null) {
                targetParam.outUri = (android.net.Uri) value;
            }
        }
    }
}
