// Stand-in for Rong Cloud IMKit (fragment.UriFragment), written from this project's calls.
package io.rong.imkit.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * Base of the kit's screens: a fragment driven by a rong:// URI, given by setUri() or else taken from
 * the hosting activity's intent data. Shows its content in a plain scrolling column, shown again on
 * resume, on setUri() and when the kit's user, group or conversation info changes.
 */
public abstract class UriFragment extends Fragment {
    private Uri uri;
    private LinearLayout rongContent;
    private final Runnable infoChanged = () -> {
        if (rongContent != null) {
            rongContent.post(this::show);
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
        if (isResumed()) {
            show();
        }
    }

    public Uri getUri() {
        return uri != null ? uri : hostUri();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = new ScrollView(context);
        rongContent = new LinearLayout(context);
        rongContent.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rongContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIM.getInstance().addOnInfoChangedListener(infoChanged);
        show();
    }

    @Override
    public void onPause() {
        RongIM.getInstance().removeOnInfoChangedListener(infoChanged);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        rongContent = null;
        super.onDestroyView();
    }

    /** Fills the emptied column with what the current URI points at. */
    protected abstract void showContent(LinearLayout box);

    /** The data URI of the hosting activity's intent, or null. */
    protected Uri hostUri() {
        Activity activity = getActivity();
        return activity == null || activity.getIntent() == null ? null : activity.getIntent().getData();
    }

    protected static TextView line(Context context, String text, float sizeSp, boolean bold) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setTextSize(sizeSp);
        view.setText(text);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    /** The type whose getName() is name (any case), or null. */
    protected static Conversation.ConversationType typeOf(String name) {
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return null;
    }

    /** The title if given, else the user's or group's name from the kit's providers, else the target id. */
    protected static String titleOf(Conversation.ConversationType type, String targetId, String title) {
        if (title != null && !title.isEmpty()) {
            return title;
        }
        String name = null;
        if (type == Conversation.ConversationType.PRIVATE) {
            UserInfo user = RongIM.getInstance().getUserInfo(targetId);
            name = user == null ? null : user.getName();
        } else if (type == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(targetId);
            name = group == null ? null : group.getName();
        }
        return name != null && !name.isEmpty() ? name : targetId;
    }

    private void show() {
        if (rongContent != null) {
            rongContent.removeAllViews();
            showContent(rongContent);
        }
    }
}
