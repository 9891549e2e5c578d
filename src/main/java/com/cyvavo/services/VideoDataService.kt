/*
 * Builds the settings of one numbered video template on demand. getTemplateData picks a branch per
 * TemplateIndex and parses that template's JSON strings into a resource list, a caption list and,
 * for all templates but 0, a package map. It wraps them in a JRTemplateModel together with an
 * audio asset path and a small number, then sets a duration, transition names or an audio list
 * where the branch needs them. The JSON strings are private top-level values that Gson serializes
 * once from Kotlin maps, lists, PackageModel and MaskModel values, so every call parses them again
 * into new objects that a caller may change without affecting later calls. Any index without its
 * own branch gets template 4's data.
 */
package com.cyvavo.services

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Holds no fields, so every instance behaves the same. All data comes from the file's top-level
 * JSON strings, which are built together the first time any of them is read. After that, each call
 * only parses them again.
 */
class VideoDataService {

    /**
     * Returns a new JRTemplateModel on each call; no parsed result is cached or shared between
     * calls. In every branch the steps run in the same order: parse the resource list, the
     * optional package map and the caption list, build the model from the resource count and
     * lists, then set the extra fields. A malformed string would make Gson throw a
     * JsonSyntaxException here rather than return a partial model. Because the strings come from
     * Gson itself, they are well-formed as long as the source maps can be serialized.
     */
    fun getTemplateData(type: TemplateIndex): JRTemplateModel {
        // Every branch returns from inside its own block, so the when is used as a statement and
        // never falls through. TEMP_4 has no branch of its own. It therefore lands in else
        // together with any other constant that is not listed, and all of them get template 4's
        // data.
        when(type) {
            // Template 0 is the only branch that parses no package map, so its model keeps
            // whatever packageDic JRTemplateModel starts with. Its resources also use the six-clip
            // list, the longest resource list in the first group of templates.
            TemplateIndex.TEMP_0 -> {
                // The anonymous TypeToken subclass keeps the generic List type at runtime despite
                // erasure, so Gson knows to build ResourceModel elements. Gson's default for a
                // List target is an ArrayList, which is why assigning the result to an ArrayList
                // variable succeeds. The nullable markers in the type argument make no difference
                // to Gson at runtime.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template0ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                // Caption maps are turned back into CaptionModel objects by matching JSON member
                // names to field names. Keys that match no field are skipped by Gson's default
                // handling, and fields with no key stay at whatever Gson leaves them. If
                // CaptionModel has no no-argument constructor, Gson allocates it without running
                // its constructor, so Kotlin default values do not apply to keys missing from the
                // maps.
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template0FontJs, object : TypeToken<List<CaptionModel?>?>() {}.type)

                // The first argument is derived from the parsed list rather than written out, so
                // adding or removing a map in template0ResourceJs updates it automatically: six
                // maps give 6 here. This branch sets no duration, so the model keeps the value
                // JRTemplateModel starts with, even though the clips run to 19000000.
                val jrTemplateModel= JRTemplateModel(resourceList.size, resourceList, "assets:/music/template1.mp3", fontList, 16)
                // The list has five names for six resources, which matches the number of
                // boundaries between neighbouring clips. A new list is built on each call, so
                // callers can change it without touching other models.
                jrTemplateModel.transitionNameList = arrayListOf("Fade", "Fade", "Fade", "Fade", "Fade")
                return jrTemplateModel
            }
            TemplateIndex.TEMP_1 -> {
                // Same parsing as template 0, but template1ResourceJs holds a single map. As a
                // result the resource count passed below is 1.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template1ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                // Gson builds its own mutable LinkedTreeMap for a Map target and keeps the JSON
                // member order. That order is the insertion order of the mapOf used to build
                // template1PackageJs, so entries come back in the order written. Each key becomes
                // a string key and each value a PackageModel.
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template1PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                // This caption TypeToken drops the nullable markers used in the resource call.
                // Kotlin nullability does not reach Gson's runtime type, so both forms parse the
                // same way.
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template1FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                // With one resource the count argument is 1. The last argument is 4 here as in
                // most branches, against 16 in template 0, 1 in template 7 and 8 in template 9.
                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/template1.mp3", fontList, 4)
                // On the JVM, Kotlin's Map and MutableMap are both java.util.Map, so this cast
                // only changes the static type and cannot fail at runtime. The map underneath is
                // Gson's own, so it accepts later changes.
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // 5_000_000 equals the trimOut of template 1's single resource and of all three of
                // its captions. The model's length therefore lines up with the end of its content.
                jrTemplateModel.duration = 5_000_000L
                return jrTemplateModel
            }
            TemplateIndex.TEMP_2 -> {
                // Template 2 uses its own resource, package and caption strings together with the
                // template2 music asset. It is the only branch besides 0 and 1 whose audio path is
                // not 0.mp3 or 8.mp3.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template2ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template2PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template2FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/template2.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // 5_300_000 matches the trimOut shared by template 2's resource and all three of
                // its captions.
                jrTemplateModel.duration = 5_300_000L
                return jrTemplateModel
            }
            TemplateIndex.TEMP_3 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template3ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template3PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template3FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                // From template 3 on, every branch except else passes the same audio path,
                // assets:/music/0.mp3.
                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // 7_000_000 matches the trimOut of template 3's single resource and of all nine of
                // its captions. The captions start at different times, but all of them end here.
                jrTemplateModel.duration = 7_000_000L
                // Template 3 reuses the same six transition names that the else branch sets, in
                // the same order, so a change to one list does not change the other.
                jrTemplateModel.transitionNameList = arrayListOf("Stretch In", "Stretch In", "Push To Right", "Push To Right", "Upper Left Into", "Upper Left Into")
                return jrTemplateModel
            }
            TemplateIndex.TEMP_5 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template5ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template5PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template5FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                // Template 5 parses five resources, so the count argument is 5. Each of these
                // resources names a different package in its resourcePackageList.
                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // 10_000_000 matches the trimOut of template 5's last resource and of its three
                // captions.
                jrTemplateModel.duration = 10_000_000L
                return jrTemplateModel
            }
            TemplateIndex.TEMP_6 -> {
                // Template 6 follows the common pattern: three resources, a three-entry package
                // map and two captions, each caption carrying two packages.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template6ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template6PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template6FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                jrTemplateModel.duration = 10_000_000L
                return jrTemplateModel
            }
            TemplateIndex.TEMP_7 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template7ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template7PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template7FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                // The last argument here is 1, unlike the 4 used by most branches. This branch
                // sets no duration, so the model keeps its starting value while template 7's clips
                // and captions end at 16800000.
                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 1)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // ArrayList(collection) copies the elements, so a caller that changes the model's
                // audio list leaves template7AudioUrlList, which every call shares, untouched.
                jrTemplateModel.audioUrlList =  ArrayList(template7AudioUrlList)
                return jrTemplateModel
            }
            TemplateIndex.TEMP_8 -> {
                // Template 8 has three resources and four captions. Only two of its captions carry
                // a package, and both name the same caption animation id.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template8ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template8PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template8FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                // No duration is set in this branch, so the model keeps its starting value, while
                // template 8's clips and captions end at 6000000.
                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            TemplateIndex.TEMP_9 -> {
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template9ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template9PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template9FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                // The last argument is 8 here, the only branch with that value. The resource count
                // is 5.
                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 8)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // The literal has no L suffix, but Kotlin gives an integer literal the expected
                // type when the value fits, so it becomes a Long if duration is a Long. 19_000_000
                // matches the end of template 9's last clip and last caption.
                jrTemplateModel.duration = 19_000_000
                return jrTemplateModel
            }
            TemplateIndex.TEMP_10 -> {
                // Template 10 has the longest clip list of the branches, seven resources, so the
                // count argument is 7.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template10ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template10PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template10FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                // This branch sets duration before packageDic; the two assignments do not depend
                // on each other, so their order does not matter. 11_000_000 matches template 10's
                // final clip end and its captions' trimOut.
                jrTemplateModel.duration = 11_000_000
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            TemplateIndex.TEMP_11 -> {
                // Template 11 parses a single resource that spans the whole template, with twelve
                // captions laid over it.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template11ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template11PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template11FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                // 34_000_000 is the longest duration in the file. It equals the trimOut of
                // template 11's single resource and of its three full-length captions.
                jrTemplateModel.duration = 34_000_000
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            TemplateIndex.TEMP_12 -> {
                // Template 12's package map holds only font entries, two of them, keyed by the
                // same ids its captions use as fontFamily.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template12ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template12PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template12FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                // 12_000_000 matches the end of template 12's sixth and last 2-second clip.
                jrTemplateModel.duration = 12_000_000
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            TemplateIndex.TEMP_13 -> {
                // Template 13 parses two resources and five captions, all ending at 8000000.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template13ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template12PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template13FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                // 8_000_000 equals the trimOut of template 13's second clip and of all five
                // captions.
                jrTemplateModel.duration = 8_000_000
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            TemplateIndex.TEMP_14 -> {
                // Template 14 has the same caption texts and clip timing as template 13 but
                // different vertical positions, so it parses its own strings.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template14ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template12PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template14FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList, "assets:/music/0.mp3", fontList, 4)
                // 8_000_000 matches the end of template 14's second clip and of its captions.
                jrTemplateModel.duration = 8_000_000
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                return jrTemplateModel
            }
            else -> {
                // This fallback reads template 4's strings. It serves TEMP_4 and any other
                // constant without a branch of its own.
                val resourceList: ArrayList<ResourceModel> = Gson().fromJson(template4ResourceJs, object : TypeToken<List<ResourceModel?>?>() {}.type)
                val templatePackageList = Gson().fromJson<Map<String, PackageModel>>(template4PackageJs, object: TypeToken<Map<String, PackageModel>>() {}.type)
                val fontList: ArrayList<CaptionModel> = Gson().fromJson(template4FontJs, object : TypeToken<List<CaptionModel>>() {}.type)

                // The fallback is the only branch that uses the 8.mp3 asset. Note that the
                // arguments here have no space after the second comma; this has no effect.
                val jrTemplateModel = JRTemplateModel(resourceList.size, resourceList,"assets:/music/8.mp3", fontList, 4)
                jrTemplateModel.packageDic = templatePackageList as MutableMap<String, PackageModel>
                // 4_000_000 matches the trimOut of template 4's single resource and of its three
                // captions.
                jrTemplateModel.duration = 4_000_000L
                // There are six transition names against a single parsed resource. The list is
                // built fresh on each call, like the one in the TEMP_3 branch.
                jrTemplateModel.transitionNameList = arrayListOf("Stretch In", "Stretch In", "Push To Right", "Push To Right", "Upper Left Into", "Upper Left Into")
                return jrTemplateModel
            }
        }
    }
}

// Caption, resource and effect-package settings of the video templates, serialized to JSON.
// Colours are RGBA channels in the range 0..1.
private const val BASE_COLOR_VALUE = 255

private val template0FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "房屋出售", "scaleX" to 1.2f, "scaleY" to 1.2f, "fontOffsetY" to 400, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 19000000L),
        mapOf("content" to "中国铁建 · 花语云萃", "scaleX" to 0.7f, "scaleY" to 0.7f, "fontOffsetY" to 300, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to false, "trimIn" to 0L, "trimOut" to 19000000L),
        mapOf("content" to "面积：88.3", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetX" to -140, "fontOffsetY" to -210, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 19000000L),
        mapOf("content" to "户型：2室2厅1卫", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetX" to 140, "fontOffsetY" to -210, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 19000000L),
        mapOf("content" to "报价：48.3", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetX" to -140, "fontOffsetY" to -250, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 19000000L),
        mapOf("content" to "朝向：南北方向", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetX" to 130, "fontOffsetY" to -250, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 19000000L),
        mapOf("content" to "☎️：186XXXXX", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetX" to -105, "fontOffsetY" to -290, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 19000000L),
        mapOf("content" to "欢迎看房", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetX" to 168, "fontOffsetY" to -290, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 19000000L),
    ))
/**
 * Six clips on track 0 laid end to end: 0–3000000, 3000000–6000000 and so on up to
 * 15000000–19000000. The last clip is therefore 4000000 long while the others are 3000000. The
 * first trimIn is an Int 0 while the others are Longs; Gson writes both as plain JSON numbers, so
 * the field type in ResourceModel alone decides what comes back.
 */
private val template0ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 0, "trimOut" to 3000000L, "needCropper" to true, "cropperWidth" to 600, "cropperHeight" to 400, "cropperRatio" to 1.33f, "transformY" to 40f, "picIndex" to 1, "backgroundUrl" to "1.png"),
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 3000000L, "trimOut" to 6000000L, "needCropper" to true, "cropperWidth" to 600, "cropperHeight" to 400, "cropperRatio" to 1.33f, "transformY" to 40f, "picIndex" to 1, "backgroundUrl" to "1.png"),
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 6000000L, "trimOut" to 9000000L, "needCropper" to true, "cropperWidth" to 600, "cropperHeight" to 400, "cropperRatio" to 1.33f, "transformY" to 40f, "picIndex" to 1, "backgroundUrl" to "1.png"),
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 9000000L, "trimOut" to 12000000L, "needCropper" to true, "cropperWidth" to 600, "cropperHeight" to 400, "cropperRatio" to 1.33f, "transformY" to 40f, "picIndex" to 1, "backgroundUrl" to "1.png"),
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 12000000L, "trimOut" to 15000000L, "needCropper" to true, "cropperWidth" to 600, "cropperHeight" to 400, "cropperRatio" to 1.33f, "transformY" to 40f, "picIndex" to 1, "backgroundUrl" to "1.png"),
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 15000000L, "trimOut" to 19000000L, "needCropper" to true, "cropperWidth" to 600, "cropperHeight" to 400, "cropperRatio" to 1.33f, "transformY" to 40f, "picIndex" to 1, "backgroundUrl" to "1.png"),
    ))
