/*
 * Gives `HomeMeFragment` one entry point per step; each forwards to a helper or to a fragment
 * method. Some of them return helper objects that serve as callbacks, typed as functions: `() ->
 * Unit` for removing a third-party auth entry, `(Boolean) -> Unit` for the report dialog and
 * `(Int) -> Unit` for the consult permission result.
 */
package com.cyvavo.modules.user

import com.jr.libbase.entity.ReportInfo
import com.jr.libbase.network.api.ThirdAuthApi

/*  HomeMeFragment's steps, each handing over to the helper that does the work. */

internal fun authDeleteAction(fragment: HomeMeFragment, item: ThirdAuthApi.ThirdAuthInfo): () -> Unit =
    ThirdAuthRemoveAction(fragment, item)

/**
 * A new `AccountCheckAction` is built for each call and suspends until `run` completes.
 */
internal suspend fun checkAllAccounts(fragment: HomeMeFragment) = AccountCheckAction(fragment).run()

/**
 * Like `checkAllAccounts`, but for one account id.
 */
internal suspend fun checkAccount(accountId: String, fragment: HomeMeFragment) =
    ReportDetailsAction(accountId, fragment).run()

internal suspend fun loadThirdAuthListRequest(model: UserInfoModel, fragment: HomeMeFragment) =
    fetchThirdAuthList(model, fragment)

internal suspend fun getUserInfoRequest(fragment: HomeMeFragment) = fragment.fetchAndShowUserInfo()

internal suspend fun createNewReport(fragment: HomeMeFragment) = fragment.createNewReportAndShow()

/**
 * The returned callback holds the report and the fragment, and gets the dialog's Boolean result.
 */
internal fun reportDetailAction(info: ReportInfo, fragment: HomeMeFragment): (Boolean) -> Unit =
    ReportDialogCallback(info, fragment)

/**
 * The returned callback holds the phone number to use once the Int result arrives.
 */
internal fun consultCallback(fragment: HomeMeFragment, telephone: String): (Int) -> Unit =
    ConsultPermissionCallback(fragment, telephone)

/** Saves a new report; once saved, the fragment reloads its account list. */
internal suspend fun saveAccountReport(accountId: String, info: ReportInfo, fragment: HomeMeFragment) =
    saveAccountReport(accountId, info) { fragment.onAccountReportSaved() }
