/*
 * Fills the fan portrait section of the activity from a response. If any of the four distributions
 * is null or empty, all four sections are hidden and one empty placeholder is shown instead.
 * Otherwise, gender data feeds a pie chart and age data feeds a bar chart. Interest and region
 * data are each turned into a full progress list, of which only the first eight are displayed.
 */
package com.cyvavo.modules.user

import android.util.Log
import android.view.View
import com.jr.libbase.network.ResponseResult
import com.jr.libbase.network.api.StatisticsApi
import com.cyvavo.entity.design.ProgressItem

internal fun ThirdAuthInfoActivity.showFunPortrait(res: ResponseResult<StatisticsApi.FunBean>) {
    if (res.code == 0) {
        res.data?.let {
            // A single missing distribution hides all four sections, even when the others have
            // data.
            if (it.genderDistributions.isNullOrEmpty() || it.ageDistributions.isNullOrEmpty() ||
                it.interestDistributions.isNullOrEmpty() || it.geographicalDistributions.isNullOrEmpty()
            ) {
                binding.llPortraitContentEmpty.visibility = View.VISIBLE
                binding.llAreaRoot.visibility = View.GONE
                binding.llFunLikeRoot.visibility = View.GONE
                binding.llSexRoot.visibility = View.GONE
                binding.llAgeRoot.visibility = View.GONE
            } else {
                binding.llPortraitContentEmpty.visibility = View.GONE

                binding.llAreaRoot.visibility = View.VISIBLE
                binding.llFunLikeRoot.visibility = View.VISIBLE
                binding.llSexRoot.visibility = View.VISIBLE
                binding.llAgeRoot.visibility = View.VISIBLE

                // Chart errors are caught one at a time, so a bad gender or age series does not
                // stop the progress lists below from being filled.
                try {
                    setPieData(it.genderDistributions)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    setBarData(it.ageDistributions)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The full list is cleared first, so a repeated call replaces the entries instead
                // of duplicating them.
                dyHobbyItemsAll.clear()
                it.interestDistributions.forEach { item ->
                    dyHobbyItemsAll.add(
                        ProgressItem(
                            item.item,
                            item.value / it.allFansNum,
                            item.value.toString()
                        )
                    )
                }
                // With twelve interests, all twelve stay in dyHobbyItemsAll but only eight are
                // shown. dyHobbyItems is refilled in place, and then the adapter is told that all
                // of its data changed.
                dyHobbyItemsPart = dyHobbyItemsAll.take(8).toMutableList()
                dyHobbyItems.clear()
                dyHobbyItems.addAll(dyHobbyItemsPart)
                binding.recyclerView.adapter?.notifyDataSetChanged()

                dyAreaItemsAll.clear()
                it.geographicalDistributions.forEach { item ->
                    dyAreaItemsAll.add(
                        ProgressItem(
                            item.item,
                            item.value / it.allFansNum,
                            String.format("%.2f", item.value / it.allFansNum * 100) + "%"
                        )
                    )
                }
                // Only the first eight regions are displayed, and the full list stays in
                // dyAreaItemsAll.
                dyAreaItemsPart = dyAreaItemsAll.take(8).toMutableList()
                dyAreaItems.clear()
                dyAreaItems.addAll(dyAreaItemsPart)
                binding.rvArea.adapter?.notifyDataSetChanged()
            }
        }
    } else {
        // On a non-zero code the error is only logged, and all portrait views keep their previous
        // state.
        Log.d("bj", res.errorMsg ?: "getFunPortrait")
    }
}
