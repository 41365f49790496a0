/*
 * Shows a fixed set of devices as full-size pages. Each holder is a FrameLayout holding a
 * LottieAnimationView that is created in code. Binding shows the device's static image and, when
 * it has an animation asset, loops that animation without end.
 */
package com.telrolio.social.adapter

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.telrolio.social.R

class HomeDeviceAdapter : RecyclerView.Adapter<HomeDeviceAdapter.DeviceViewHolder>() {

    /**
     * The list is fixed, so the item count is always four. The last entry has no animation name,
     * so it shows only its image.
     */
    val mDevices = listOf(
        Device(
            "Intrepid (CatchX Mini) GPS",
            R.drawable.ic_device_catch,
            "lottie_catch.json"
        ),
        Device(
            "CatchX Black Samurai",
            R.drawable.ic_device_catch,
            "lottie_catch_black.json"
        ),
        Device(
            "CatchX Pro",
            R.drawable.ic_device_catch_pro,
            "lottie_catch_pro.json"
        ),
        Device(
            "HYDROBAT Fish Finder",
            R.drawable.ic_device_sonar,
        )
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
        return DeviceViewHolder(FrameLayout(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })
    }

    override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
        val data = mDevices[position]
        holder.lottie.setImageResource(data.imgRes)
        if (data.animResName.isNotEmpty()) {
            // The images folder is set before setAnimation so the bitmaps that the JSON refers to
            // are looked up under assets/images/.
            holder.lottie.imageAssetsFolder = "images/"
            holder.lottie.setAnimation(data.animResName)
            holder.lottie.repeatCount = LottieDrawable.INFINITE
            holder.lottie.playAnimation()
        }
    }

    override fun getItemCount(): Int = mDevices.size

    /**
     * The Lottie view is built as a property and added in init, so each FrameLayout holds exactly
     * this one child.
     */
    class DeviceViewHolder(view: FrameLayout) : RecyclerView.ViewHolder(view) {
        val lottie = LottieAnimationView(view.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        init {
            view.addView(lottie)
        }

    }

    /**
     * An empty animResName means the device has no animation, and the bind step then skips Lottie
     * playback.
     */
    data class Device(val name: String, var imgRes: Int = 0, val animResName: String = "")
}
