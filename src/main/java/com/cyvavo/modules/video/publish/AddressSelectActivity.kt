/*
 * Lets the user pick an address. It first shows nearby roads from raodList, then switches to
 * search results in dataList as the user types or submits a keyword. A tapped item is posted on
 * EventBus with action "address_selected", and the screen then closes. The coordinates from the
 * intent extras are stored on the view model before getNearbyRoad runs. Both observers call
 * addressAdapter, which is created in initView, so it must exist before any list value arrives.
 */
package com.cyvavo.modules.video.publish

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.jr.libbase.entity.EventData
import com.cyvavo.R
import com.cyvavo.adapter.AddressAdapter
import com.cyvavo.basic.BaseActivity
import com.cyvavo.databinding.ActivityAddressSelectBinding
import org.greenrobot.eventbus.EventBus

class AddressSelectActivity : BaseActivity() {

    private lateinit var binding: ActivityAddressSelectBinding
    private lateinit var viewModel: AddressSelectModel
    private lateinit var addressAdapter: AddressAdapter

    override fun onCreate(savedInstanceState: Bundle?) {

        Log.d("dbgtag", "onCreate()")

        // Binding and view model must exist before the base class runs initView/initObserver
        binding = ActivityAddressSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setImmersionBar(R.color.black_2)
        // The ViewModelProvider tied to this activity returns the same model across configuration
        // changes.
        viewModel = ViewModelProvider(this).get(AddressSelectModel::class.java)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()

        Log.d("dbgtag", "initView()")

        binding.includeBar.toolbar.setNavigationIcon(R.mipmap.ic_jr_white_back)
        binding.includeBar.mTextTitle.setTextColor(ContextCompat.getColor(this, R.color.white))
        binding.includeBar.mTextTitle.text = resources.getString(R.string.title_add_address)

        // A missing extra becomes an empty string, not null.
        viewModel.curLongitude = intent.getStringExtra("key_longitude") ?: ""
        viewModel.curLatitude = intent.getStringExtra("key_latitude") ?: ""

        binding.searchBar.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(it: Editable?) {
                // Clearing the box restores the current nearby-road list instead of searching.
                // That list may be null if it has not loaded yet.
                if (it.isNullOrEmpty()) {
                    addressAdapter.setList(viewModel.raodList.value);
                    return
                }
                // Each edit sends the untrimmed text, so a search runs on every keystroke.
                toSearch(it.toString())
            }
        })
        // The keyboard's search action searches with the trimmed text. Returning true consumes it,
        // and any other action is left to the system.
        binding.searchBar.editText.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val inputKeyWord = v.text.toString().trim()
                toSearch(inputKeyWord)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        binding.tvSearch.setOnClickListener { v ->
            val inputKeyWord = binding.searchBar.editText.text.toString().trim()
            toSearch(inputKeyWord)
        }

        binding.rvAddress.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // The adapter is created here, so the observers must not fire before this line.
            addressAdapter = AddressAdapter(R.layout.item_address)
            recyclerView.adapter = addressAdapter

            addressAdapter.setOnItemClickListener { adapter, view, position ->
                val event = EventData()
                event.action = "address_selected"
                // The event carries the tapped entry from whichever list the adapter currently
                // holds.
                event.message = addressAdapter.data[position]
                EventBus.getDefault().post(event)
                // The activity closes right after posting, so the receiver must be subscribed
                // elsewhere.
                finish()
            }

        }

        viewModel.getNearbyRoad()

    }

    /**
     * Empty input is ignored, which keeps the last results on screen.
     */
    private fun toSearch(it: String) {
        if (it.isNotEmpty()) {
            // The keyword is kept so the dataList observer can pass it to setResult along with the
            // results.
            viewModel.keyword = it
            viewModel.addressSearch(it)
        }
    }

    override fun initObserver() {
        super.initObserver()

        viewModel.dataList.observe(this) { list ->
            addressAdapter.setResult(list, viewModel.keyword)
        }

        // Nearby roads are shown without a keyword, unlike search results.
        viewModel.raodList.observe(this) { list ->
            addressAdapter.setResult(list)
        }
    }

    override fun getToolbar(): Toolbar {
        return binding.includeBar.toolbar
    }
}