/**
 * Three captions over 0–5000000, each with a one-element captionPackageList. PackageModel objects
 * placed in a map are written by Gson as nested JSON objects of their fields, then rebuilt through
 * CaptionModel's field type. The outline colour of the third caption works out as 215/255≈0.843,
 * 128/255≈0.502, 137/255≈0.537, with alpha 1.
 */
private val template1FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "YOUR LOGO", "scaleX" to 0.7f, "scaleY" to 0.7f, "fontOffsetY" to 570, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to false, "trimIn" to 0L, "trimOut" to 5000000L, "captionPackageList" to arrayListOf(
            PackageModel("514DAA8C-11CF-4573-90EB-DDE6C0162B26", 11, 0, 200))),
        mapOf("content" to "早安！快报来了", "scaleX" to 1f, "scaleY" to 1f, "fontOffsetY" to 460, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 5000000L, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 200))),
        mapOf("content" to "每日关注最新快讯重大热点资讯", "scaleX" to 0.46f, "scaleY" to 0.46f, "fontOffsetY" to 370, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 5000000L, "outlineColor" to arrayListOf(215f / BASE_COLOR_VALUE, 128f / BASE_COLOR_VALUE, 137f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 12, "captionPackageList" to arrayListOf(
            PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 30000))),
    ))
/**
 * A single clip covering the template's whole 5000000 span. Its resourcePackageList uses the
 * three-argument PackageModel call, so the remaining constructor values come from defaults or
 * another constructor.
 */
private val template1ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 0, "trimOut" to 5000000L, "needCropper" to true, "cropperWidth" to 600, "cropperHeight" to 800, "cropperRatio" to 0.78f, "transformY" to -100f, "picIndex" to 1, "backgroundUrl" to "8.png", "resourcePackageList" to arrayListOf(PackageModel("5AC653EC-5E63-4905-9D02-FD5F6D8CFB27", 0, 0))),
    ))
/**
 * Every key has the form id, a number and a kind suffix, and is repeated as the fifth PackageModel
 * argument. The ids are the ones the captions and the resource above name, so a package added to a
 * caption or resource has a matching entry here. In these tables the second argument stays the
 * same for one kind suffix, for example 11 for each captioninanimation entry and 0 for each
 * videofx entry.
 */
private val template1PackageJs = Gson().toJson(
    mapOf("B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation" to PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 200, "B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation"), "38CAED2A-4F2E-4064-A9BA-34308281227F.2.captioninanimation" to PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 200, "38CAED2A-4F2E-4064-A9BA-34308281227F.2.captioninanimation"), "514DAA8C-11CF-4573-90EB-DDE6C0162B26.1.captioninanimation" to PackageModel("514DAA8C-11CF-4573-90EB-DDE6C0162B26", 11, 0, 200, "514DAA8C-11CF-4573-90EB-DDE6C0162B26.1.captioninanimation"), "5AC653EC-5E63-4905-9D02-FD5F6D8CFB27.1.videofx" to PackageModel("5AC653EC-5E63-4905-9D02-FD5F6D8CFB27", 0, 0, 200, "5AC653EC-5E63-4905-9D02-FD5F6D8CFB27.1.videofx")),
)
/**
 * Three captions over 0–5300000, each with outlineWidth 12. The first caption's text colour is
 * 243/255≈0.953, 224/255≈0.878, 9/255≈0.035. Every outline is 1/255≈0.004 per channel, close to
 * black. The third caption holds \n escapes, which Gson writes as escaped line breaks and restores
 * on parsing, so the text keeps its four lines.
 */
