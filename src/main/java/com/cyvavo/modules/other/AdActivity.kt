/*
 * Shows a full-screen splash with a three-second skip countdown, then opens the main page, passing
 * outUri along when it is set. Tapping skip opens the main page at once. onDestroy removes the
 * pending tick so it cannot fire after the activity is gone.
 */
package com.cyvavo.modules.other

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jr.libbase.services.RouterService
import com.cyvavo.R
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityAdBinding
import kotlinx.coroutines.launch

class AdActivity : BaseActivity() {

    companion object {
        private const val COUNTDOWN_TIME = 3
    }

    private lateinit var binding: ActivityAdBinding
    @JvmField
    var outUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityAdBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR)
            .navigationBarColor(R.color.black_2)
            .init()
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        binding.tvJump.setOnClickListener {
            gotoMainPage()
        }
        initTimer()
    }

    /**
     * Number of ticks already run; the label shows COUNTDOWN_TIME minus this value.
     */
    private var recLen = 0

    private lateinit var runnable: Runnable
    private val handler = Handler(Looper.getMainLooper())
    private fun initTimer() {
        Log.d("applog", "广告页倒计时开始")
        // The first tick comes after 100 ms and shows 3s with recLen 0. Later ticks each second
        // show 2s and then 1s. At recLen 3 the tick shows 0s and navigates without rescheduling.
        runnable = Runnable {
            binding.tvJump.text = "跳过(" + (COUNTDOWN_TIME - recLen) + "s)"
            if (recLen >= COUNTDOWN_TIME) {
                gotoMainPage()
            } else {
                handler.postDelayed(runnable, 1000)
            }
            recLen++
        }
        handler.postDelayed(runnable, 100)
    }

    private fun gotoMainPage() {
        // 跳转首页，有外部Uri时一并带上
        lifecycleScope.launch {
            val map: HashMap<String, Uri>? = if (outUri != null) {
                // outUri is added under key_out_uri only when it is non-null; otherwise no map is
                // passed.
                hashMapOf("key_out_uri" to outUri!!)
            } else {
                null
            }
            RouterService.goToPage(this@AdActivity, "http://therouter.com/main", map, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(runnable)
    }
}
