/*
 * Test screen that wires four buttons to TestViewModel actions and navigation, and shows the
 * observed user's name.
 */
package com.cyvavo.modules.test

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jr.libbase.services.RouterService
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityTestBinding

class TestActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityTestBinding
    private lateinit var testViewModel: TestViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Because binding is lateinit and is assigned before super.onCreate, any use of it during
        // the base class's onCreate finds it set instead of throwing.
        binding = ActivityTestBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        testViewModel = ViewModelProvider(this)[TestViewModel::class.java]

        testViewModel.userInfo.observe(this) {
            // The value is read back from the LiveData rather than from the lambda argument; a
            // null user sets the text to null.
            val name = testViewModel.userInfo.value
            binding.testName.text = name?.name
        }
    }

    override fun initListener() {
        binding.setValue.setOnClickListener(this)
        binding.getValue.setOnClickListener(this)

        binding.goBack.setOnClickListener(this)

        binding.toMainPage.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no button, so nothing happens.
        val id = v?.id
        if (id == binding.setValue.id) {
            // The value is set first, then read back, in that order.
            testViewModel.setValue()
            testViewModel.getValue()
        } else if (id == binding.getValue.id) {
            testViewModel.getUserInfo_2()
        } else if (id == binding.goBack.id) {
            RouterService.goBack(this)
        } else if (id == binding.toMainPage.id) {
            RouterService.goToPage(this, "http://therouter.com/login")
        }
    }
}
