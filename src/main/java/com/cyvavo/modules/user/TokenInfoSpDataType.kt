package com.cyvavo.modules.user

import com.google.gson.reflect.TypeToken
import com.jr.libbase.entity.TokenInfo
import com.cyvavo.services.SPService

/*  Gson 类型标记，用于读取 SPService 中保存的 TokenInfo 数据。 */
internal class TokenInfoSpDataType : TypeToken<SPService.SPData<TokenInfo>>()
