/*
 * An IntentService whose worker thread is named custom_connect_rong_server; queued intents reach
 * onHandleIntent one at a time.
 */
package com.evvidex.talk_moudle.view.expand.rong.server

import android.app.IntentService
import android.content.Intent

class RongConnectionService : IntentService("custom_connect_rong_server"){

    override fun onHandleIntent(intent: Intent?) {


    }
}
