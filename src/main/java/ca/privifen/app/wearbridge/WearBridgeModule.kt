/*
 * Connects the JavaScript side to a paired wearable through the Wearable Data Layer. JS calls
 * publishState to write the hike state as an urgent data item under the state path. The watch
 * writes commands under the command path, and onDataChanged forwards each one to JS as an event.
 * The listener is attached only while JS observes that event.
 */
package ca.privifen.app.wearbridge

import com.google.android.gms.wearable.DataClient
import com.google.android.gms.wearable.DataEvent
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

private const val STATE_PATH = "/hike/state"

private const val COMMAND_PATH = "/hike/command"

private const val COMMAND_EVENT = "onWatchCommand"

class WearBridgeModule : Module(), DataClient.OnDataChangedListener {
  override fun definition() = ModuleDefinition {
    Name("WearBridge")
    Events(COMMAND_EVENT)

    OnStartObserving {
      Wearable.getDataClient(appContext.reactContext!!).addListener(this@WearBridgeModule)
    }

    OnStopObserving {
      Wearable.getDataClient(appContext.reactContext!!).removeListener(this@WearBridgeModule)
    }

    AsyncFunction("publishState") { running: Boolean, distanceM: Double?, altitudeM: Double?, trailName: String? ->
      val req = PutDataMapRequest.create(STATE_PATH).apply {
        dataMap.putBoolean("running", running)
        // Null values are left out of the map instead of being stored, so the watch sees the key
        // as missing.
        if (distanceM != null) dataMap.putDouble("distanceM", distanceM)
        if (altitudeM != null) dataMap.putDouble("altitudeM", altitudeM)
        if (trailName != null) dataMap.putString("trailName", trailName)
        // The timestamp changes on every call, so repeated identical states still count as a data
        // change.
        dataMap.putLong("publishedAt", System.currentTimeMillis())
      }
      Wearable.getDataClient(appContext.reactContext!!)
        .putDataItem(req.asPutDataRequest().setUrgent())
    }
  }

  override fun onDataChanged(events: DataEventBuffer) {
    events.forEach { event ->
      if (event.type != DataEvent.TYPE_CHANGED) return@forEach
      if (event.dataItem.uri.path != COMMAND_PATH) return@forEach
      val map = DataMapItem.fromDataItem(event.dataItem).dataMap
      // Items without a string command are dropped silently.
      val command = map.getString("command") ?: return@forEach
      sendEvent(COMMAND_EVENT, mapOf("command" to command))
    }
  }
}
