/*
 * Keeps a list and a selection set, and publishes list changes through one shared stream that
 * merges remote pushes with local re-emissions. Each emission overwrites list before it reaches
 * subscribers, and late subscribers get the latest list.
 */
package com.lanvino.common.uireusable.dataprovider

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

abstract class AbstractDiffDataProvider<T> {

    val selectedItems: ArrayList<T> = ArrayList<T>()
    var list: ArrayList<T> = ArrayList()

    private val sourceOfManuallyChangedList: PublishSubject<ArrayList<T>> = PublishSubject.create()
    var remotlyChanged: Subject<List<T>> = PublishSubject.create()

    var source: Observable<List<T>>
            = remotlyChanged.mergeWith(sourceOfManuallyChangedList).map {
        list.clear()
        list.addAll(it)
        // replay(1).autoConnect() connects on the first subscriber, so anything pushed before that
        // is dropped.
        it
    }.replay(1).autoConnect()

    private fun cleanData() {
        sourceOfManuallyChangedList.onNext(ArrayList())
    }

    fun clearSelection() {
        selectedItems.clear()
        // A copy is required because the map step clears list before adding the emission, so
        // passing list itself would leave it empty.
        sourceOfManuallyChangedList.onNext(ArrayList(list))
    }

    fun getSelectedCount(): Int = selectedItems.size
    fun getSelectedItemsAsList(): List<T> = selectedItems
    fun isSelected(item: T): Boolean = selectedItems.contains(item)

    fun toggleSelection(item: T) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
        } else {
            selectedItems.add(item)
        }
    }

    abstract fun reload()
}
