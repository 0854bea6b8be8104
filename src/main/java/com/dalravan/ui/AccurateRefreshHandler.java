/*
 * Receives messages on the handler that AccurateLoadTask is given; any what value other than 0 is
 * ignored.
 */
package com.dalravan.ui;

import android.os.Handler;
import android.os.Message;

import com.android.helper.AppHelper;

import me.fenlemex.wechat.AppState;

/** What 0: redraws the list and tells the service to reload. */
class AccurateRefreshHandler extends Handler {
    final AccurateFragment fragment;

    AccurateRefreshHandler(AccurateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            fragment.knowledgeAdapter.notifyDataSetChanged();
            // The command sent is entry 10 of AppState.ACTIONS, carried in the action extra
            // through AppHelper.sendBroadcast.
            AppHelper.sendBroadcast(fragment.getActivity(), "com.dalravan.wxg.ISERVICE_RECEIVER",
                    AppState.ACTIONS[10]);
        }
    }
}
