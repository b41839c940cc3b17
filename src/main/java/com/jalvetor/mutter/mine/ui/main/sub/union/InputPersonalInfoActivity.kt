/*
 * Drives real-name certification through the Alipay verify SDK. The user enters a name and ID
 * number, which are checked locally, and the app confirms Alipay is installed. It then asks the
 * view model to create a certification and passes the returned url, certifyId and bizCode to the
 * SDK. The result comes back either as a deep link handled in onNewIntent, or as a status query
 * scheduled from onResume once certifyId is set. fromType, certifyId and queryStarted are shared
 * between these two paths, and queryStarted stops the delayed query once the deep link has already
 * queried.
 */
package com.jalvetor.mutter.mine.ui.main.sub.union

import ai.zile.app.base.ui.BaseActivity
import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.alipay.mobile.android.verify.sdk.ServiceFactory
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.databinding.MineUnionInputPersonalInfoBinding
import com.jalvetor.mutter.manager.GameConfigManager
import com.jalvetor.mutter.mine.ui.main.sub.union.bean.AlipayVerifyBean
import com.jalvetor.mutter.ui.home.activity.WebViewActivity
import com.jalvetor.mutter.ui.home.event.RealNameEvent
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.IdCardUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import java.util.regex.Pattern

// the binding names the submit button submitView; this screen also calls it tvSubmit and formAction
private val MineUnionInputPersonalInfoBinding.tvSubmit get() = submitView
private val MineUnionInputPersonalInfoBinding.formAction get() = submitView

