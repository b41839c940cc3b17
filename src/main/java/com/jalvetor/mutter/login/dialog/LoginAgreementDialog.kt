/*
 * Asks the user to accept the user agreement and privacy policy, showing a message whose agreement
 * names are clickable links to web pages. When type is 1, a carrier authentication agreement
 * picked by the OperatorUtils operator code is prepended, and the text is rebuilt on each show.
 * Agree or disagree dismisses the dialog, records a tracking event and calls the optional
 * Callback2. Agreeing with type 0 also posts a LoginAgreementEvent on the default EventBus.
 */
package com.jalvetor.mutter.login.dialog

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.analytics.SignUpTracker
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.register.event.LoginAgreementEvent
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.OperatorUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

class LoginAgreementDialog(context: Context, private val type: Int): AnimatedBaseDialog(context), Consumer<View> {

    private var callback: Callback2? = null

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.dialog_login_agreement, parent, false)
    }

    override fun initViews() {
        // Both buttons route through accept, with this dialog acting as the throttled click
        // Consumer.
        ViewClickUtils.throttleClick(findViewById<AppCompatTextView>(com.jalvetor.mutter.R.id.disagree), this)
        ViewClickUtils.throttleClick(findViewById<AppCompatTextView>(com.jalvetor.mutter.R.id.agree), this)
    }

    override fun accept(view: View?) {
        when(view?.id) {
            R.id.disagree -> {
                // The dialog is dismissed before the callback runs.
                dismiss()
                callback?.onDisagree()
                SignUpTracker.trackAgreementRefuseClick("弹出")
            }
            R.id.agree -> {
                dismiss()
                SignUpTracker.trackAgreementAgreeClick("弹出")
                // Only type 0 broadcasts the agreement event; other types rely on the callback
                // alone.
                if(this.type == 0) {
                    EventBus.getDefault().post(LoginAgreementEvent(true))
                }
                callback?.onAgree()
            }
        }
    }

    /**
     * Optional; without it, agree and disagree still dismiss, track, and for type 0 post the
     * event.
     */
    fun setCallback(callback: Callback2) {
        this.callback = callback
    }

    override fun show() {
        // Rebuilds the text on every show so the operator lookup is current, and tracks the show
        // only after the dialog is displayed.
        setupAgreementText()
        super.show()
        SignUpTracker.trackShowAgreement()
    }

    interface Callback2 {
        fun onAgree()
        fun onDisagree()
    }

    private fun setupAgreementText() {
        // Empty values mean no extra agreement: types other than 1, and operator codes other than
        // 1 to 3, leave only the two standard links.
        var type2Name = ""
        var type2Url = ""
        if(type == 1) {
            val opratorType = OperatorUtils.getOperatorType();
            //用户所使用的运营商代码：
            //1. 中国移动 （下同）
            //2. 中国联通
            //3. 中国电信 （下同）
            when (opratorType) {
                1 -> {
                    type2Name = "中国移动认证服务协议"
                    type2Url = "https://wap.cmpassport.com/resources/html/contract.html"
                }
                2 -> {
                    type2Name = "中国联通认证服务协议"
                    type2Url = "https://msv6.wosms.cn/html/oauth/protocol2.html"
                }
                3 -> {
                    type2Name = "中国电信认证服务协议"
                    type2Url = "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl="
                }
                else -> {

                }
            }
        }
        val agreementUrl = UrlUtils.getHostUrl(AppUtils.getString2(R.string.user_rule_new))
        val privacyPolicyUrl = UrlUtils.getHostUrl(AppUtils.getString2(R.string.disclaimer_privacy_new))

        val messageTip = SpannableStringBuilder()
        messageTip.append("请阅读以下")
        // For example, operator 2 gives 请阅读以下中国联通认证服务协议、用户协议 和 隐私政策，选择同意或不同意; without a carrier
        // name, that part is skipped.
        if(type2Name.isNotBlank()) {
            messageTip.append(type2Name).append("、")
        }
        messageTip.append("用户协议 和 隐私政策，选择同意或不同意"
        )
        if(type2Name.isNotBlank()) {
            // Span ranges come from indexOf on the built text, so each link covers the first
            // occurrence of its name. SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from growing when text
            // is inserted at its edges.
            messageTip.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    RoomNavigator.openWebPage(context, type2Url, type2Name)
                }

                // Removes the default underline and colours the link with color_7F5CFF; the other
                // two spans repeat this.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.color = ContextCompat.getColor(context, R.color.color_7F5CFF)
                }
            }, messageTip.indexOf(type2Name), messageTip.indexOf(type2Name) + type2Name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
        messageTip.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                RoomNavigator.openWebPage(context, agreementUrl, "用户协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context, R.color.color_7F5CFF)
            }
        }, messageTip.indexOf("用户协议"),
            messageTip.indexOf("用户协议") + "用户协议".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        messageTip.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                RoomNavigator.openWebPage(context, privacyPolicyUrl, "隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context, R.color.color_7F5CFF)
            }
        }, messageTip.indexOf("隐私政策"),
            messageTip.indexOf("隐私政策") + "隐私政策".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod makes ClickableSpan receive clicks; without it, the links are drawn
        // but do nothing.
        findViewById<AppCompatTextView>(com.jalvetor.mutter.R.id.title).movementMethod = LinkMovementMethod.getInstance()
        findViewById<AppCompatTextView>(com.jalvetor.mutter.R.id.title).text = messageTip
    }
}