private val template2FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "新闻视频标题", "scaleX" to 1f, "scaleY" to 1f, "fontOffsetY" to 450, "textColor" to arrayListOf(243f / BASE_COLOR_VALUE, 224f / BASE_COLOR_VALUE, 9f / BASE_COLOR_VALUE, 1f), "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 12, "isBold" to true, "trimIn" to 0L, "trimOut" to 5300000L, "captionPackageList" to arrayListOf(
            PackageModel("514DAA8C-11CF-4573-90EB-DDE6C0162B26", 11, 0, 50000))),
        mapOf("content" to "副标题文字内容也可以修改", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetY" to 350, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 12, "isBold" to true, "trimIn" to 0L, "trimOut" to 5300000L, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 50000))),
        mapOf("content" to "这里是文字子幕区，输入你\n的文字介绍，该模版可用于\n新闻短视频包装，所有视频\n文字都可以修改。", "fontOffsetY" to -360, "scaleX" to 0.5f, "scaleY" to 0.5f, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "textAlignment" to 1, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 12, "isBold" to true, "trimIn" to 0L, "trimOut" to 5300000L, "captionPackageList" to arrayListOf(
            PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 50000))),
    ))
/**
 * One clip spanning 0–5300000. It has type 0 and no needCropper key, unlike templates 0 and 1,
 * whose clips have type 2 and needCropper true.
 */
private val template2ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 5300000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 10f, "picIndex" to 1, "backgroundUrl" to "1680228838518.png"),
    ))
/**
 * Three caption packages keyed in the same id.number.kind form. Their ids match the three that
 * template 2's captions reference.
 */
private val template2PackageJs = Gson().toJson(
    mapOf("B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation" to PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 200, "B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation"), "38CAED2A-4F2E-4064-A9BA-34308281227F.2.captioninanimation" to PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 200, "38CAED2A-4F2E-4064-A9BA-34308281227F.2.captioninanimation"), "514DAA8C-11CF-4573-90EB-DDE6C0162B26.1.captioninanimation" to PackageModel("514DAA8C-11CF-4573-90EB-DDE6C0162B26", 11, 0, 200, "514DAA8C-11CF-4573-90EB-DDE6C0162B26.1.captioninanimation")),
)
/**
 * Nine captions that all end at 7000000. The first three stay on screen throughout, at fontOffsetY
 * 550, 443 and 340. The six lines below start in steps of 500000, at 0, 500000, 1000000 and so on
 * up to 2500000, and move down by 50 each, from -145 to -395, so they appear one after another.
 * 251/255≈0.984, 226/255≈0.886 and 58/255≈0.227 form the yellow used both as the first caption's
 * text colour and as the second caption's background.
 */
private val template3FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "重磅消息", "scaleX" to 1f, "scaleY" to 1f, "fontOffsetX" to 0, "fontOffsetY" to 550, "textColor" to arrayListOf(251f / BASE_COLOR_VALUE, 226f / BASE_COLOR_VALUE, 58f / BASE_COLOR_VALUE, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 7000000L, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 12),
        mapOf("content" to "XXX集团来了", "scaleX" to 0.9f, "scaleY" to 0.9f, "textColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "backgroundColor" to arrayListOf(251f / BASE_COLOR_VALUE, 226f / BASE_COLOR_VALUE, 58f / BASE_COLOR_VALUE, 1f), "fontOffsetX" to 0, "fontOffsetY" to 443, "isBold" to false, "trimIn" to 0L, "trimOut" to 7000000L, "captionPackageList" to arrayListOf(
            PackageModel("63629AF7-C487-4687-9214-1F20A9AC1450", 10, 2, 500))),
        mapOf("content" to "10000亿投资", "scaleX" to 0.9f, "scaleY" to 0.9f, "fontOffsetX" to 0, "fontOffsetY" to 340, "textColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "isBold" to false, "trimIn" to 0L, "trimOut" to 7000000L, "outlineColor" to arrayListOf(255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 12),
        mapOf("content" to "10月30号零点，", "scaleX" to 0.6f, "scaleY" to 0.6f, "fontOffsetX" to 0, "fontOffsetY" to -145, "textColor" to arrayListOf(172f / BASE_COLOR_VALUE, 54f / BASE_COLOR_VALUE, 46f / BASE_COLOR_VALUE, 1f), "fontOffsetX" to 0, "isBold" to false, "trimIn" to 0L, "trimOut" to 7000000L, "outlineColor" to arrayListOf(255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 10, "captionPackageList" to arrayListOf(
            PackageModel("B263BA29-8E19-4312-8E55-B786AC1582CE", 11, 0, 500))),
        mapOf("content" to "XXX与XXX集团，", "scaleX" to 0.6f, "scaleY" to 0.6f, "fontOffsetX" to 0, "fontOffsetY" to -195, "textColor" to arrayListOf(172f / BASE_COLOR_VALUE, 54f / BASE_COLOR_VALUE, 46f / BASE_COLOR_VALUE, 1f), "fontOffsetX" to 0, "isBold" to false, "trimIn" to 500000L, "trimOut" to 7000000L, "outlineColor" to arrayListOf(255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 10, "captionPackageList" to arrayListOf(
            PackageModel("B263BA29-8E19-4312-8E55-B786AC1582CE", 11, 0, 500))),
        mapOf("content" to "签订战略合作协议，", "scaleX" to 0.6f, "scaleY" to 0.6f, "fontOffsetX" to 0, "fontOffsetY" to -245, "textColor" to arrayListOf(172f / BASE_COLOR_VALUE, 54f / BASE_COLOR_VALUE, 46f / BASE_COLOR_VALUE, 1f), "fontOffsetX" to 0, "isBold" to false, "trimIn" to 1000000L, "trimOut" to 7000000L, "outlineColor" to arrayListOf(255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 10, "captionPackageList" to arrayListOf(
            PackageModel("B263BA29-8E19-4312-8E55-B786AC1582CE", 11, 0, 500))),
        mapOf("content" to "XXX集团，", "scaleX" to 0.6f, "scaleY" to 0.6f, "fontOffsetX" to 0, "fontOffsetY" to -295, "textColor" to arrayListOf(172f / BASE_COLOR_VALUE, 54f / BASE_COLOR_VALUE, 46f / BASE_COLOR_VALUE, 1f), "fontOffsetX" to 0, "isBold" to false, "trimIn" to 1500000L, "trimOut" to 7000000L, "outlineColor" to arrayListOf(255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 10, "captionPackageList" to arrayListOf(
            PackageModel("B263BA29-8E19-4312-8E55-B786AC1582CE", 11, 0, 500))),
        mapOf("content" to "将在两年内，", "scaleX" to 0.6f, "scaleY" to 0.6f, "fontOffsetX" to 0, "fontOffsetY" to -345, "textColor" to arrayListOf(172f / BASE_COLOR_VALUE, 54f / BASE_COLOR_VALUE, 46f / BASE_COLOR_VALUE, 1f), "fontOffsetX" to 0, "isBold" to false, "trimIn" to 2000000L, "trimOut" to 7000000L, "outlineColor" to arrayListOf(255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 10, "captionPackageList" to arrayListOf(
            PackageModel("B263BA29-8E19-4312-8E55-B786AC1582CE", 11, 0, 500))),
        mapOf("content" to "向XXX地区投资10000亿。", "scaleX" to 0.6f, "scaleY" to 0.6f, "fontOffsetX" to 0, "fontOffsetY" to -395, "textColor" to arrayListOf(172f / BASE_COLOR_VALUE, 54f / BASE_COLOR_VALUE, 46f / BASE_COLOR_VALUE, 1f), "fontOffsetX" to 0, "isBold" to false, "trimIn" to 2500000L, "trimOut" to 7000000L, "outlineColor" to arrayListOf(255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 10, "captionPackageList" to arrayListOf(
            PackageModel("B263BA29-8E19-4312-8E55-B786AC1582CE", 11, 0, 500))),
    ))
/**
 * One clip spanning 0–7000000 with transformY 0f. It has no needCropper key, so that field is left
 * as Gson leaves missing members.
 */
private val template3ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 7000000L, "cropperWidth" to 950, "cropperHeight" to 730, "cropperRatio" to 1.33f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to "0.jpeg"),
    ))
/**
 * Two entries: one captioninanimation entry used by the six staggered captions and one
 * captionanimation entry used by the second caption. The captionanimation entry's second argument
 * is 10, against 11 for the captioninanimation entry.
 */
private val template3PackageJs = Gson().toJson(
    mapOf("B263BA29-8E19-4312-8E55-B786AC1582CE.2.captioninanimation" to PackageModel("B263BA29-8E19-4312-8E55-B786AC1582CE", 11, 0, 200, "B263BA29-8E19-4312-8E55-B786AC1582CE.2.captioninanimation"), "63629AF7-C487-4687-9214-1F20A9AC1450.2.captionanimation" to PackageModel("63629AF7-C487-4687-9214-1F20A9AC1450", 10, 0, 200, "63629AF7-C487-4687-9214-1F20A9AC1450.2.captionanimation")),
)
/**
 * Three captions over 0–4000000. The first two have no textColor key. The first caption's shadow
 * colour is 1/255≈0.004 per channel, with offsets of -12 on both axes. The third caption pairs a
 * white background with radius 12 and text colour 55/255≈0.216, 122/255≈0.478, 194/255≈0.761.
 */
private val template4FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "最新热点", "scaleX" to 1.6f, "scaleY" to 1.6f, "fontOffsetX" to 0, "fontOffsetY" to 450, "isBold" to true, "trimIn" to 0L, "trimOut" to 4000000L, "shadowColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "shadowOffsetX" to -12f, "shadowOffsetY" to -12f, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 1000))),
        mapOf("content" to "把握实时动态了解当今社会", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetX" to 0, "fontOffsetY" to 350, "isBold" to false, "trimIn" to 0L, "trimOut" to 4000000L),
        mapOf("content" to "了解社会最新消息", "scaleX" to 0.8f, "scaleY" to 0.8f, "fontOffsetX" to 0, "fontOffsetY" to -400, "backgroundColor" to arrayListOf(255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 1f), "backgroundRadius" to 12f, "textColor" to arrayListOf(55f / BASE_COLOR_VALUE, 122f / BASE_COLOR_VALUE, 194f / BASE_COLOR_VALUE, 1f), "fontOffsetX" to 0, "isBold" to true, "trimIn" to 0L, "trimOut" to 4000000L, "outlineColor" to arrayListOf(255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 255f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 10, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 500))),
    ))
