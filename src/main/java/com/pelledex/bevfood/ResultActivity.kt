/*
 * Opened from a notification, it cancels that notification and then routes on the JSON payload in
 * the "data" extra. With a running HomeActivity instance, a payload whose "module" is "promotion"
 * and whose "module_code" is non-empty opens BrowsableActivity with both values. Any other or
 * missing payload opens HomeActivity. Without that instance it opens LoginActivity, and every path
 * finishes this activity.
 */
package com.pelledex.bevfood

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import r7.BaseActivity

import java.util.HashMap
import java.util.regex.Pattern

class ResultActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing id falls back to "0", which is parsed and cancelled like any other id.
        val notificationId = intent?.extras?.getString("notification_id") ?: "0"

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(Integer.parseInt(notificationId))

        // instance is read once, so exactly one of the two blocks below runs.
        val instance = HomeActivity.instance
        if (instance != null) {
            var s = intent?.extras?.getString("data")
            // Matches a backslash followed by a quote, so escaped JSON such as
            // {\"module\":\"promotion\"} becomes {"module":"promotion"} before extraction.
            val pt = Pattern.compile("[\\\\]{1}[\"]{1}")
            s = pt.matcher(s ?: "").replaceAll("\"")
            // Keeps only the text from the first "{" to the last "}", or "" without such a pair.
            s = if (s.indexOf("{") in 0 until s.lastIndexOf("}")) s.substring(s.indexOf("{"), s.lastIndexOf("}") + 1) else ""
            if (s != "") {
                val token = object : TypeToken<HashMap<String?, String?>?>() {}.type
                // Gson reads every value into the map as a string.
                val obj: HashMap<String, String>? = Gson().fromJson(s, token)
                if (obj != null && obj["module"] == "promotion" && !obj["module_code"].isNullOrEmpty()) {
                    // check module_code is not empty
                    // open BrowsableActivity with module_code
                    val intent = Intent(this, BrowsableActivity::class.java)
                    intent.putExtra("module", obj["module"])
                    intent.putExtra("module_code", obj["module_code"])
                    startActivity(intent)
                } else {
                    startActivity(Intent(this, HomeActivity::class.java))
                }
                finish()
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        }

        if (instance == null) {
            // no running home screen, go to login
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }

    }
}
