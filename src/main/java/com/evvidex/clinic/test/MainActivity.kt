/*
 * A test screen that builds a Retrofit client for baseUrl once, in onCreate, and reuses it for
 * every button tap. Each tap toasts the current connectivity state, then sends the hello request
 * through asyncWork and DefaultObservableTransformer. It shows the returned text or logs the
 * error. The subscription is disposed automatically at ON_DESTROY.
 */
package com.evvidex.clinic.test

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.evvidex.clinic.R
import com.evvidex.network.NetClient
import com.evvidex.network.asyncWork
import com.evvidex.network.observable.transformer.DefaultObservableTransformer
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import retrofit2.converter.scalars.ScalarsConverterFactory

class MainActivity : AppCompatActivity() {
    // The test server's address; the setting clinic.test.baseUrl points runs at another one.
    private val baseUrl = System.getProperty("clinic.test.baseUrl", "http://172.16.1.100:8080/synthesize/android/")!!

    /**
     * The Disposable returned by subscribe is dropped on purpose, because AutoDispose handles
     * disposal.
     */
    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        // The scalars converter lets Observable<String> receive the raw body text. Retrofit
        // requires the base URL to end in a slash, so any override must too.
        val api = NetClient(
            baseUrl,
            ScalarsConverterFactory.create()
        ).retrofit.create(Api::class.java)

        findViewById<Button>(R.id.hello).run {
            text = "跳转至测试界面"
            setOnClickListener {
                ToastUtils.showShort(NetworkUtils.isConnected().toString())
                // Every tap starts a new, independent request, so rapid taps can leave several in
                // flight.
                api.hello()
                    .compose(asyncWork())
                    .compose(DefaultObservableTransformer())
                    .`as`(autoDisposable(AndroidLifecycleScopeProvider.from(
                        this@MainActivity, Lifecycle.Event.ON_DESTROY
                    )))
                    .subscribe({

                        LogUtils.i(it)
                        ToastUtils.showShort(it)
                    },{
                        // Errors are only logged, and the message can be null.
                        LogUtils.e(it.message)
                    })
            }
        }


    }
}