/**
 * One cropped clip spanning 0–4000000, matching the 4_000_000 duration that the else branch sets.
 */
private val template4ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "needCropper" to true, "type" to 2, "trimIn" to 0, "trimOut" to 4000000L, "cropperWidth" to 700, "cropperHeight" to 460, "cropperRatio" to 1.33f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to "8.png"),
    ))
/**
 * The only package here is the caption animation named by template 4's first and third captions.
 */
private val template4PackageJs = Gson().toJson(
    mapOf("B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation" to PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 200, "B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation")),
)
/**
 * Three captions shown for the whole 0–10000000. The first two use the colour 223/255≈0.875,
 * 210/255≈0.824, 154/255≈0.604. The third uses 180/255≈0.706, 0, 20/255≈0.078; its green channel
 * is written as a plain 0f rather than divided by the base value, which gives the same result.
 */
private val template5FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "京日找房", "scaleX" to 1.3f, "scaleY" to 1.3f, "fontOffsetY" to 460, "textColor" to arrayListOf(223f / BASE_COLOR_VALUE, 210f / BASE_COLOR_VALUE, 154f / BASE_COLOR_VALUE, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 10000000L),
        mapOf("content" to "荣耀榜", "scaleX" to 1.7f, "scaleY" to 1.7f, "fontOffsetY" to 330, "textColor" to arrayListOf(223f / BASE_COLOR_VALUE, 210f / BASE_COLOR_VALUE, 154f / BASE_COLOR_VALUE, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 10000000L),
        mapOf("content" to "6月第五周TOP榜单", "scaleX" to 0.46f, "scaleY" to 0.46f, "fontOffsetY" to 223, "textColor" to arrayListOf(180f / BASE_COLOR_VALUE, 0f, 20f / BASE_COLOR_VALUE, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 10000000L),
    ))
/**
 * Five cropped clips of 2000000 each, running 0–2000000, 2000000–4000000 and so on to 10000000.
 * Each clip carries a different package id, and all five appear in template5PackageJs. trimIn
 * mixes Int and Long literals, which makes no difference once written as JSON.
 */
private val template5ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 0, "trimOut" to 2000000L, "needCropper" to true, "cropperWidth" to 700, "cropperHeight" to 460, "cropperRatio" to 1.33f, "transformY" to -200f, "picIndex" to 1, "backgroundUrl" to "5.png", "resourcePackageList" to arrayListOf(PackageModel("5AC653EC-5E63-4905-9D02-FD5F6D8CFB27", 0, 0))),
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 2000000, "trimOut" to 4000000L, "needCropper" to true, "cropperWidth" to 700, "cropperHeight" to 460, "cropperRatio" to 1.33f, "transformY" to -200f, "picIndex" to 1, "backgroundUrl" to "5.png", "resourcePackageList" to arrayListOf(PackageModel("9D301B4F-AFB4-413B-8BE7-56DDF26D56E8", 0, 0))),
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 4000000, "trimOut" to 6000000L, "needCropper" to true, "cropperWidth" to 700, "cropperHeight" to 460, "cropperRatio" to 1.33f, "transformY" to -200f, "picIndex" to 1, "backgroundUrl" to "5.png", "resourcePackageList" to arrayListOf(PackageModel("562B1CE9-14A9-4A01-9080-6B515ED349C9", 0, 0))),
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 6000000, "trimOut" to 8000000L, "needCropper" to true, "cropperWidth" to 700, "cropperHeight" to 460, "cropperRatio" to 1.33f, "transformY" to -200f, "picIndex" to 1, "backgroundUrl" to "5.png", "resourcePackageList" to arrayListOf(PackageModel("B40FA040-A232-4079-A5AA-C481E4F86856", 0, 0))),
        mapOf("trackIndex" to 0, "type" to 2, "trimIn" to 8000000, "trimOut" to 10000000L, "needCropper" to true, "cropperWidth" to 700, "cropperHeight" to 460, "cropperRatio" to 1.33f, "transformY" to -200f, "picIndex" to 1, "backgroundUrl" to "5.png", "resourcePackageList" to arrayListOf(PackageModel("9A0A2A81-A897-4253-B176-9FA04E5C0405", 0, 0))),
    ))
/**
 * Five videofx entries, one for each clip's package id above. Each passes 1000 as its fourth
 * argument, while the clips pass only three arguments.
 */
private val template5PackageJs = Gson().toJson(
    mapOf("5AC653EC-5E63-4905-9D02-FD5F6D8CFB27.1.videofx" to PackageModel("5AC653EC-5E63-4905-9D02-FD5F6D8CFB27", 0, 0, 1000, "5AC653EC-5E63-4905-9D02-FD5F6D8CFB27.1.videofx"), "9D301B4F-AFB4-413B-8BE7-56DDF26D56E8.3.videofx" to PackageModel("9D301B4F-AFB4-413B-8BE7-56DDF26D56E8", 0, 0, 1000, "9D301B4F-AFB4-413B-8BE7-56DDF26D56E8.3.videofx"), "562B1CE9-14A9-4A01-9080-6B515ED349C9.3.videofx" to PackageModel("562B1CE9-14A9-4A01-9080-6B515ED349C9", 0, 0, 1000, "562B1CE9-14A9-4A01-9080-6B515ED349C9.3.videofx"), "B40FA040-A232-4079-A5AA-C481E4F86856.3.videofx" to PackageModel("B40FA040-A232-4079-A5AA-C481E4F86856", 0, 0, 1000, "B40FA040-A232-4079-A5AA-C481E4F86856.3.videofx"), "9A0A2A81-A897-4253-B176-9FA04E5C0405.3.videofx" to PackageModel("9A0A2A81-A897-4253-B176-9FA04E5C0405", 0, 0, 1000, "9A0A2A81-A897-4253-B176-9FA04E5C0405.3.videofx")),
)
/**
 * Two captions spanning 0–9000000. Each has two packages: a shared caption animation and its own
 * captioncontext id. The captioncontext calls pass null for the third and fourth arguments, so
 * those PackageModel parameters accept null. The first caption's colour is 97/255≈0.380 on each
 * channel.
 */
private val template6FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "今日碎片", "scaleX" to 1.5f, "scaleY" to 1.5f, "fontOffsetY" to 390, "textColor" to arrayListOf(97f / BASE_COLOR_VALUE, 97f / BASE_COLOR_VALUE, 97f / BASE_COLOR_VALUE, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 9000000L, "captionPackageList" to arrayListOf(
            PackageModel("DFD3F385-227E-4520-8CDF-E71C69E4FB18", 10, 2, 500),
            PackageModel("1EB04EB8-EDFB-4493-82D3-DD5BA76ADD49", 8, null, null),
        )),
        mapOf("content" to "最美苏州", "fontOffsetY" to -390, "scaleX" to 1.2f, "scaleY" to 1.2f, "textColor" to arrayListOf(1f, 1f, 1f, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 9000000L, "captionPackageList" to arrayListOf(
            PackageModel("DFD3F385-227E-4520-8CDF-E71C69E4FB18", 10, 2, 500),
            PackageModel("33C8A32B-CC07-4B62-95BA-14A8365B75F1", 8, null, null),
        )),
    ))
/**
 * Three clips running 0–2000000, 2000000–5000000 and 5000000–9000000, so their lengths are 2, 3
 * and 4 million.
 */
private val template6ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 2000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to "7.png"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 2000000L, "trimOut" to 5000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to "7.png"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 5000000L, "trimOut" to 9000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to "7.png"),
    ))
