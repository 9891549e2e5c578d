// Stands in for the class TheRouter's Gradle plugin generates at build time (the AAR ships an empty
// placeholder): autowiredInject runs the APT-made <Class>__TheRouter__Autowired injectors of the
// object's class and its superclasses; flow tasks and the default route map stay empty (the route
// map is read from assets/therouter/routeMap.json).
package a

import android.content.Context
import com.therouter.flow.Digraph

object TheRouterServiceProvideInjecter {
    @JvmStatic
    fun trojan() {}

    @JvmStatic
    fun autowiredInject(obj: Any) {
        var type: Class<*>? = obj.javaClass
        while (type != null && type != Any::class.java) {
            try {
                Class.forName(type.name + "__TheRouter__Autowired").getMethod("autowiredInject", type).invoke(null, obj)
            } catch (e: ClassNotFoundException) {
            }
            type = type.superclass
        }
    }

    @JvmStatic
    fun addFlowTask(context: Context?, digraph: Digraph) {}

    @JvmStatic
    fun initDefaultRouteMap() {}
}