@Route(path = "/mine/ui/union/inputpersonalinfo")
class InputPersonalInfoActivity :
    BaseActivity<InputPersonalInfoViewModel, MineUnionInputPersonalInfoBinding>() {

    /**
     * Entry point read from the launching intent's fromType extra, 0 when absent. Value 2 skips
     * the verified-info check and sends isUnionSubmit = 1, while 1 or 2 make the deep-link
     * callback query the server itself.
     */
    private var fromType = 0

    // 支付宝 SDK 返回 9001 时置为 true
    private var certifyPending = false
    /**
     * Obtained from the verify SDK in initView and passed unchanged to requestAlipayCertify
     * through getBizCode.
     */
    private var bizCode = ""
    /**
     * Empty until startAlipayCertify stores the server's value. Once it is non-empty, every
     * onResume schedules a status query, and it is also saved to PrefStore so the callback can
     * recover it.
     */
    private var certifyId = ""

    // 回跳后已发起查询时，阻止延迟轮询再次查询
    private var queryStarted = false

    // 延迟轮询 Handler
    private var pollHandler: Handler? = null

    override fun getLayoutId(): Int {
        return R.layout.mine_union_input_personal_info
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false, 0f)
            .init()
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        initBaseView()
        bizCode = ServiceFactory.build().getBizCode(mContext)
        binding.setActivity(this)
        if (intent != null) {
            fromType = intent.getIntExtra("fromType", 0)
        }
        if (fromType != 2) {
            // For entries other than 2, a response with code 0 and data replaces the form with the
            // verified summary showing name and ID number.
            viewModel.verifyInfo.observe(this, Observer { bean ->
                if (bean != null && bean.code == 0 && bean.dataInfo != null) {
                    binding.formHeader.visibility = View.GONE
                    binding.formName.visibility = View.GONE
                    binding.formIdCard.visibility = View.GONE
                    binding.formTip.visibility = View.GONE
                    binding.formAction.visibility = View.GONE
                    binding.verifiedIcon.visibility = View.VISIBLE
                    binding.verifiedInfo.visibility = View.VISIBLE
                    binding.tvVerifyStatus.text = "认证成功"
                    binding.tvCertName.text = "姓名： ${bean.dataInfo?.certName}"
                    binding.tvCertNo.text = "身份证号： ${bean.dataInfo?.certNo}"
                    val config = GameConfigManager.instance.config
                    if (config != null && config.verifyStatus == 0) {
                        // 本地配置仍为未认证时重新拉取配置
                        GameConfigManager.instance.fetchConfig()
                    }
                }
            })
        }
        // The name is capped at 50 characters, while the ID field recolours the submit button on
        // every edit.
        binding?.etName?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(50))
        binding.etIdCard.addTextChangedListener(IdCardTextWatcher(binding))
    }

    fun getBizCode(): String {
        return bizCode
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending delayed query so it does not run after the activity is destroyed.
        pollHandler?.removeCallbacksAndMessages(null)
        pollHandler = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleCertifyCallback(intent)
    }

    override fun onResume() {
        super.onResume()
        if (certifyPending) {
            certifyPending = false
        }

        // 已有认证单号时，延迟 1 秒查询认证结果
        if (!certifyId.isEmpty()) {
            // Cancels any earlier scheduled query first, so repeated resumes leave only one
            // pending query. For example, resuming at t=0 and again at t=0.5s gives a single query
            // at t=1.5s.
            pollHandler?.removeCallbacksAndMessages(null)
            pollHandler = Handler().also { it.postDelayed({ queryCertifyStatus() }, 1000L) }
        }
    }

    /** 回跳查询结果：提示后 finish Activity */
    private fun handleVerifyResult(bean: BaseBean<out Any?>?) {
        if (bean != null) {
            if (bean.requestSuccess()) {
                // 更新本地缓存的实名状态
                GameConfigManager.instance.config?.verifyStatus = 1
                ToastUtils.showShortFormatted("您已认证成功!")
            } else if (!TextUtils.isEmpty(bean.retMsg)) {
                ToastUtils.showShortFormatted(bean.retMsg)
            } else {
                // With no server message, the text is built from request_failed_s and the response
                // code.
                ToastUtils.showShortFormatted(String.format(AppUtils.getString2(R.string.request_failed_s), bean.code))
            }
        }
        // Runs whatever the response, including null, so a failed query also closes the screen.
        finish()
    }

    /** 延迟轮询查询支付宝认证结果，回跳已发起查询时跳过 */
    private fun queryCertifyStatus() {
        // queryStarted is set only by handleCertifyCallback for fromType 1 or 2; in every other
        // case the delayed query goes ahead.
        if (queryStarted) return
        // Each call creates and observes a new LiveData, so each scheduled query issues its own
        // request.
        viewModel.queryCertifyResult(certifyId).observe(this, Observer { bean ->
            handleCertifyStatusResult(bean)
        })
    }

    private fun handleCertifyStatusResult(bean: BaseBean<out Any?>?) {
        // A null or unsuccessful response is ignored, so the screen stays open and the next
        // onResume schedules another query.
        val ok = bean?.requestSuccess() == true
        if (ok) {
            // 实名成功，更新本地缓存
            GameConfigManager.instance.config?.verifyStatus = 1
            ToastUtils.showShortFormatted("您已认证成功!")
            // Finishes only when ActivityUtils.isAlive reports the activity alive, since the query
            // can complete late.
            if (ActivityUtils.isAlive(this)) {
                finish()
            }
        }
    }

    /** 提交个人信息 */
    fun submitPersonalInfo() {
        // Checks run in order and stop at the first failure: an empty name, a name containing a
        // listed punctuation character, an empty ID, then an ID under 17 characters or one
        // rejected by IdCardUtils.isValid.
        if (binding.etName.text.length == 0) {
            ToastUtils.showShortFormatted("请输入姓名")
        } else if (binding.etName.text.length != 0 && Pattern.compile("[`~!@#\$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？_-]").matcher(
                binding.etName.text.toString()
            ).find()
        ) {
            ToastUtils.showShortFormatted("姓名含有字符,请重新输入")
        } else if (binding.etIdCard.text.length == 0) {
            ToastUtils.showShortFormatted("请输入身份证")
        } else if (binding.etIdCard.text.length < 17 || !IdCardUtils.isValid(binding.etIdCard.text.toString())) {
            ToastUtils.showShortFormatted("请输入正确的身份证")
        } else {
            //检测是否安装了支付宝，没有的话让先去下载
            if (!isAlipayInstalled(mContext)) {
                ToastUtils.showShortFormatted("请先下载支付宝app，去完成实名认证")
                return
            }
            FullScreenLoadingDialog.getInstance(mContext).show()
            // isUnionSubmit is 1 for entry 2 and null otherwise.
            var isUnionSubmit = if (getFromType() == 2) 1 else null
            // Clears the ID saved by an earlier attempt before the new request, so the callback
            // cannot fall back to an old ID.
            PrefStore.putString("ALI_CERTIFY_ID", "")

            //基础资料信息
            viewModel.requestAlipayCertify(
                UserSessionManager.getInstance().getUid(), binding.etName.text.toString(),
                binding.etIdCard.text.toString().uppercase(Locale.ROOT), "sampleapp://app.example:8888/WebViewActivity?queryResult=true",
                getBizCode(), isUnionSubmit
            ).observe(this, Observer { bean ->
                startAlipayCertify(this, bean)
            })
        }
    }

    /** 拿到认证单号后启动支付宝认证 */
    private fun startAlipayCertify(activity: InputPersonalInfoActivity, bean: AlipayVerifyBean) {
        // The loading dialog opened in submitPersonalInfo is closed here on success and in the
        // view model's error handler on failure.
        FullScreenLoadingDialog.getInstance(activity.mContext).dismiss()
        val bundle = JSONObject()
        bundle.put("url", bean.url)
        bundle.put("certifyId", bean.certifyId)
        bundle.put("bizCode", bean.bizCode)
        // Setting certifyId here arms the delayed query in onResume for when the user comes back.
        activity.certifyId = bean.certifyId
        if (!TextUtils.isEmpty(bean.certifyId)) {
            PrefStore.putString("ALI_CERTIFY_ID", bean.certifyId)
        }

        // The SDK reports its outcome through this callback as a map holding resultStatus.
        ServiceFactory.build().startService(activity, bundle) { map ->
            handleCertifyResult(activity, map)
        }
    }

    private fun handleCertifyResult(activity: InputPersonalInfoActivity, map: Map<String, Any?>) {
        val resultStatus = map["resultStatus"] as String?
        println("queryCertifyResult ServiceFactory $resultStatus")
        // Only 9000 and 9001 change certifyPending; any other status, including null, leaves it
        // unchanged.
        when {
            "9000" == resultStatus -> activity.certifyPending = false
            "9001" == resultStatus -> activity.certifyPending = true
        }
    }

    //判断是否安装了支付宝
    fun isAlipayInstalled(context: Context): Boolean {
        // Installation is judged by whether any activity resolves a VIEW intent for the alipays
        // scheme, and a null resolveActivity result means false.
        val uri: Uri = Uri.parse("alipays://platformapi/startApp")
        val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
        val componentName =
            intent.resolveActivity(context.packageManager) ?: return false
        return true
    }

    //获取fromType
    fun getFromType(): Int {
        return fromType
    }


    /**
     * Gives visual feedback only and never blocks submitting. The button turns colorPrimary when
     * the text has 18 characters, passes IdCardUtils.isValid and its extracted birthday is not a
     * minor's; otherwise it is grey.
     */
    class IdCardTextWatcher(private val binding: MineUnionInputPersonalInfoBinding) :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (binding.etIdCard.text.length == 18 && IdCardUtils.isValid(binding.etIdCard.text.toString())
                && !IdCardUtils.isMinor(IdCardUtils.extractBirthday(binding.etIdCard.text.toString()))
            ) {
                binding.tvSubmit.setTextColor(AppUtils.getColor2(R.color.colorPrimary))
            } else {
                binding.tvSubmit.setTextColor(AppUtils.getColor2(R.color.color_636363))
            }
        }
    }

    /**
     * 处理支付宝认证结束后的 deep link 回跳。
     *
     * fromType 为 1 或 2 时查询认证结果后 finish，
     * 其余入口发送 RealNameEvent 后直接 finish。
     */
    protected fun handleCertifyCallback(intent: Intent?) {
        if (intent == null) return
        val uri = intent.data ?: return
        val queryResult = uri.getQueryParameter("queryResult")

        val intent = Intent(mContext, WebViewActivity::class.java);

        if ("true" == queryResult) {
            certifyPending = false
            intent.putExtra("queryResult", "1");
            intent.putExtra("certifyId", certifyId);
        } else {
            intent.putExtra("queryResult", "0");
            intent.putExtra("certifyId", certifyId);
        }
        if (this.fromType == 1 || this.fromType == 2) {
            queryStarted = true // 阻止 onResume 的延迟轮询再次查询
            // Falls back to the ID saved by startAlipayCertify when the field is empty, for
            // example when this activity instance no longer holds it.
            if (TextUtils.isEmpty(certifyId)) {
                certifyId = PrefStore.getString("ALI_CERTIFY_ID")
            }

            viewModel.queryCertifyResult(certifyId).observe(this, Observer { bean ->
                handleVerifyResult(bean)
            })
        } else {
            // 普通入口：通知结果并结束当前页面
            EventBus.getDefault().post(
                RealNameEvent(
                    if ("true" == queryResult) "1" else "0",
                    certifyId
                )
            )
            finish()
        }
    }
}