/**
 * Three entries whose ids match the packages of template 6's captions. Here each captioncontext
 * entry gets 500 as its fourth argument, while the captions pass null for it.
 */
private val template6PackageJs = Gson().toJson(
    mapOf("DFD3F385-227E-4520-8CDF-E71C69E4FB18.3.captionanimation" to PackageModel("DFD3F385-227E-4520-8CDF-E71C69E4FB18", 10, 2, 500, "DFD3F385-227E-4520-8CDF-E71C69E4FB18.3.captionanimation"), "1EB04EB8-EDFB-4493-82D3-DD5BA76ADD49.1.captioncontext" to PackageModel("1EB04EB8-EDFB-4493-82D3-DD5BA76ADD49", 8, null, 500, "1EB04EB8-EDFB-4493-82D3-DD5BA76ADD49.1.captioncontext"), "33C8A32B-CC07-4B62-95BA-14A8365B75F1.2.captioncontext" to PackageModel("33C8A32B-CC07-4B62-95BA-14A8365B75F1", 8, null,
        500, "33C8A32B-CC07-4B62-95BA-14A8365B75F1.2.captioncontext")),
)
/**
 * Eight captions that follow one another without overlap: 0–1700000, 1700000–3700000 and so on,
 * with the last running 13600000–16800000. Each shares the same scale, 9f / 10f = 0.9, and the
 * same position. outlineWidth is the Double 0.5 here, not an Int as elsewhere; Gson writes it as
 * 0.5 either way. The outline colour is 0 on each colour channel.
 */
private val template7FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "总有一套房子", "scaleX" to 9f / 10f, "scaleY" to 9f / 10f, "letterSpacing" to 12.0f, "fontOffsetY" to 200, "isBold" to true, "trimIn" to 0L, "trimOut" to 1700000L, "outlineColor" to arrayListOf(0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 0.5, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 500))),
        mapOf("content" to "开拓了你的未来", "scaleX" to 9f / 10f, "scaleY" to 9f / 10f, "letterSpacing" to 12.0f, "fontOffsetY" to 200, "isBold" to true, "trimIn" to 1700000L, "trimOut" to 3700000L, "outlineColor" to arrayListOf(0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 0.5, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 500))),
        mapOf("content" to "总有一扇窗户", "scaleX" to 9f / 10f, "scaleY" to 9f / 10f, "letterSpacing" to 12.0f, "fontOffsetY" to 200, "isBold" to true, "trimIn" to 3700000L, "trimOut" to 5500000L, "outlineColor" to arrayListOf(0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 0.5, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 500))),
        mapOf("content" to "打开了你的情怀", "scaleX" to 9f / 10f, "scaleY" to 9f / 10f, "letterSpacing" to 12.0f, "fontOffsetY" to 200, "isBold" to true, "trimIn" to 5500000L, "trimOut" to 7200000L, "outlineColor" to arrayListOf(0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 0.5, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 500))),
        mapOf("content" to "总有一盏明灯", "scaleX" to 9f / 10f, "scaleY" to 9f / 10f, "letterSpacing" to 12.0f, "fontOffsetY" to 200, "isBold" to true, "trimIn" to 7200000L, "trimOut" to 9300000L, "outlineColor" to arrayListOf(0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 0.5, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 500))),
        mapOf("content" to "照亮人生精彩", "scaleX" to 9f / 10f, "scaleY" to 9f / 10f, "letterSpacing" to 12.0f, "fontOffsetY" to 200, "isBold" to true, "trimIn" to 9300000L, "trimOut" to 11200000L, "outlineColor" to arrayListOf(0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 0.5, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 500))),
        mapOf("content" to "愿我所推，皆是你所愿", "scaleX" to 9f / 10f, "scaleY" to 9f / 10f, "letterSpacing" to 12.0f, "fontOffsetY" to 200, "isBold" to true, "trimIn" to 11200000L, "trimOut" to 13600000L, "outlineColor" to arrayListOf(0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 0.5, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 500))),
        mapOf("content" to "愿你所选，终究因为喜欢", "scaleX" to 9f / 10f, "scaleY" to 9f / 10f, "letterSpacing" to 12.0f, "fontOffsetY" to 200, "isBold" to true, "trimIn" to 13600000L, "trimOut" to 16800000L, "outlineColor" to arrayListOf(0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 0f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 0.5, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 500))),
    ))
/**
 * Two clips, 0–8000000 and 8000000–16800000. The second ends exactly where the last caption of
 * template 7 ends.
 */
private val template7ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 8000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to ""),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 8000000L, "trimOut" to 16800000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to ""),
    ))
/**
 * A single caption animation entry with 500 as its fourth argument. It is the one package that all
 * eight captions of template 7 name.
 */
private val template7PackageJs = Gson().toJson(
    mapOf("B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation" to PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 500, "B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation")),
)
/**
 * Shared by every TEMP_7 call. getTemplateData hands each model a copy of this list, never the
 * list itself.
 */
private val template7AudioUrlList = arrayListOf("assets:/music/0.mp3", "assets:/music/71.mp3")
/**
 * Four captions over 0–6000000, each with a shadow of 1/255 per channel and offsets of -12 on both
 * axes. The first two use scale 3.5 and 1.6 and the colour 245/255≈0.961, 183/255≈0.718,
 * 61/255≈0.239. Only the last two carry a package, the same caption animation id for both.
 */
private val template8FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "燃", "scaleX" to 3.5f, "scaleY" to 3.5f, "fontOffsetX" to -200, "fontOffsetY" to 400, "shadowColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "shadowOffsetX" to -12f, "shadowOffsetY" to -12f, "textColor" to arrayListOf(245f / BASE_COLOR_VALUE, 183f / BASE_COLOR_VALUE, 61f / BASE_COLOR_VALUE, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 6000000L),
        mapOf("content" to "爆全城", "scaleX" to 1.6f, "scaleY" to 1.6f, "fontOffsetY" to 350, "fontOffsetX" to 120, "shadowColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "shadowOffsetX" to -12f, "shadowOffsetY" to -12f, "textColor" to arrayListOf(245f / BASE_COLOR_VALUE, 183f / BASE_COLOR_VALUE, 61f / BASE_COLOR_VALUE, 1f), "isBold" to true, "trimIn" to 0L, "trimOut" to 6000000L),
        mapOf("content" to "89-140平米 瞰景高层  花园洋房", "scaleX" to 0.6f, "scaleY" to 0.6f, "fontOffsetY" to -350, "shadowColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "shadowOffsetX" to -12f, "shadowOffsetY" to -12f, "isBold" to false, "trimIn" to 0L, "trimOut" to 6000000L, "captionPackageList" to arrayListOf(
            PackageModel("DFD3F385-227E-4520-8CDF-E71C69E4FB18", 10, 2, 500))),
        mapOf("content" to "地址：XXXXXXXXX", "scaleX" to 0.6f, "scaleY" to 0.6f, "fontOffsetY" to -420, "shadowColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "shadowOffsetX" to -12f, "shadowOffsetY" to -12f, "isBold" to false, "trimIn" to 0L, "trimOut" to 6000000L, "captionPackageList" to arrayListOf(
            PackageModel("DFD3F385-227E-4520-8CDF-E71C69E4FB18", 10, 2, 500))),
    ))
/**
 * Three clips of 2000000 each, covering 0–6000000. The third clip's cropper differs from the first
 * two, with a height of 850 and a ratio of 1.33f against 750 and 1.76f.
 */
private val template8ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 2000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to "5.png"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 2000000L, "trimOut" to 4000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to "5.png"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 4000000L, "trimOut" to 6000000L, "cropperWidth" to 1100, "cropperHeight" to 850, "cropperRatio" to 1.33f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to "5.png"),
    ))
/**
 * One captionanimation entry, the same one named by the last two captions of template 8.
 */
private val template8PackageJs = Gson().toJson(
    mapOf("DFD3F385-227E-4520-8CDF-E71C69E4FB18.3.captionanimation" to PackageModel("DFD3F385-227E-4520-8CDF-E71C69E4FB18", 10, 2, 500, "DFD3F385-227E-4520-8CDF-E71C69E4FB18.3.captionanimation")),
)
/**
 * Nine captions. The first two run 400_000–3000000, and each of them has an in- and an
 * out-animation package. Three pairs then follow at the same x offset of 230, one pair per window:
 * 3000000–7000000, 7000000–11000000 and 11000000–15000000. In each pair the upper caption uses
 * scale 3f / 2f = 1.5, italic text and rotation -3, while the lower caption uses 6f / 5f = 1.2 and
 * the fontFamily id that names the font entry in template9PackageJs. The last caption runs
 * 15000000–19000000.
 */
