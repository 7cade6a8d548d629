// The start: plays the Expo host, then the watch.
package ca.privifen.app.wearbridge

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.PutDataMapRequest

/**
 * Allows casting the stored Function<Any?> back to its four-argument type.
 */
@Suppress("UNCHECKED_CAST")
fun main() = with(WearBridgeModule().definition()) {
  startObserving()
  (functions["publishState"] as (Boolean, Double?, Double?, String?) -> Any?)(true, 1200.5, null, "Ridge")
  // Reads the published item straight from the shared map, by path.
  println("watch: " + DataClient.items["/hike/state"])
  // Plays the watch, writing a command that reaches every listener.
  DataClient.putDataItem(PutDataMapRequest.create("/hike/command").apply { dataMap.putString("command", "pause") })
}
