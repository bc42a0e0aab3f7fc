/*
 * Loads settings that the main activity needs on a background daemon thread and publishes progress
 * as a step number. stepsSubject replays its latest value, so a late subscriber to stepsObservable
 * still sees 1 after loading has finished. STEP_COUNT equals the last step value.
 */
package com.lanvino.common.startup

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.branding.EGuiVisibility
import com.lanvino.common.controller.settings.gui.EGuiElement
import com.lanvino.common.modules.BriaGraph
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlin.concurrent.thread

object MainActivityDependencies {

    const val STEP_COUNT = 1

    val stepsObservable: Observable<Int>
        get() = stepsSubject
    private val stepsSubject = BehaviorSubject.createDefault(0)

    private fun getGuiVisibility(guiElement: EGuiElement): EGuiVisibility {
        return BriaGraph.settings.getMap<EGuiElement, EGuiVisibility>(ESetting.GuiVisibilities, EGuiElement::class.java, EGuiVisibility::class.java)[guiElement] as EGuiVisibility
    }

    fun preload() {
        thread (start = true, isDaemon = true, name = "MainActivityDependencies") {
            // Emits 0 again so that a repeated preload call resets progress before it reloads.
            stepsSubject.onNext(0)
            // result unused; only loads the settings map ahead of time
            getGuiVisibility(EGuiElement.ProvisionLogout)
            stepsSubject.onNext(1)
        }
    }

}
