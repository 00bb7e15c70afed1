/*
 * Runs the launch screen, which waits for policy consent and then drives startup through three
 * activity-scoped view models wired together by LiveData observers. Agreeing calls startInit;
 * initCompleted triggers WelcomeViewModel.load, which emits either dbUpgradeLiveData or
 * navigateLiveData. An upgrade runs upgradeDb, and its result is turned into navigateLiveData, so
 * both paths end in one navigation observer. That observer registers a RequestServerTimeUseCase,
 * then opens the main screen or the guide and finishes this activity.
 */
package com.solnero.androidrecorder.module.start.activity

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.solnero.androidrecorder.configs.profiles.ProfileAppKt
import com.solnero.androidrecorder.data.usecase.RequestServerTimeUseCase
import com.solnero.androidrecorder.databinding.ActivityWelcomeBinding
import com.solnero.androidrecorder.module.gotoMainActivity
import com.solnero.androidrecorder.module.gotoPrivacyPolicyWebPage
import com.solnero.androidrecorder.module.gotoUserProtocolWebPage
import com.solnero.androidrecorder.module.login.dialog.PolicyDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WelcomeNewActivity : Hilt_WelcomeNewActivity(), PolicyDialog.PolicyListener {
    companion object

    private lateinit var mBinding: ActivityWelcomeBinding
    /**
     * viewModels() scopes each view model to this activity, so the LiveData chain survives
     * configuration changes instead of restarting.
     */
    private val welcomeAppViewModel: WelcomeAppViewModel by viewModels()
    private val welcomeViewModel: WelcomeViewModel by viewModels()
    private val dbUpgradeViewModel: DbUpgradeViewModel by viewModels()

    override fun isSwipeBackEnabled(): Boolean = false
    override fun onAgreeClick() {
        // Both routes into startup end here: a fresh agree from the dialog and the already-agreed
        // path in initView.
        welcomeAppViewModel.startInit()
    }

    override fun onDisagreeClick() {
        // Closing here means no init, upgrade or navigation observer ever fires.
        finish()
    }

    override fun onUserAgreementClick() {
        gotoUserProtocolWebPage(this)
    }

    override fun onPrivacyPolicyClick() {
        gotoPrivacyPolicyWebPage(this)
    }

    /**
     * Consent comes first: a user who agreed before goes straight on to init, anyone else sees the
     * policy dialog, whose agree starts the chain below.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected override fun initView() {
        val policyDialog = PolicyDialog(this)
        if (policyDialog.isAgreed) {
            onAgreeClick()
        } else {
            // The listener is set only on the dialog path, because the agreed path calls
            // onAgreeClick directly.
            policyDialog.setPolicyListener(this)
            policyDialog.show()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    protected override fun initRequest() {

        // Each observer is bound to this activity's lifecycle, so it fires only while the activity
        // is started, and a value posted while it is stopped is delivered on return.
        welcomeAppViewModel.initCompleted.observe(this, Observer {
            welcomeViewModel.load()
        })

        welcomeViewModel.dbUpgradeLiveData.observe(this, Observer {
            dbUpgradeViewModel.upgradeDb()
        })

        // The emitted value is ignored, so any upgrade result, whatever it holds, leads to
        // navigation.
        dbUpgradeViewModel.upgradeResult.observe(this, Observer {
            // Posting to navigateLiveData merges the upgrade path into the same observer used when
            // no upgrade is needed.
            welcomeViewModel.navigateLiveData.postValue(true)
        })

        welcomeViewModel.navigateLiveData.observe(this, Observer {
            // The use case is handed to transientDataProvider before this screen finishes.
            transientDataProvider.putUseCase(RequestServerTimeUseCase())
            // true opens the main screen and false opens the guide; both branches finish, so Back
            // cannot return to the welcome screen.
            if (ProfileAppKt.instance.isGuideShowed) {
                gotoMainActivity(this)
                finish()
            } else {
                GuideActivity.start(this)
                finish()
            }
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //处理应用被系统加载后的恢复通道
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)//半透明导航栏
        mBinding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
    }
}
