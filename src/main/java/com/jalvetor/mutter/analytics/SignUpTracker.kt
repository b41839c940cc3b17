/*
 * Reports sign-up, login, agreement and first-entry analytics through SensorsTracker.track. Unlike
 * the other trackers, this object keeps mutable state. trackCodeVerify reads startTime to compute
 * its duration, and trackPhoneVerifyCodeClick reads signupSource, so callers must set both before
 * those events fire. Many events without details pass null instead of an empty EventParams.
 * defaultTabName maps the configured default tab to a label that callers can send.
 */
package com.jalvetor.mutter.analytics

import android.text.TextUtils
import com.jalvetor.mutter.base.app.NanApplication
import com.jalvetor.mutter.manager.AppConfigManager
import com.jalvetor.mutter.utils.DateUtils2

object SignUpTracker {
    /**
     * Millisecond timestamp that trackCodeVerify subtracts from the current time. While it is
     * still 0, the reported duration equals System.currentTimeMillis() itself.
     */
    var startTime: Long = 0
    /**
     * Written as-is under the phone_number key by trackPhoneVerifyCodeClick, and stays empty until
     * a caller assigns it.
     */
    var signupSource: String = ""

    fun trackPageViewed() {
        SensorsTracker.track("SignUp Page Viewed", EventParams())
    }

    fun trackPhoneVerifyCodeClick(
        isSuccess: Boolean,
        failReason: String?,
        sendNum: Int,
        duration: Long,
        type: Int
    ) {
        val eventParams = EventParams()
        eventParams.put("phone_number", signupSource)
        eventParams.put("is_success", isSuccess)
        // isNullOrEmpty drops both null and empty reasons, so a success with no reason sends no
        // fail_reason key.
        if (!failReason.isNullOrEmpty()) {
            eventParams.put("fail_reason", failReason)
        }
        eventParams.put("send_num", sendNum)
        eventParams.put("duration", duration)
        var typeStr = ""
        // Only -999, 19 and 45 get labels; any other code sends an empty type string.
        // trackCodeVerify repeats the same mapping, so a new code must be added to both.
        when (type) {
            -999 -> typeStr = "internal"
            19 -> typeStr = "mob"
            45 -> typeStr = "aliyun"
            else -> {}
        }
        eventParams.put("type", typeStr)
        SensorsTracker.track("SignUp Get PhoneVerifyCode Click", eventParams)
    }

    fun trackLoginViewed() {
        // Passes null rather than an EventParams. The other events without details do the same,
        // except trackPageViewed, trackBindPhoneNumberViewed, trackLabelViewed and
        // trackUserEditViewed, which pass an empty EventParams.
        SensorsTracker.track("SignUp Login Viewd", null)
    }

    fun trackNativeNumberClick() {
        SensorsTracker.track("SignUp NativeNumber Click", null)
    }

    fun trackOneClickLoginViewed() {
        SensorsTracker.track("SignUp OneClickLogin Viewd", null)
    }

    fun trackOneClickLoginClick(from: String) {
        val eventParams = EventParams()
        eventParams.put("signup_page", from)
        SensorsTracker.track("SignUp OneClickLogin Click", eventParams)
    }

    fun trackCodeVerifyViewed() {
        SensorsTracker.track("SignUp CodeVerify Viewed", null)
    }

    fun trackOtherNumberClick() {
        SensorsTracker.track("SignUp OtherNumber Click", null)
    }

    fun trackBindPhoneNumberViewed() {
        SensorsTracker.track(
            "SignUp Bind Phone Number Viewed",
            EventParams()
        )
    }

    fun trackFirstShowAgreement() {
        SensorsTracker.track("SignUp First Show Agreement", null)
    }

    fun trackFirstAgreementAgreeClick() {
        SensorsTracker.track("SignUp First Agreement Agree Click", null)
    }

    fun trackFirstAgreementRefuseClick() {
        SensorsTracker.track("SignUp First Agreement Refuse Click", null)
    }

    fun trackLabelViewed() {
        SensorsTracker.track("SignUp Label Viewed", EventParams())
    }

    fun trackUserEditViewed() {
        SensorsTracker.track("SignUp User Edit Viewed", EventParams())
    }

    fun trackStartupViewed(isLogin: Boolean) {
        val eventParams = EventParams()
        eventParams.put("is_login", isLogin)
        SensorsTracker.track("Startup Page Viewed", eventParams)
    }

    fun trackAgreementClick(from: String) {
        val eventParams = EventParams()
        eventParams.put("agreement_name", from)
        SensorsTracker.track("SignUp Agreement Click", eventParams)
    }

    fun trackAgreementAgreeClick(type: String) {
        val eventParams = EventParams()
        eventParams.put("type", type)
        SensorsTracker.track("SignUp Agreement Agree Click", eventParams)
    }

    fun trackAgreementRefuseClick(type: String) {
        val eventParams = EventParams()
        eventParams.put("type", type)
        SensorsTracker.track("SignUp Agreement Refuse Click", eventParams)
    }

    fun trackShowAgreement() {
        SensorsTracker.track("SignUp Show Agreement", null)
    }

