// Stand-in for the Wearable Data Layer: one layer in this process, shared by the phone and the watch.
package com.google.android.gms.wearable

import java.net.URI

object Wearable {
  fun getDataClient(context: Any) = DataClient
}

object DataClient {
  interface OnDataChangedListener {
    fun onDataChanged(events: DataEventBuffer)
  }

  private val listeners = mutableListOf<OnDataChangedListener>()
  val items = mutableMapOf<String, DataMap>()

  fun addListener(listener: OnDataChangedListener) { listeners += listener }
  fun removeListener(listener: OnDataChangedListener) { listeners -= listener }

  /**
   * Listeners run at once, in the caller's thread, and nothing is returned, unlike the Data Layer,
   * whose putDataItem returns a Task and notifies later.
   */
  fun putDataItem(item: DataItem) {
    if (items.put(item.uri.path, item.dataMap) == item.dataMap) return
    listeners.toList().forEach { it.onDataChanged(listOf(DataEvent(item, DataEvent.TYPE_CHANGED))) }
  }
}

typealias DataEventBuffer = List<DataEvent>

class DataEvent(val dataItem: DataItem, val type: Int) {
  companion object {
    const val TYPE_CHANGED = 1
  }
}

class DataMap : HashMap<String, Any>() {
  fun putBoolean(key: String, value: Boolean) { put(key, value) }
  fun putDouble(key: String, value: Double) { put(key, value) }
  fun putLong(key: String, value: Long) { put(key, value) }
  fun putString(key: String, value: String) { put(key, value) }
  fun getString(key: String) = get(key) as? String
}

class DataItem(path: String) {
  val uri = URI("wear://local$path")
  val dataMap = DataMap()

  fun asPutDataRequest() = this
  fun setUrgent() = this
}

object PutDataMapRequest {
  fun create(path: String) = DataItem(path)
}

object DataMapItem {
  fun fromDataItem(item: DataItem) = item
}
