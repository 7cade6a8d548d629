// Stand-in for the Expo host, which can't run here; sendEvent plays the app's JavaScript side.
package expo.modules.kotlin.modules

class AppContext(val reactContext: Any?)

abstract class Module {
  val appContext = AppContext(Any())

  abstract fun definition(): ModuleDefinition

  fun sendEvent(name: String, body: Map<String, Any?>) = println("app: $name $body")
}

class ModuleDefinition {
  var startObserving = {}
  var stopObserving = {}
  val functions = mutableMapOf<String, Function<Any?>>()

  /**
   * Name and Events keep nothing here; Expo registers the module and event names.
   */
  fun Name(name: String) {}
  fun Events(vararg names: String) {}
  fun OnStartObserving(block: () -> Unit) { startObserving = block }
  fun OnStopObserving(block: () -> Unit) { stopObserving = block }
  fun AsyncFunction(name: String, body: Function<Any?>) { functions[name] = body }
}

fun ModuleDefinition(block: ModuleDefinition.() -> Unit) = ModuleDefinition().apply(block)
