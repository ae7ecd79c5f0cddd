/*
 * Shows the signed-in member's profile as an expandable list of editable settings, grouped into
 * personal info, contact and address, with a picture picker and a consent checkbox in the list
 * footer. onCreate reads the stored member, or an empty one. It builds the group titles and a
 * title-keyed map of SettingItem rows, hands both to AccountSettingAdapter, and wires the back,
 * save and picture buttons. Save passes the member, the adapter's rows, the birthDate field, any
 * encoded picture and the checkbox state to AccountSettingPresenter. Picked pictures arrive in
 * onActivityResult and stay as Base64 in encodedImage until the next save.
 */
package com.pelledex.bevfood

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.github.dhaval2404.imagepicker.ImagePicker

import com.bumptech.glide.Glide
import com.google.android.gms.internal.measurement.g5_2

import adapter.AccountSettingAdapter

import t7.ApiClient

import contract.AccountSettingView

import dialog.MessageDialog

import ja.Logger

import d8.MemberData as Member

import presenter.AccountSettingPresenter
import presenter.MemberCallback

import y7.Strings

import j8.PreferenceStore

import r7.BaseActivity

import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.HashMap

class AccountSettingActivity : BaseActivity(), AccountSettingView {
    /**
     * Each view id is looked up once through findCachedView and then served from this map.
     */
    val viewCache = mutableMapOf<Int, View>()
    /**
     * Holds only the most recently shown dialog; each showDialog call replaces it.
     */
    private var dialog: MessageDialog? = null
    private lateinit var presenter: AccountSettingPresenter
    private lateinit var adapter: AccountSettingAdapter
    /**
     * Base64 JPEG of the last picture picked in onActivityResult; null until a picture decodes,
     * and passed as is by the save button.
     */
    private var encodedImage: String? = null
    /**
     * Birth date as produced before the Buddhist-era adjustment in onCreate; this unadjusted
     * value, not the displayed one, is what the save button passes to the presenter.
     */
    var birthDate: String? = null

    override fun showMessage(message: String) {
        hideLoading()
        showDialog(message, false)
    }

    /**
     * Shows the success text with b set to true, so closing the dialog finishes this activity; it
     * also starts a fetch of the member for the stored login id.
     */
    override fun onSuccess(s: String?) {
        hideLoading()
        hideKeyboard()
        showDialog(s, true)

        // reload the member with the stored login id
        var user = PreferenceStore.get(Strings.get("Login")) as HashMap<String, String>

        val language = CoreApplication.LocaleHelper.getSavedLanguage(this)
        // A login map without "id" sends an empty member id to fetchMember.
        val memberId = user["id"] ?: ""
        ApiClient.getInstance().fetchMember(language, memberId, MemberCallback(presenter))
    }

    override fun saveMember(member: Member?) {
        hideLoading()
        // replace the member data in local storage
        PreferenceStore.remove(Strings.get("Member"))
        // Removing before putting replaces the stored member whole under the "Member" key, which
        // is the key onCreate reads.
        PreferenceStore.put(member, Strings.get("Member"))
    }

    fun findCachedView(id: Int): View? {
        // getOrPut calls findViewById only on the first request for an id; later calls return the
        // cached view, which relies on the layout set in onCreate never being replaced.
        return viewCache.getOrPut(id) { findViewById<View>(id) }
    }

    fun getAdapter(): AccountSettingAdapter {
        return adapter
    }