private val template9FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "九龙仓逸湾雅苑", "scaleX" to 1.6f, "scaleY" to 1.6f, "fontOffsetX" to 0, "fontOffsetY" to 50, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 1.5, "isBold" to true, "trimIn" to 400_000L, "trimOut" to 3000000L, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 1000),
            PackageModel("257737F0-5CC2-4B84-9460-323DE193BC36", 12, 1, 600),
        )),
        mapOf("content" to "HOU WAN YA YUAN", "scaleX" to 1f, "scaleY" to 1f, "fontOffsetX" to 0, "fontOffsetY" to -50, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 1.5, "isBold" to true, "trimIn" to 400_000L, "trimOut" to 3000000L, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 1000),
            PackageModel("257737F0-5CC2-4B84-9460-323DE193BC36", 12, 1, 600),
        )),
        mapOf("content" to "厨房", "scaleX" to 3f / 2f, "scaleY" to 3f / 2f, "fontOffsetX" to 230, "fontOffsetY" to 160, "isItalic" to true, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 6, "isBold" to false, "rotation" to -3, "trimIn" to 3000000L, "trimOut" to 7000000L, "captionPackageList" to arrayListOf(
            PackageModel("6AA0C3CA-1F7B-4626-9CB0-284F07A1DF00", 9, null, null),
            PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 1000),
            PackageModel("387D91E7-79B1-44E5-9A81-5C2F695C586D", 12, 1, 600),
            PackageModel("1EB04EB8-EDFB-4493-82D3-DD5BA76ADD49", 8, null, null),
        )),
        mapOf("content" to "kitchen", "fontFamily" to "5DA72C79-444D-6949-1C7F-DF5468934D68", "scaleX" to 6f / 5f, "scaleY" to 6f / 5f, "fontOffsetX" to 230, "fontOffsetY" to 30, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 2, "isBold" to true, "trimIn" to 3000000L, "trimOut" to 7000000L, "captionPackageList" to arrayListOf(
            PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 1000),
            PackageModel("387D91E7-79B1-44E5-9A81-5C2F695C586D", 12, 1, 600),
        )),
        mapOf("content" to "书房", "scaleX" to 3f / 2f, "scaleY" to 3f / 2f, "fontOffsetX" to 230, "fontOffsetY" to 160, "isItalic" to true, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 6, "isBold" to false, "rotation" to -3, "trimIn" to 7000000L, "trimOut" to 11000000L, "captionPackageList" to arrayListOf(
            PackageModel("6AA0C3CA-1F7B-4626-9CB0-284F07A1DF00", 9, null, null),
            PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 1000),
            PackageModel("387D91E7-79B1-44E5-9A81-5C2F695C586D", 12, 1, 600),
            PackageModel("1EB04EB8-EDFB-4493-82D3-DD5BA76ADD49", 8, null, null),
        )),
        mapOf("content" to "study", "fontFamily" to "5DA72C79-444D-6949-1C7F-DF5468934D68", "scaleX" to 6f / 5f, "scaleY" to 6f / 5f, "fontOffsetX" to 230, "fontOffsetY" to 30, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 2, "isBold" to true, "trimIn" to 7000000L, "trimOut" to 11000000L, "captionPackageList" to arrayListOf(
            PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 1000),
            PackageModel("387D91E7-79B1-44E5-9A81-5C2F695C586D", 12, 1, 600),
        )),
        mapOf("content" to "卧室", "scaleX" to 3f / 2f, "scaleY" to 3f / 2f, "fontOffsetX" to 230, "fontOffsetY" to 160, "isItalic" to true, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 6, "isBold" to false, "rotation" to -3, "trimIn" to 11000000L, "trimOut" to 15000000L, "captionPackageList" to arrayListOf(
            PackageModel("6AA0C3CA-1F7B-4626-9CB0-284F07A1DF00", 9, null, null),
            PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 1000),
            PackageModel("387D91E7-79B1-44E5-9A81-5C2F695C586D", 12, 1, 600),
            PackageModel("1EB04EB8-EDFB-4493-82D3-DD5BA76ADD49", 8, null, null),
        )),
        mapOf("content" to "bedroom", "fontFamily" to "5DA72C79-444D-6949-1C7F-DF5468934D68", "scaleX" to 6f / 5f, "scaleY" to 6f / 5f, "fontOffsetX" to 230, "fontOffsetY" to 30, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 2, "isBold" to true, "trimIn" to 11000000L, "trimOut" to 15000000L, "captionPackageList" to arrayListOf(
            PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 1000),
            PackageModel("387D91E7-79B1-44E5-9A81-5C2F695C586D", 12, 1, 600),
        )),
        mapOf("content" to "品质成就未来", "scaleX" to 3f / 2f, "scaleY" to 3f / 2f, "fontOffsetX" to 0, "fontOffsetY" to 0, "outlineColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "outlineWidth" to 8, "isBold" to true, "trimIn" to 15000000L, "trimOut" to 19000000L, "captionPackageList" to arrayListOf(
            PackageModel("6AA0C3CA-1F7B-4626-9CB0-284F07A1DF00", 9, null, null),
        )),
    ))
/**
 * Five clips over 0–19000000 that meet end to end. The first and last carry a MaskModel whose
 * second argument equals the clip's trimIn, 0 and 15000000. The three middle clips are cropped to
 * 1060 by 800, moved by -200 and 100, given backgroundBlurRadius 30 and one videofx package each.
 * Those packages carry 1_000_000 or 1_200_000 as their fourth argument. Several keys found in
 * other templates, such as backgroundUrl, are absent here.
 */
private val template9ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 3000000L, "transformY" to 0f, "picIndex" to 1, "maskModel" to MaskModel(2, 0, 3000000, 0.1f, 0.1f, 2.5f, 2.5f)),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 3000000L, "trimOut" to 7000000L, "needCropper" to true, "cropperWidth" to 1060, "cropperHeight" to 800, "cropperRatio" to 1.33f, "transformX" to -200f, "transformY" to 100f, "backgroundBlurRadius" to 30, "resourcePackageList" to arrayListOf(PackageModel("B40FA040-A232-4079-A5AA-C481E4F86856", 0, 0, 1_000_000))),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 7000000L, "trimOut" to 11000000L, "needCropper" to true, "cropperWidth" to 1060, "cropperHeight" to 800, "cropperRatio" to 1.33f, "transformX" to -200f, "transformY" to 100f, "backgroundBlurRadius" to 30, "resourcePackageList" to arrayListOf(PackageModel("562B1CE9-14A9-4A01-9080-6B515ED349C9", 0, 0, 1_200_000))),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 11000000L, "trimOut" to 15000000L, "needCropper" to true, "cropperWidth" to 1060, "cropperHeight" to 800, "cropperRatio" to 1.33f, "transformX" to -200f, "transformY" to 100f, "backgroundBlurRadius" to 30, "resourcePackageList" to arrayListOf(PackageModel("B40FA040-A232-4079-A5AA-C481E4F86856", 0, 0, 1_000_000))),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 15000000L, "trimOut" to 19000000L, "transformY" to 0f, "picIndex" to 1, "maskModel" to MaskModel(3, 15000000, 3000000, 0.1f, 0.1f, 3f, 3f)),
    ))
/**
 * Ten entries: caption animations, out-animations, two captioncontext ids, a captionrenderer, two
 * videofx ids and a font keyed by its display name with 22 as its second argument. Every package
 * id and fontFamily used by template 9's captions and resources is among them; one caption
 * animation entry is not used by any of them.
 */
private val template9PackageJs = Gson().toJson(
    mapOf("B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation" to PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 200, "B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation"), "DFD3F385-227E-4520-8CDF-E71C69E4FB18.3.captionanimation" to PackageModel("DFD3F385-227E-4520-8CDF-E71C69E4FB18", 10, 2, 500, "DFD3F385-227E-4520-8CDF-E71C69E4FB18.3.captionanimation"), "B40FA040-A232-4079-A5AA-C481E4F86856.3.videofx" to PackageModel("B40FA040-A232-4079-A5AA-C481E4F86856", 0, 0, 3000, "B40FA040-A232-4079-A5AA-C481E4F86856.3.videofx"), "562B1CE9-14A9-4A01-9080-6B515ED349C9.3.videofx" to PackageModel("562B1CE9-14A9-4A01-9080-6B515ED349C9", 0, 0, 1000, "562B1CE9-14A9-4A01-9080-6B515ED349C9.3.videofx"), "257737F0-5CC2-4B84-9460-323DE193BC36.1.captionoutanimation" to PackageModel("257737F0-5CC2-4B84-9460-323DE193BC36", 12, 1, 1000, "257737F0-5CC2-4B84-9460-323DE193BC36.1.captionoutanimation"), "387D91E7-79B1-44E5-9A81-5C2F695C586D.2.captionoutanimation" to PackageModel("387D91E7-79B1-44E5-9A81-5C2F695C586D", 12, 1, 1000, "387D91E7-79B1-44E5-9A81-5C2F695C586D.2.captionoutanimation"), "1EB04EB8-EDFB-4493-82D3-DD5BA76ADD49.1.captioncontext" to PackageModel("1EB04EB8-EDFB-4493-82D3-DD5BA76ADD49", 8, null, null, "1EB04EB8-EDFB-4493-82D3-DD5BA76ADD49.1.captioncontext"), "6AA0C3CA-1F7B-4626-9CB0-284F07A1DF00.1.captionrenderer" to PackageModel("6AA0C3CA-1F7B-4626-9CB0-284F07A1DF00", 9, null, null, "6AA0C3CA-1F7B-4626-9CB0-284F07A1DF00.1.captionrenderer"), "38CAED2A-4F2E-4064-A9BA-34308281227F.2.captioninanimation" to PackageModel("38CAED2A-4F2E-4064-A9BA-34308281227F", 11, 0, 200, "38CAED2A-4F2E-4064-A9BA-34308281227F.2.captioninanimation"), "baotuxiaobaiti [baotuxiaobaiti]" to PackageModel("5DA72C79-444D-6949-1C7F-DF5468934D68", 22, null, null, "baotuxiaobaiti [baotuxiaobaiti]")),
)
/**
 * Three captions over 0–11000000, all using the same fontFamily id and the same caption animation.
 * Their scales are 3f / 5f = 0.6 for the first and 7f / 10f = 0.7 for the other two.
 */
