/*
 * Turns the device-wide received byte count, sampled every DETECT_SPEED seconds on one background
 * thread, into a KB/s rate in currentSpeed. startDetect resets the baseline and starts the loop,
 * and stopDetect clears the volatile flag that ends it.
 */
package com.melrovo.common.utils.net

import android.net.TrafficStats
import android.util.Log
import java.util.concurrent.Executors

class NetSpeedMonitor {

    val TAG = "NetSpeedMonitor"

    companion object {
        val instance: NetSpeedMonitor by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NetSpeedMonitor()
        }
    }

    /**
     * Seconds between samples, and also the divisor for the per-second rate.
     */
    val DETECT_SPEED = 3L
    @Volatile
    var enableDetect = false
    var lastRxCnt: Long = -1
    var currentSpeed: Int = 0
    var detector = Executors.newSingleThreadExecutor()

    fun startDetect() {
        if (enableDetect) {
            return
        }
        // With the count reset, the first loop pass records a baseline rather than a difference.
        lastRxCnt = -1
        enableDetect = true
        val runnable = DetectRunable()
        detector.execute(runnable)
    }

    fun stopDetect() {
        enableDetect = false
    }

    fun mark(): Long {
        return TrafficStats.getTotalRxBytes()
    }

    inner class DetectRunable : Runnable {


        override fun run() {
            while (enableDetect) {
                if (lastRxCnt.toInt() == -1) {
                    lastRxCnt = mark()
                } else {
                    val rxBytes = mark()
                    val bytes = rxBytes - lastRxCnt
                    // For 3,145,728 bytes, ushr 10 gives 3072 KB, and dividing by 3 gives 1024
                    // KB/s.
                    val speed = bytes.ushr(10).div(DETECT_SPEED)
                    currentSpeed = speed.toInt()
                    lastRxCnt = rxBytes
                    Log.d(TAG, "speed: $currentSpeed KB/s  Rx: ${bytes.ushr(10)} KB")
                }
                Thread.sleep(DETECT_SPEED * 1000)
            }
        }
    }
}