    /**
     * Builds a fresh MessageDialog on every call: untitled window, transparent background,
     * centred, with the content behind dimmed. When b is true, dismissing it also finishes the
     * activity, which is how onSuccess closes the screen.
     */
    fun showDialog(msg: String?, b: Boolean) {
        dialog = MessageDialog(this)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val wlp = dialog?.window?.attributes
        wlp?.gravity = Gravity.CENTER
        wlp?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        dialog?.window?.attributes = wlp
        // The dialog is shown first and filled afterwards; the dismiss handler, title, message and
        // button are all set on the already visible dialog.
        dialog?.show()
        dialog?.setOnDismiss {
            dialog?.dismiss()
            if (b) finish()
        }
        dialog?.setTitle("BevFood")
        dialog?.setMessage(msg)
        dialog?.setPositiveButton(resources.getString(R.string.text_ok))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val filePath: String?
        Logger.log("onActivityResult - requestCode:$requestCode resultCode:$resultCode")
        // Only the result code picks the branch; requestCode is logged but not checked.
        when (resultCode) {
            RESULT_OK -> {
                val fileUri = data?.data
                Logger.log("fileUri: $fileUri")
                // load the picked picture into the user image
                val imageView = findCachedView(R.id.img_user) as ImageView
                // Glide shows the picked image cropped to a circle, with the default user picture
                // while it loads.
                Glide.with(this).load(fileUri).circleCrop().placeholder(R.mipmap.user_picture).into(imageView)
                // The Base64 copy is made from the path in the "extra.file_path" extra, not from
                // the URI shown above.
                filePath = data?.getStringExtra("extra.file_path")
                Logger.log("filePath: $filePath")

                try {
                    var bytes: ByteArray
                    var bm = BitmapFactory.decodeFile(filePath)
                    var stream = ByteArrayOutputStream()
                    // Re-encodes at JPEG quality 100, so a picked PNG is also sent as JPEG;
                    // Base64.DEFAULT wraps the encoded text with line breaks.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    bytes = stream.toByteArray()
                    encodedImage = Base64.encodeToString(bytes, Base64.DEFAULT)
                } catch (e: Exception) {
                    // No path, or a file that is not a picture: the picture to send stays as it was.
                    e.printStackTrace()
                }
            }

            // Result code 64 carries an error text in "extra.error", shown as a toast, or "Unknown
            // Error!" when that extra is absent.
            64 -> {
                filePath = data?.getStringExtra("extra.error")
                Toast.makeText(this, filePath ?: "Unknown Error!", Toast.LENGTH_SHORT).show()
            }

            else -> {
                // Every other result code, including a plain cancel, ends here.
                Toast.makeText(this, "Task Cancelled", Toast.LENGTH_SHORT).show()
            }
        }

    }

        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_setting)
        // The presenter is created before any listener is set, since the save button and onSuccess
        // both use it.
        presenter = AccountSettingPresenter(this)
        (findCachedView(R.id.button_back) as ImageView).setOnClickListener(View.OnClickListener {
            onBackPressed()
        })

        adapter = AccountSettingAdapter(this)
           val expandableListView = findCachedView(R.id.expandableListView) as ExpandableListView
           expandableListView.setAdapter(adapter)

           // Three groups, each a map with a single "title" entry; the same titles later become
           // the keys of childData, so groups and rows meet through the localized title strings.
           val groupData = ArrayList<HashMap<String, Any>>()
           val map = HashMap<String, Any>()
           map["title"] = getString(R.string.text_accountsetting_personalinfo)
           groupData.add(map)
           val map1 = HashMap<String, Any>()
           map1["title"] = getString(R.string.text_accountsetting_contract)
           groupData.add(map1)
           val map2 = HashMap<String, Any>()
           map2["title"] = getString(R.string.text_accountsetting_address)
           groupData.add(map2)

           var childData = HashMap<String, ArrayList<SettingItem>?>()
           // With nothing stored under "Member", an empty Member is used, so every row below falls
           // back to its placeholder text.
           val member = (PreferenceStore.get(Strings.get("Member")) as Member?) ?: Member()

           var imgUserView = findCachedView(R.id.img_user) as ImageView
              // A null user or null picture passes an empty string, together with the default user
              // picture resource.
              val userImage = if (member.user != null) member.user?.picture?:"" else ""
              g5_2.I(imgUserView,userImage, R.mipmap.user_picture)

           // Initialize the groups for childlist
        for (group in groupData) {
            val childDataItem = ArrayList<SettingItem>()
            // Groups are matched by comparing titles with the same string resources used to build
            // them; if two of these resources held the same text, only the first matching branch
            // would ever fill rows.
            if (group["title"] == getString(R.string.text_accountsetting_personalinfo)) {
                // Add personalInfo items to childDataItem
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_firstname), if (member.user != null) member.user?.firstName?:"first name" else "first name", true))
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_lastname), if (member.user != null) member.user?.lastName?:"last name" else "last name", true))
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_personalid), if (member.user != null) member.user?.idCard?:"id" else "id", true))
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_passportid), if (member.user != null) member.user?.passportId?:"passport id" else "passport id", true))
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_gender), if (member.user != null) member.user?.gender?:"gender" else "gender", true))

                    // A stored birth date of exactly "birth" is kept as is; anything else,
                    // including an empty string for a missing user, goes through g5_2.m with the
                    // ISO timestamp pattern and then g5_2.u with "yyyy-MM-dd" for the saved
                    // language.
                    var birthDateBevFood: String? =
                        if( member.user?.birthDate == "birth") {member.user?.birthDate}
                        else {
                            val lang = CoreApplication.LocaleHelper.getSavedLanguage(this@AccountSettingActivity)
                            val birthDateLocale = if (member.user != null) member.user?.birthDate?:"" else ""
                            val birthDateDate = g5_2.m(lang,birthDateLocale, arrayOf("yyyy-MM-dd'T'HH:mm:ss'.'SSS'Z'"))
                            val birthDatePattern = "yyyy-MM-dd"

                            g5_2.u(birthDateDate,lang,birthDatePattern)
                        }
                    birthDate = birthDateBevFood
                        // The year is the text before the first "-". With a Thai language it is
                        // lowered by 543 only from 3000 up; with any other language, from 2500 up.
                        // Example: "2567-05-01" under English becomes "2024-05-01" but stays
                        // "2567-05-01" under Thai, while "3110-05-01" under Thai becomes
                        // "2567-05-01".
                        if (birthDateBevFood != null) {
                        // convert a Buddhist-era year to the Gregorian one
                        birthDateBevFood =try {

                            var birthDateEntString = birthDateBevFood

                            var birthDateStrings =
                                birthDateEntString?.let { it.split("-") }

                            var x = birthDateStrings?.get(0)?.toInt()
                            var langCurrent =
                                CoreApplication.LocaleHelper.getSavedLanguage(this@AccountSettingActivity)
                            if (langCurrent.startsWith("th")) {
                                if (x != null) {
                                    if (x >= 3000) {
                                        x -= 543
                                        // Using the whole year text as the replace target swaps it
                                        // for the new number.
                                        val newWord = birthDateStrings?.get(0)?.let { it.replace(it, x.toString()) }
                                        var dateEdit = newWord + "-" + birthDateStrings!![1] + "-" + birthDateStrings!![2]
                                        // The rebuilt string drops any literal "null" left by a
                                        // missing year part.
                                        birthDateEntString = dateEdit.replace("null", "")
                                        birthDateEntString
                                    }
                                    else
                                        birthDateEntString
                                } else
                                    birthDateEntString
                            } else {
                                if (x != null) {
                                    if (x >= 2500) {
                                        x -= 543
                                        val newWord = birthDateStrings?.get(0)?.let { it.replace(it, x.toString()) }
                                        var dateEdit = newWord + "-" + birthDateStrings!![1] + "-" + birthDateStrings!![2]
                                        birthDateEntString = dateEdit.replace("null", "")
                                        birthDateEntString
                                    }
                                    else
                                        birthDateEntString
                                } else
                                    birthDateEntString
                            }
                        } catch (ex:Exception){
                            // A non-numeric year, or fewer than three "-" parts, throws; the date
                            // shown is then the unadjusted one.
                            birthDateBevFood
                        }
                        }
                    // A null result from the formatting step shows the "birth" placeholder.
                    childDataItem.add(SettingItem(getString(R.string.text_accountsetting_birth), birthDateBevFood ?: "birth", true))

            } else if (group["title"] == getString(R.string.text_accountsetting_contract)) {
                // Add Contract items to childDataItem
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_email), if (member.user != null) member.user?.email?:"email" else "email", true))
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_tel), if (member.user != null) member.user?.tel?:"number" else "number", true))
            } else if (group["title"] == getString(R.string.text_accountsetting_address)) {
                // Add Address items to childDataItem
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_address1), if (member.user != null) member.user?.address1?:"address1" else "address1", true))
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_address2), if (member.user != null) member.user?.address2?:"address2" else "address2", true))
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_province), if (member.user != null) member.user?.province?:"p" else "p", true))
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_zip), if (member.user != null) member.user?.zipCode?:"zip" else "zip", true))
                // The country row is always "Thailand", whatever the member holds.
                childDataItem.add(SettingItem(getString(R.string.text_accountsetting_contry), "Thailand", true))

            }
            // Keyed by the group title text, the same value the adapter's groups carry.
            childData[group["title"].toString()] = childDataItem
        }

           // Set the group and child data with lists
           getAdapter().groups = groupData
           getAdapter().children = childData

        // Both groups and children are assigned before the single refresh.
        getAdapter().notifyDataSetChanged()

        val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Inflated without a parent and attached below as the list footer, so it scrolls with the
        // rows.
        val footerView = inflater.inflate(R.layout.view_footer, null)

        // Add the footerView to the ExpandableListView's footer section
        val expandableListViewWithFooter = findCachedView(R.id.expandableListView) as ExpandableListView
        expandableListViewWithFooter.addFooterView(footerView)
        val checkBox = footerView.findViewById<CheckBox>(R.id.checkbox)
        // Checked only when the member's consent equals 1; no user or any other value leaves it
        // unchecked.
        checkBox.isChecked = if (member.user != null) (member.user?.consent == 1) else false
        (findCachedView(R.id.save) as TextView).setOnClickListener(View.OnClickListener {
            // send the edited fields, the picked picture and the footer checkbox state
            val isChecked = footerView.findViewById<CheckBox>(R.id.checkbox).isChecked
            // member is the instance read when the screen was created; the row values travel
            // separately in the adapter's children map, read at click time.
            presenter.updateMember(member, getAdapter().children, birthDate, encodedImage, isChecked)
        })
        (findCachedView(R.id.button_image) as ImageView).setOnClickListener(View.OnClickListener {
            // Picker results come back through onActivityResult.
            ImagePicker.with(this).start()
        })
    }
    /**
     * value is a var, unlike title and editable, so a row's text can change after the list is
     * built; the save handler reads rows from the adapter when clicked.
     */
    class SettingItem(val title: String, var value: String, val editable: Boolean)

    companion object {
        const val ZERO = 0
    }
}
