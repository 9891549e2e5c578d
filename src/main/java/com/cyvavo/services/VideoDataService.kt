package com.cyvavo.services

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class VideoDataService {

    /**
     * Builds a new template model for the given index by parsing its JSON each call, so callers
     * never share an instance and can change the result freely.
     */
    fun getTemplateData(type: TemplateIndex): JRTemplateModel {
        when(type) {
            TemplateIndex.TEMP_0 -> {
                // The anonymous TypeToken subclass keeps the generic element type that erasure
                // would drop, so Gson builds ResourceModel objects instead of plain maps.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate0ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate0FontJs(), object : TypeToken<List<CaptionModel?>?>() {}.type)

                // The first argument is always the parsed list's own size, so the count cannot
                // drift from the list when entries are added to or removed from the JSON.
                val jrTemplateModel= JRTemplateModel(resourceList.size, resourceList, "assets:/music/template1.mp3", fontList, 16)
                // TEMP_0 sets transitions but no package map and no duration, so those keep
                // whatever the model starts with.
                jrTemplateModel.transitionNameList = arrayListOf("Fade", "Fade", "Fade", "Fade", "Fade")
                return jrTemplateModel
            }
            TemplateIndex.TEMP_1 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate1ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                // The map keys come straight from the JSON object's field names, and a repeated
                // key in the JSON keeps only one entry.
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate1PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate1FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/template1.mp3", fontList, 4)
                // On the JVM, Map and MutableMap share one Java interface, so this cast is never
                // checked at runtime and always succeeds for the map Gson returns.
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // Each branch sets its own fixed duration. Templates with a longer value, such as
                // TEMP_11 at 34_000_000 compared with 5_000_000 here, differ only in this number
                // and in their JSON.
                jrTemplateModel.duration = 5_000_000L
                return jrTemplateModel
            }
            TemplateIndex.TEMP_2 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate2ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate1PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate2FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/template2.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                jrTemplateModel.duration = 5_300_000L
                return jrTemplateModel
            }
            TemplateIndex.TEMP_3 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate3ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate3PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate3FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                jrTemplateModel.duration = 7_000_000L
                // The names are matched by string. Any renamed or misspelled entry will not match,
                // and this list holds six entries, compared with five for TEMP_0.
                jrTemplateModel.transitionNameList = arrayListOf("Stretch In", "Stretch In", "Push To Right", "Push To Right", "Upper Left Into", "Upper Left Into")
                return jrTemplateModel
            }
            TemplateIndex.TEMP_5 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate5ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate5PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate5FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                jrTemplateModel.duration = 10_000_000L
                return jrTemplateModel
            }
            TemplateIndex.TEMP_6 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate6ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate6PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate6FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                jrTemplateModel.duration = 10_000_000L
                return jrTemplateModel
            }
            TemplateIndex.TEMP_7 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate7ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate7PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate7FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                // TEMP_7 passes 1 here where most templates pass 4, and it sets an audio URL list
                // in place of a duration.
                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 1)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // This is the only branch that fills audioUrlList. The asset music path given
                // above still applies to it.
                jrTemplateModel.audioUrlList =  getTemplate7AudioUrlList()
                return jrTemplateModel
            }
            TemplateIndex.TEMP_8 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate8ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate8PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate8FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // TEMP_8 sets neither a duration nor transitions, so both stay as the model
                // provides them.
                return jrTemplateModel
            }
            TemplateIndex.TEMP_9 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate9ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate9PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate9FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 8)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // Since Kotlin widens integer literals to Long where a Long is expected, this Int
                // literal sets the duration the same way as the Long literals in the other
                // branches.
                jrTemplateModel.duration = 19_000_000
                return jrTemplateModel
            }
            TemplateIndex.TEMP_10 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate10ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate10PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate10FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.duration = 11_000_000
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            TemplateIndex.TEMP_11 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate11ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate11PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate11FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.duration = 34_000_000
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            TemplateIndex.TEMP_12 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate12ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate12PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate12FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.duration = 12_000_000
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            TemplateIndex.TEMP_13 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate13ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate12PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate13FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.duration = 8_000_000
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            TemplateIndex.TEMP_14 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate14ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate12PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate14FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.duration = 8_000_000
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            else -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(getTemplate4ResourceJs(), object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(getTemplate4PackageJs(), object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(getTemplate4FontJs(), object : TypeToken<List<CaptionModel>>() {}.type)

                // This fallback is the only branch that uses the 8.mp3 track.
                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList,"assets:/music/8.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                jrTemplateModel.duration = 4_000_000L
                // This branch reuses the same six-name transition sequence as TEMP_3.
                jrTemplateModel.transitionNameList = arrayListOf("Stretch In", "Stretch In", "Push To Right", "Push To Right", "Upper Left Into", "Upper Left Into")
                return jrTemplateModel
            }
        }
    }
}
