package com.evvidex.talk_moudle.view.expand.rong

/**
 * Bridges this Rong screen to ISupportFragment by forwarding each support callback and lifecycle
 * hook to one delegate.
 */
open class ExpandConversationFragment : io.rong.imkit.fragment.ConversationFragment(), j.b.b.ISupportFragment {
    /**
     * Lazy, so the delegate is only built on first use, normally in onAttach.
     */
    private val mDelegate by lazy { j.b.b.SupportFragmentDelegate(this) }
    /**
     * The base class runs first, then the delegate, here and in every lifecycle hook below.
     */
    override fun onAttach(activity: android.app.Activity) {
        super.onAttach(activity)
        mDelegate.i(activity)
        // Assigned only here; since it is lateinit, reading _mActivity before onAttach throws.
        _mActivity = mDelegate.s
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        mDelegate.j(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        super.onSaveInstanceState(outState)
        mDelegate.n(outState)
    }

    override fun onResume() {
        super.onResume()
        mDelegate.m()
    }

    override fun onPause() {
        super.onPause()
        mDelegate.l()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    lateinit var _mActivity: androidx.fragment.app.FragmentActivity
    override fun getSupportDelegate(): j.b.b.SupportFragmentDelegate = mDelegate

    open fun extraTransaction(): j.b.b.ExtraTransaction = mDelegate.extraTransaction()

    /**
     * Same body as post; keep the two in step when changing either.
     */
    open fun enqueueAction(runnable: Runnable) {
        mDelegate.m.d.a(j.b.b.q(mDelegate.m, runnable))
    }

    open fun post(runnable: Runnable) {
        mDelegate.m.d.a(j.b.b.q(mDelegate.m, runnable))
    }

    override fun onBackPressedSupport(): Boolean = mDelegate.onBackPressedSupport()

    open fun setFragmentResult(resultCode: Int, bundle: android.os.Bundle) {
        mDelegate.p(resultCode, bundle)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: android.os.Bundle) {
        mDelegate.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onNewBundle(args: android.os.Bundle) {
        mDelegate.onNewBundle(args)
    }

    open fun putNewBundle(newBundle: android.os.Bundle) {
        // Only stores the bundle; onNewBundle is not triggered from here.
        mDelegate.o = newBundle
    }

    override fun onCreateFragmentAnimator(): me.yokeyword.fragmentation.anim.FragmentAnimator = mDelegate.onCreateFragmentAnimator()

    open fun getFragmentAnimator(): me.yokeyword.fragmentation.anim.FragmentAnimator = mDelegate.fragmentAnimator

    open fun setFragmentAnimator(fragmentAnimator: me.yokeyword.fragmentation.anim.FragmentAnimator) {
        // Stored even when the helper below is still null, so the animator is not lost.
        mDelegate.c = fragmentAnimator
        // the animator helper only exists once the delegate has been set up
        mDelegate.d?.b(fragmentAnimator)
        mDelegate.u = false
    }

    override fun isSupportVisible(): Boolean = mDelegate.h()

    override fun onSupportVisible() {
        mDelegate.onSupportVisible()
    }

    override fun onSupportInvisible() {
        mDelegate.onSupportInvisible()
    }

    override fun onLazyInitView(savedInstanceState: android.os.Bundle?) {
        mDelegate.onLazyInitView(savedInstanceState)
    }

    override fun onEnterAnimationEnd(savedInstanceState: android.os.Bundle?) {
        mDelegate.onEnterAnimationEnd(savedInstanceState)
    }
}
