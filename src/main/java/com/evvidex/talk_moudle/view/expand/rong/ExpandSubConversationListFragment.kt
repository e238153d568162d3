/*
 * Makes a Rong IM sub-conversation list fragment usable as an ISupportFragment in the
 * Fragmentation library's stack by forwarding every interface method to a single
 * SupportFragmentDelegate. The lifecycle overrides call the superclass before the delegate, so the
 * delegate always acts on a fragment whose base setup or state saving has finished. onAttach is
 * the only place that sets _mActivity, so that field may be read only after attach. The other
 * overrides are direct pass-throughs with no logic of their own.
 */
package com.evvidex.talk_moudle.view.expand.rong

open class ExpandSubConversationListFragment : io.rong.imkit.fragment.SubConversationListFragment(), me.yokeyword.fragmentation.ISupportFragment {
    /**
     * Lazy delegate tied to this fragment. onAttach normally touches it first, so it exists before
     * the later forwarded lifecycle calls.
     */
    private val mDelegate by lazy { me.yokeyword.fragmentation.SupportFragmentDelegate(this) }
    override fun onAttach(activity: android.app.Activity) {
        super.onAttach(activity)
        mDelegate.onAttach(activity)
        // Set only after the delegate's onAttach, so it matches the activity the delegate stored.
        _mActivity = mDelegate.activity
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        mDelegate.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: android.os.Bundle) {
        // Both the superclass and then the delegate write their state into one bundle.
        super.onSaveInstanceState(outState)
        mDelegate.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        mDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        mDelegate.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * This lateinit property throws UninitializedPropertyAccessException if it is read before
     * onAttach runs.
     */
    lateinit var _mActivity: androidx.fragment.app.FragmentActivity
    override fun getSupportDelegate(): me.yokeyword.fragmentation.SupportFragmentDelegate = mDelegate

    override fun extraTransaction(): me.yokeyword.fragmentation.ExtraTransaction = mDelegate.extraTransaction()

    override fun enqueueAction(runnable: Runnable) {
        // Routed through the delegate's post, the same as post below, so the two calls do not
        // differ.
        mDelegate.post(runnable)
    }

    override fun post(runnable: Runnable) {
        mDelegate.post(runnable)
    }

    override fun onBackPressedSupport(): Boolean = mDelegate.onBackPressedSupport()

    override fun setFragmentResult(resultCode: Int, bundle: android.os.Bundle) {
        mDelegate.setFragmentResult(resultCode, bundle)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: android.os.Bundle) {
        mDelegate.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onNewBundle(args: android.os.Bundle) {
        mDelegate.onNewBundle(args)
    }

    override fun putNewBundle(newBundle: android.os.Bundle) {
        mDelegate.putNewBundle(newBundle)
    }

    override fun onCreateFragmentAnimator(): me.yokeyword.fragmentation.anim.FragmentAnimator = mDelegate.onCreateFragmentAnimator()

    override fun getFragmentAnimator(): me.yokeyword.fragmentation.anim.FragmentAnimator = mDelegate.fragmentAnimator

    override fun setFragmentAnimator(fragmentAnimator: me.yokeyword.fragmentation.anim.FragmentAnimator) {
        mDelegate.fragmentAnimator = fragmentAnimator
    }

    override fun isSupportVisible(): Boolean = mDelegate.isSupportVisible()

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
