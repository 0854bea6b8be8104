package com.dalravan.ui;

import android.os.Handler;
import android.os.Message;

import com.android.helper.AppHelper;

import me.fenlemex.wechat.AppState;

/**
 * Refreshes the knowledge list and sends a broadcast to the service receiver.
 */
class FragmentRefreshHandler extends Handler {

    final VagueFragment fragment;

    FragmentRefreshHandler(VagueFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only what == 0 is handled; other codes do nothing. The adapter is refreshed first, then the
     * broadcast goes out with AppState.ACTIONS[10] as payload.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        switch (message.what) {
            case 0:
                fragment.knowledgeAdapter.notifyDataSetChanged();
                AppHelper.sendBroadcast(fragment.getActivity(),
                        "com.dalravan.wxg.ISERVICE_RECEIVER",
                        AppState.ACTIONS[10]);
                break;
        }

    }

}