private val template10FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "FOCUS ON THE CITY CENTER", "fontFamily" to "45C96010-5EBE-75E2-0C28-BF2728F0C270", "scaleX" to 3f / 5f, "scaleY" to 3f / 5f, "fontOffsetY" to 500, "isBold" to true, "trimIn" to 0L, "trimOut" to 11000000L, "captionPackageList" to arrayListOf(
            PackageModel("514DAA8C-11CF-4573-90EB-DDE6C0162B26", 11, 0, 600))),
        mapOf("content" to "聚焦城市中心 探究CBD格局", "fontFamily" to "45C96010-5EBE-75E2-0C28-BF2728F0C270", "fontOffsetY" to 430, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 0L, "trimOut" to 11000000L, "captionPackageList" to arrayListOf(
            PackageModel("514DAA8C-11CF-4573-90EB-DDE6C0162B26", 11, 0, 600))),
        mapOf("content" to "178-195 m²稀缺大平层", "fontFamily" to "45C96010-5EBE-75E2-0C28-BF2728F0C270", "fontOffsetY" to -150, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 0L, "trimOut" to 11000000L, "captionPackageList" to arrayListOf(
            PackageModel("514DAA8C-11CF-4573-90EB-DDE6C0162B26", 11, 0, 600))),
    ))
/**
 * Seven clips covering 0–11000000 with uneven lengths: 1, 2, 2, 2, 1, 2 and 1 million. All use the
 * same cropper and image and a transformY of 120f.
 */
private val template10ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 1000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 120f, "picIndex" to 1, "backgroundUrl" to "7.jpg"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 1000000L, "trimOut" to 3000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 120f, "picIndex" to 1, "backgroundUrl" to "7.jpg"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 3000000L, "trimOut" to 5000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 120f, "picIndex" to 1, "backgroundUrl" to "7.jpg"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 5000000L, "trimOut" to 7000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 120f, "picIndex" to 1, "backgroundUrl" to "7.jpg"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 7000000L, "trimOut" to 8000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 120f, "picIndex" to 1, "backgroundUrl" to "7.jpg"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 8000000L, "trimOut" to 10000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 120f, "picIndex" to 1, "backgroundUrl" to "7.jpg"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 10000000L, "trimOut" to 11000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 120f, "picIndex" to 1, "backgroundUrl" to "7.jpg"),
    ))
/**
 * Two entries. One is the caption animation named by all three captions. The other is a font entry
 * whose key is a display name rather than an id, with the captions' fontFamily id as its first
 * argument.
 */
private val template10PackageJs = Gson().toJson(
    mapOf("514DAA8C-11CF-4573-90EB-DDE6C0162B26.1.captioninanimation" to PackageModel("514DAA8C-11CF-4573-90EB-DDE6C0162B26", 11, 0, 600, "514DAA8C-11CF-4573-90EB-DDE6C0162B26.1.captioninanimation"), "Alibaba PuHuiTi 2.0 [AlibabaPuHuiTi_2_115_Black]" to PackageModel("45C96010-5EBE-75E2-0C28-BF2728F0C270", 22, null,
        null, "Alibaba PuHuiTi 2.0 [AlibabaPuHuiTi_2_115_Black]")),
)
/**
 * Twelve captions. The first three span the whole 0–34000000 with the same fontFamily and shadow;
 * the third uses scale 7f / 10f = 0.7 and its own animation id. The other nine are short labels at
 * a fixed offset of -180, -100, each with the same captioncontext package, placed in windows such
 * as 1000000–3000000 and 33000000–34000000. The last two have the same text but separate windows.
 */
private val template11FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "荟 萃 城 市 繁 华", "fontFamily" to "F7C40058-5903-50EF-C0FE-50012F8AF8A6", "shadowColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "shadowOffsetX" to -12f, "shadowOffsetY" to -12f, "scaleX" to 1f, "scaleY" to 1f, "fontOffsetY" to 500, "isBold" to true, "trimIn" to 0L, "trimOut" to 34000000L, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 2000))),
        mapOf("content" to "缔 造 精 英 圈 层", "fontFamily" to "F7C40058-5903-50EF-C0FE-50012F8AF8A6", "shadowColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "shadowOffsetX" to -12f, "shadowOffsetY" to -12f, "scaleX" to 1f, "scaleY" to 1f, "fontOffsetY" to 420, "isBold" to true, "trimIn" to 0L, "trimOut" to 34000000L, "captionPackageList" to arrayListOf(
            PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 2000))),
        mapOf("content" to "辅助字幕", "fontFamily" to "F7C40058-5903-50EF-C0FE-50012F8AF8A6", "fontOffsetY" to 260, "shadowColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "shadowOffsetX" to -12f, "shadowOffsetY" to -12f, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 0L, "trimOut" to 34000000L, "captionPackageList" to arrayListOf(
            PackageModel("B263BA29-8E19-4312-8E55-B786AC1582CE", 11, 0, 2500))),
        mapOf("content" to "家政间", "fontOffsetY" to -100, "fontOffsetX" to -180, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 1000000L, "trimOut" to 3000000L, "captionPackageList" to arrayListOf(
            PackageModel("072374D8-E2DC-4441-B51D-51AA98BCC4F2", 8, null, null))),
        mapOf("content" to "客房次卧", "fontOffsetY" to -100, "fontOffsetX" to -180, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 5000000L, "trimOut" to 7000000L, "captionPackageList" to arrayListOf(
            PackageModel("072374D8-E2DC-4441-B51D-51AA98BCC4F2", 8, null, null))),
        mapOf("content" to "客餐厨一体", "fontOffsetY" to -100, "fontOffsetX" to -180, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 10000000L, "trimOut" to 13000000L, "captionPackageList" to arrayListOf(
            PackageModel("072374D8-E2DC-4441-B51D-51AA98BCC4F2", 8, null, null))),
        mapOf("content" to "双阳台", "fontOffsetY" to -100, "fontOffsetX" to -180, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 17000000L, "trimOut" to 18000000L, "captionPackageList" to arrayListOf(
            PackageModel("072374D8-E2DC-4441-B51D-51AA98BCC4F2", 8, null, null))),
        mapOf("content" to "主卧", "fontOffsetY" to -100, "fontOffsetX" to -180, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 20000000L, "trimOut" to 21000000L, "captionPackageList" to arrayListOf(
            PackageModel("072374D8-E2DC-4441-B51D-51AA98BCC4F2", 8, null, null))),
        mapOf("content" to "衣帽间", "fontOffsetY" to -100, "fontOffsetX" to -180, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 24000000L, "trimOut" to 25000000L, "captionPackageList" to arrayListOf(
            PackageModel("072374D8-E2DC-4441-B51D-51AA98BCC4F2", 8, null, null))),
        mapOf("content" to "主卧浴室", "fontOffsetY" to -100, "fontOffsetX" to -180, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 26000000L, "trimOut" to 28000000L, "captionPackageList" to arrayListOf(
            PackageModel("072374D8-E2DC-4441-B51D-51AA98BCC4F2", 8, null, null))),
        mapOf("content" to "次卧", "fontOffsetY" to -100, "fontOffsetX" to -180, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 30000000L, "trimOut" to 32000000L, "captionPackageList" to arrayListOf(
            PackageModel("072374D8-E2DC-4441-B51D-51AA98BCC4F2", 8, null, null))),
        mapOf("content" to "次卧", "fontOffsetY" to -100, "fontOffsetX" to -180, "scaleX" to 7f / 10f, "scaleY" to 7f / 10f, "isBold" to true, "trimIn" to 33000000L, "trimOut" to 34000000L, "captionPackageList" to arrayListOf(
            PackageModel("072374D8-E2DC-4441-B51D-51AA98BCC4F2", 8, null, null))),
    ))
