/*
 * Shows a full-screen pager of pictures passed in the "data" extra, opening on the index in "id".
 * The back button finishes the screen. The page-change listener is attached in onStart and removed
 * in onStop through setClickListeners, and its callbacks do nothing.
 */
package com.pririvex.library.presentation.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.pririvex.library.data.model.Picture
import com.pririvex.library.databinding.ActivityGalleryBinding
import com.pririvex.library.presentation.view.adapters.GalleryPageAdapter

class GalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    private var binding: ActivityGalleryBinding? = null
    private var imageCount: Int = 0

    override fun setClickListeners(listener: View.OnClickListener?) {
        binding?.back?.setOnClickListener(listener)
        // Added only while started and removed on stop, so restarts never register the listener
        // twice.
        if (listener != null) binding?.viewPager?.addOnPageChangeListener(this)
        else binding?.viewPager?.removeOnPageChangeListener(this)
    }

    override fun onClick(v: View?) {
        finish()
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGalleryBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        val bundle = intent.extras
        if (bundle != null) {
            // With no extras the pager gets no adapter and stays empty; a missing "id" starts at
            // page 0.
            val id = bundle.getInt("id", 0)
            // A missing list becomes an empty one, so the adapter is never built from null.
            val images = bundle.getParcelableArrayList<Picture>("data") ?: arrayListOf()
            imageCount = images.size
            binding?.viewPager?.adapter = GalleryPageAdapter(this, images)
            // The index is set after the adapter; ViewPager clamps an index outside the page
            // range.
            binding?.viewPager?.currentItem = id
        }
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    companion object {
        fun newIntent(context: Context, position: Int, images: ArrayList<Picture>?): Intent {
            return Intent(context, GalleryActivity::class.java).putExtra("id", position).putExtra("data", images)
        }
    }
}
