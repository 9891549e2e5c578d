/*
 * Entry point for launches from another app: it logs the url and gid extras it was started with,
 * opens LoginActivity and finishes itself, so it does not remain on the back stack.
 */
package com.cyvavo.modules.other

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.cyvavo.databinding.ActivityHandleFromExternalBinding
import com.cyvavo.modules.login.LoginActivity

/**
 * 处理来自三方App的数据传递
 */
class HandleFromExternalActivity : AppCompatActivity() {
    private lateinit var binding: ActivityHandleFromExternalBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHandleFromExternalBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extras are only logged; missing ones print as null, and nothing from them is passed
        // on to LoginActivity.
        parseValue()
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * 获取三方App传递的值
     */
    private fun parseValue() {
        Log.d("ext_log", "解析来自三方APP的传值")
        Log.d(
            "ext_log",
            "url=${this.intent.getStringExtra("key_url")}\ngid=${this.intent.getStringExtra("key_gid")}"
        )
    }
}