    fun trackWxClick(from: String) {
        val eventParams = EventParams()
        eventParams.put("signup_page", from)
        SensorsTracker.track("SignUp WX Click", eventParams)
    }

    fun trackQqClick(from: String) {
        val eventParams = EventParams()
        eventParams.put("signup_page", from)
        SensorsTracker.track("SignUp QQ Click", eventParams)
    }

    fun trackResultRequest(signupType: String, response_code: Int) {
        val eventParams = EventParams()
        eventParams.put("signup_type", signupType)
        eventParams.put("response_code", response_code)
        SensorsTracker.track("SignUp Result Request", eventParams)
    }

    /**
     * duration is measured from NanApplication.sessionStartTime rather than from this object's
     * startTime.
     */
    fun trackResult(signup_type: String, is_first: Boolean) {
        val eventParams = EventParams()
        eventParams.put("signup_type", signup_type)
        eventParams.put("is_first", is_first)
        eventParams.put(
            "duration",
            System.currentTimeMillis() - NanApplication.sessionStartTime
        )
        SensorsTracker.track("SignUp Result", eventParams)
    }

    /**
     * Recomputed on every access, so it follows the current config. Tabs 0 and 3 share one label,
     * and tabs 1 and 2 share another. A missing config or any other value, for example 7, keeps
     * the initial label.
     */
    val defaultTabName: String
        get() {
            var tabName = "进入app"
            val defaultTab: Int? = AppConfigManager.instance.config?.getDefaultTab()
            if (defaultTab == 0 || defaultTab == 3) {
                tabName = "首页"
            } else if (defaultTab == 1 || defaultTab == 2) {
                tabName = "派对"
            } else if (defaultTab == 6) {
                tabName = "发现"
            } else if (defaultTab == 4) {
                tabName = "消息"
            } else if (defaultTab == 5) {
                tabName = "我的"
            }
            return tabName
        }

    fun trackEnterApp(
        user_id: Int,
        surfing: Int,
        gender: String,
        head_pic: String?,
        nickname: String?,
        birthday: Long?,
        duration: Long,
        click_number: Int,
        invite_code: String?,
        label_list: List<String>?,
        pageName: String,
        is_skip: Boolean,
        nextPageName: String
    ) {
        val eventParams = EventParams()
        eventParams.put("user_id", user_id)
        eventParams.put("surfing", surfing)
        // gender arrives as a string code. "1" and "2" map to labels, and everything else, such as
        // "" or "0", maps to the unknown label.
        val genderCode = when (gender) {
            "1" -> "男生"
            "2" -> "女生"
            else -> "未知"
        }

        eventParams.put("gender", genderCode)
        if (head_pic != null) {
            eventParams.put("head_pic", head_pic)
        }
        if (nickname != null) {
            eventParams.put("nickname", nickname)
        }
        // birthday is put even when null, unlike head_pic and nickname. A present value is
        // formatted by DateUtils2.formatDateYmd before sending.
        eventParams.put(
            "birthday",
            birthday?.let { DateUtils2.formatDateYmd(it) }
        )
        eventParams.put("duration", duration)
        eventParams.put("click_number", click_number)
        // Null or empty invite codes are omitted.
        if (!TextUtils.isEmpty(invite_code)) {
            eventParams.put("invite_code", invite_code)
        }
        if (label_list != null) {
            eventParams.put("label_list", label_list)
        }
        eventParams.put("page_name", pageName)
        eventParams.put("is_skip", is_skip)
        // The key is next_name, although the parameter is nextPageName.
        eventParams.put("next_name", nextPageName)
        SensorsTracker.track("SignUp Enter App", eventParams)
    }

    fun trackChoiseUserViewed(user_num: Int) {
        val eventParams = EventParams()
        eventParams.put("user_num", user_num)
        SensorsTracker.track("SignUp Choise User Viewed", eventParams)
    }

    fun trackChoiseUserClick(user_id: Int) {
        val eventParams = EventParams()
        eventParams.put("user_id", user_id)
        SensorsTracker.track("SignUp Choise User Click", eventParams)
    }

    fun trackCodeVerify(
        is_success: Boolean,
        phone_number: String?,
        fail_reason: String?,
        login_duration: Long,
        type: Int
    ) {
        val eventParams = EventParams()
        eventParams.put("is_success", is_success)
        // A null phone number is sent as an empty string, so this key is always present.
        eventParams.put("phone_number", if (phone_number == null) "" else phone_number)
        eventParams.put("duration", System.currentTimeMillis() - startTime)
        // fail_reason is attached only on failure, so a reason passed along with a successful
        // verify is dropped.
        if (!is_success && fail_reason != null) {
            eventParams.put("fail_reason", fail_reason)
        }
        eventParams.put("login_duration", login_duration)
        var typeStr = ""
        when (type) {
            -999 -> typeStr = "internal"
            19 -> typeStr = "mob"
            45 -> typeStr = "aliyun"
            else -> {}
        }
        eventParams.put("type", typeStr)
        SensorsTracker.track("SignUp Code Verify", eventParams)
    }
}
