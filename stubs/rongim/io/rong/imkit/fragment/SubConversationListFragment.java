// Stand-in for Rong Cloud IMKit (fragment.SubConversationListFragment), written from this project's calls.
package io.rong.imkit.fragment;

/** The conversations of one type, from {@code rong://<package>/subconversationlist?type=<type>}. */
public class SubConversationListFragment extends ConversationListFragment {
}