/**
 * One clip spanning 0–34000000 with no transformY key, so that field keeps whatever value Gson
 * gives a missing member.
 */
private val template11ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 34000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "picIndex" to 1, "backgroundUrl" to "11.jpg"),
    ))
/**
 * Four entries: two caption animations, one captioncontext and one font. The font is keyed by its
 * bare id, the same id the first three captions use as fontFamily.
 */
private val template11PackageJs = Gson().toJson(
    mapOf("B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation" to PackageModel("B46A16B9-BEAD-409D-BB10-6F7475E1777B", 11, 0, 200, "B46A16B9-BEAD-409D-BB10-6F7475E1777B.3.captioninanimation"), "B263BA29-8E19-4312-8E55-B786AC1582CE.2.captioninanimation" to PackageModel("B263BA29-8E19-4312-8E55-B786AC1582CE", 11, 0, 200, "B263BA29-8E19-4312-8E55-B786AC1582CE.2.captioninanimation"), "072374D8-E2DC-4441-B51D-51AA98BCC4F2.1.captioncontext" to PackageModel("072374D8-E2DC-4441-B51D-51AA98BCC4F2", 8, null, null, "072374D8-E2DC-4441-B51D-51AA98BCC4F2.1.captioncontext"), "F7C40058-5903-50EF-C0FE-50012F8AF8A6" to PackageModel("F7C40058-5903-50EF-C0FE-50012F8AF8A6", 22, null, null, "F7C40058-5903-50EF-C0FE-50012F8AF8A6")),
)
/**
 * Four captions over 0–12000000 that use two fontFamily ids, both listed in template12PackageJs.
 * The first and third share the text colour 249/255≈0.976, 243/255≈0.953, 196/255≈0.769 and the
 * shadow colour 212/255≈0.831, 121/255≈0.475, 113/255≈0.443. Their shadow offsets are positive, 4
 * and 2, unlike the -12 used elsewhere. None of these captions carries a captionPackageList.
 */
private val template12FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "JR视频看房", "fontFamily" to "9A5B7209-C32D-1B8C-1A5C-0200C620B97F", "textColor" to arrayListOf(249f / BASE_COLOR_VALUE, 243f / BASE_COLOR_VALUE, 196f / BASE_COLOR_VALUE, 1f), "shadowColor" to arrayListOf(212f / BASE_COLOR_VALUE, 121f / BASE_COLOR_VALUE, 113f / BASE_COLOR_VALUE, 1f), "shadowOffsetX" to 4f, "shadowOffsetY" to 4f, "scaleX" to 1.4f, "scaleY" to 1.4f, "fontOffsetY" to 468, "isBold" to true, "trimIn" to 0L, "trimOut" to 12000000L),
        mapOf("content" to "越看越有料 好房等你撩", "fontFamily" to "19620E15-0358-7460-E537-1D893B4DE082", "textColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "scaleX" to 0.6f, "scaleY" to 0.6f, "fontOffsetY" to 370, "trimIn" to 0L, "trimOut" to 12000000L),
        mapOf("content" to "-直播时间-", "fontFamily" to "9A5B7209-C32D-1B8C-1A5C-0200C620B97F", "textColor" to arrayListOf(249f / BASE_COLOR_VALUE, 243f / BASE_COLOR_VALUE, 196f / BASE_COLOR_VALUE, 1f), "shadowColor" to arrayListOf(212f / BASE_COLOR_VALUE, 121f / BASE_COLOR_VALUE, 113f / BASE_COLOR_VALUE, 1f), "shadowOffsetX" to 2f, "shadowOffsetY" to 2f, "fontOffsetY" to -330, "scaleX" to 0.7f, "scaleY" to 0.7f, "isBold" to true, "trimIn" to 0L, "trimOut" to 12000000L),
        mapOf("content" to "周四13：00 带你现场看！", "textColor" to arrayListOf(1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f / BASE_COLOR_VALUE, 1f), "fontOffsetY" to -415, "scaleX" to 0.5f, "scaleY" to 0.5f, "trimIn" to 0L, "trimOut" to 12000000L),
    ))
/**
 * Six clips of 2000000 each, covering 0–12000000, which matches the 12_000_000 duration set for
 * TEMP_12.
 */
private val template12ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 2000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "picIndex" to 1, "backgroundUrl" to "11.png"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 2000000L, "trimOut" to 4000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "picIndex" to 1, "backgroundUrl" to "11.png"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 4000000L, "trimOut" to 6000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "picIndex" to 1, "backgroundUrl" to "11.png"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 6000000L, "trimOut" to 8000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "picIndex" to 1, "backgroundUrl" to "11.png"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 8000000L, "trimOut" to 10000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "picIndex" to 1, "backgroundUrl" to "11.png"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 10000000L, "trimOut" to 12000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "picIndex" to 1, "backgroundUrl" to "11.png"),
    ))
/**
 * Two font entries, each keyed by its bare id and passing null as the third and fourth arguments.
 */
private val template12PackageJs = Gson().toJson(
    mapOf("9A5B7209-C32D-1B8C-1A5C-0200C620B97F" to PackageModel("9A5B7209-C32D-1B8C-1A5C-0200C620B97F", 22, null, null, "9A5B7209-C32D-1B8C-1A5C-0200C620B97F"), "19620E15-0358-7460-E537-1D893B4DE082" to PackageModel("19620E15-0358-7460-E537-1D893B4DE082", 22,
        null, null, "19620E15-0358-7460-E537-1D893B4DE082")),
)
/**
 * Five captions spanning 0–8000000, all at scale 0.5. The top three step down by 60, from
 * fontOffsetY 390 to 270. The bottom two sit at -415 and -490, and only those two set isBold.
 */
private val template13FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "再心疼的支出", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetY" to 390, "trimIn" to 0L, "trimOut" to 8000000L),
        mapOf("content" to "也比不过", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetY" to 330, "trimIn" to 0L, "trimOut" to 8000000L),
        mapOf("content" to "月月收到的罚单", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetY" to 270, "trimIn" to 0L, "trimOut" to 8000000L),
        mapOf("content" to "6.66万元超大优惠 席位递减 全城争鉴", "scaleX" to 0.5f, "scaleY" to 0.5f, "isBold" to true, "fontOffsetY" to -415, "trimIn" to 0L, "trimOut" to 8000000L),
        mapOf("content" to "JR花园一期车位火热发售中", "scaleX" to 0.5f, "scaleY" to 0.5f, "isBold" to true, "fontOffsetY" to -490, "trimIn" to 0L, "trimOut" to 8000000L),
    ))
/**
 * Two clips, 0–4200000 and 4200000–8000000, both shifted by a transformY of -40f.
 */
private val template13ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 4200000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to -40f, "picIndex" to 1, "backgroundUrl" to "11.jpeg"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 4200000L, "trimOut" to 8000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to -40f, "picIndex" to 1, "backgroundUrl" to "11.jpeg"),
    ))
/**
 * Same texts, scales and timing as template13FontJs. Only the vertical positions differ: 420, 360
 * and 300 for the top three, and -350 and -400 for the bottom two.
 */
private val template14FontJs = Gson().toJson(
    arrayListOf(
        mapOf("content" to "再心疼的支出", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetY" to 420, "trimIn" to 0L, "trimOut" to 8000000L),
        mapOf("content" to "也比不过", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetY" to 360, "trimIn" to 0L, "trimOut" to 8000000L),
        mapOf("content" to "月月收到的罚单", "scaleX" to 0.5f, "scaleY" to 0.5f, "fontOffsetY" to 300, "trimIn" to 0L, "trimOut" to 8000000L),
        mapOf("content" to "6.66万元超大优惠 席位递减 全城争鉴", "scaleX" to 0.5f, "scaleY" to 0.5f, "isBold" to true, "fontOffsetY" to -350, "trimIn" to 0L, "trimOut" to 8000000L),
        mapOf("content" to "JR花园一期车位火热发售中", "scaleX" to 0.5f, "scaleY" to 0.5f, "isBold" to true, "fontOffsetY" to -400, "trimIn" to 0L, "trimOut" to 8000000L),
    ))
/**
 * Same two clips as template13ResourceJs, with transformY 0f instead of -40f.
 */
private val template14ResourceJs = Gson().toJson(
    arrayListOf(
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 0, "trimOut" to 4200000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to "11.jpeg"),
        mapOf("trackIndex" to 0, "type" to 0, "trimIn" to 4200000L, "trimOut" to 8000000L, "cropperWidth" to 1100, "cropperHeight" to 750, "cropperRatio" to 1.76f, "transformY" to 0f, "picIndex" to 1, "backgroundUrl" to "11.jpeg"),
    ))
