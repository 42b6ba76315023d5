/*
 * Posted to the main looper by CustomizeFragment.setupAdapter, this runnable makes the hidden
 * sample panel visible, calls setReal(true) on it and gives its five volume bars fixed levels. It
 * reads mBinding with !!, so it throws if the binding is null when it runs.
 */
package app.ui.customize

import android.view.View

class SliderInitializer(private val fragment: CustomizeFragment) : Runnable {
    override fun run() {
        fragment.mBinding!!.panelCustomize.panel.visibility = View.VISIBLE
        fragment.mBinding!!.panelCustomize.panel.setReal(true)

        // Each bar gets the range 0 to 100, setStepEqz(10) and a progress that falls by 10 per
        // bar, from 80 on bar 1 to 40 on bar 5.
        fragment.mBinding!!.panelCustomize.volumeBar1.setRange(0f, 100f)
        fragment.mBinding!!.panelCustomize.volumeBar1.setStepEqz(10)
        fragment.mBinding!!.panelCustomize.volumeBar1.setProgress(80f)

        fragment.mBinding!!.panelCustomize.volumeBar2.setRange(0f, 100f)
        fragment.mBinding!!.panelCustomize.volumeBar2.setStepEqz(10)
        fragment.mBinding!!.panelCustomize.volumeBar2.setProgress(70f)

        fragment.mBinding!!.panelCustomize.volumeBar3.setRange(0f, 100f)
        fragment.mBinding!!.panelCustomize.volumeBar3.setStepEqz(10)
        fragment.mBinding!!.panelCustomize.volumeBar3.setProgress(60f)

        fragment.mBinding!!.panelCustomize.volumeBar4.setRange(0f, 100f)
        fragment.mBinding!!.panelCustomize.volumeBar4.setStepEqz(10)
        fragment.mBinding!!.panelCustomize.volumeBar4.setProgress(50f)

        fragment.mBinding!!.panelCustomize.volumeBar5.setRange(0f, 100f)
        fragment.mBinding!!.panelCustomize.volumeBar5.setStepEqz(10)
        fragment.mBinding!!.panelCustomize.volumeBar5.setProgress(40f)
    }

}
