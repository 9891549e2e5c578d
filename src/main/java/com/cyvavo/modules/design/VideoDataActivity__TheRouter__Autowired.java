/*
 * Fills the data field of a VideoDataActivity from the routing parameter "data". The full generic
 * type string tells each parser which element type is wanted. Every parser that TheRouter has
 * registered is asked in turn, and each non-null result replaces the field.
 */
package com.cyvavo.modules.design;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.ArrayList;

/**
 * Generate Injector to inject params for {@link com.cyvavo.modules.design.VideoDataActivity}.
 * このクラスはAPT(Annotation Processing Tool)によって自動的に生成されています.
 * Don't modify this!
 */
public class VideoDataActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    public static final String TAG = "Created by kymjs, and APT Version is 1.1.2.";

    public static void autowiredInject(VideoDataActivity target) {
        for (AutowiredParser parser : TheRouter.getParserList()) {
            ArrayList value = parser.parse(
                    "java.util.ArrayList<com.jr.libbase.entity.design.DesignWorksData.PlatformData>",
                    target,
                    new AutowiredItem(
                            "java.util.ArrayList<com.jr.libbase.entity.design.DesignWorksData.PlatformData>",
                            "data",
                            0,
                            "",
                            "com.cyvavo.modules.design.VideoDataActivity",
                            "data",
                            false,
                            "No desc."
                    )
            );
            // The result is a raw ArrayList, so the assignment is unchecked, and the element types
            // are not verified at this point.
            if (value != null) {
                target.data = value; 
            }
        }
    }
}
