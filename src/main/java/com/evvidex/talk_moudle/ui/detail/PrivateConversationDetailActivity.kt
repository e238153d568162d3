/*
 * Shows a one-to-one contact's detail screen built only from four intent extras: id, name, gender
 * code and avatar path. The name fills the toolbar and a text view, ImageLoader loads the avatar,
 * and the gender code picks a sex icon. The send button opens a PRIVATE RongIM conversation with
 * the same id and name. Nothing is fetched, so the screen shows only what the caller passed.
 */
package com.evvidex.talk_moudle.ui.detail

import android.widget.ImageView
import android.widget.TextView
import com.coorchice.library.SuperTextView
import com.evvidex.network.loader.ImageLoader
import com.evvidex.talk_moudle.R
import com.evvidex.weight.expand.toolbar.setToolBarWithBack
import com.evvidex.weight.ui.activity.BaseActivity
import com.evvidex.weight.ui.activity.NormalActivity
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

class PrivateConversationDetailActivity : NormalActivity() {

    private lateinit var userName: String
    private lateinit var userGender: String
    private lateinit var userAuthor: String
    private lateinit var userId: String
    override fun getContentViewLayoutId() = R.layout.activity_private_conversation_detail

    override fun getScreenType(): Int {
        return BaseActivity.AdaptScreenType.SCREEN_HEIGHT
    }

    override fun initViewBlock() {
        // Each of the four extras is force-unwrapped, so a missing gender or avatar throws even
        // though those only affect images.
        userId = intent.getStringExtra("PRIVATE_ID")!!
        userName = intent.getStringExtra("PRIVATE_NAME")!!
        userGender = intent.getStringExtra("PRIVATE_GENDER")!!
        userAuthor = intent.getStringExtra("PRIVATE_AUTHOR")!!

        setToolBarWithBack(userName)

        findViewById<TextView>(R.id.name).text = userName
        findViewById<ImageView>(R.id.author).run {
            ImageLoader.loadImage(userAuthor, this)
        }
        // "1" shows the woman icon; "0" and any other value, such as "2", fall back to the man
        // icon.
        when (userGender) {
            "1" -> findViewById<ImageView>(R.id.sex).setImageResource(R.drawable.sex_woman_icon)
            "0" -> findViewById<ImageView>(R.id.sex).setImageResource(R.drawable.sex_man_icon)
            else -> findViewById<ImageView>(R.id.sex).setImageResource(R.drawable.sex_man_icon)
        }

        findViewById<SuperTextView>(R.id.sendMessage).setOnClickListener({
            RongIM.getInstance().startConversation(
                this@PrivateConversationDetailActivity,
                Conversation.ConversationType.PRIVATE,
                userId, userName
            )
        })
    }
}
