/*
 * Updates the gift detail page after a claim attempt. A success either reveals the activation code
 * and counts a search, refetches the detail, or marks the gift as claimed. Each local change to
 * giftInfo is posted on EventBus so subscribers can update their copy. Errors trigger a refetch
 * only for code -14.
 */
package cn.egame.terminal.usersdk.ui.page.main;

import android.view.View;

import cn.egame.terminal.usersdk.network.SdkConfig;
import cn.egame.terminal.usersdk.data.model.RedeemResult;
import cn.egame.terminal.usersdk.ui.page.GiftActionCallback;
import cn.egame.terminal.usersdk.utils.FindRUtil;

import org.simple.eventbus.EventBus;

class GiftDetailActionListener implements GiftActionCallback {
    final /* synthetic */ GiftDetailFragment fragment;

    GiftDetailActionListener(GiftDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(RedeemResult result) {
        // Status 1 is handled as a repeatable search: the code is shown, searchCount goes up by
        // one (2 becomes "已淘3次"), and the button stays active with the orange search style.
        if (this.fragment.giftInfo.status == 1) {
            this.fragment.activateCodeLayout.setVisibility(View.VISIBLE);
            this.fragment.activateCodeText.setText(result.activationCode);
            this.fragment.giftInfo.activateCode = result.activationCode;
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.remainText.setVisibility(View.GONE);
            this.fragment.giftInfo.searchCount++;
            this.fragment.searchNumText.setText("已淘" + this.fragment.giftInfo.searchCount + "次");
            this.fragment.getButton.setText(this.fragment.getActivity().getResources().getString(FindRUtil.getString("egame_search_num", this.fragment.getActivity())));
            this.fragment.getButton.setBackgroundResource(FindRUtil.getDrawable("egame_shape_coners_12dp_orange_solid_selector", SdkConfig.context));
            EventBus.getDefault().post(this.fragment.giftInfo);
        } else if (result.type == 1) {
            // When status is not 1 and the result type is 1, the page is refetched with
            // getGiftDetailInfo(url, false) instead of being edited here.
            this.fragment.getGiftDetailInfo(this.fragment.url, false);
        } else {
            this.fragment.activateCodeLayout.setVisibility(View.VISIBLE);
            this.fragment.activateCodeText.setText(result.activationCode);
            this.fragment.giftInfo.activateCode = result.activationCode;
            this.fragment.progressBar.setVisibility(View.GONE);
            this.fragment.remainText.setVisibility(View.GONE);
            this.fragment.getButton.setBackgroundResource(FindRUtil.getDrawable("egame_shape_coners_12dp_gray_solid_button", SdkConfig.context));
            this.fragment.getButton.setText(this.fragment.getActivity().getResources().getString(FindRUtil.getString("egame_got_already", this.fragment.getActivity())));
            this.fragment.getButton.setTextColor(this.fragment.getActivity().getResources().getColor(FindRUtil.getColor("egame_80ffffff", SdkConfig.context)));
            this.fragment.getButton.setEnabled(false);
            // Otherwise the gift is marked claimed: status becomes 2 and the button turns gray and
            // disabled, so it cannot be pressed again.
            this.fragment.giftInfo.status = 2;
            EventBus.getDefault().post(this.fragment.giftInfo);
        }
    }

    public void onError(int errorCode) {
        // Any other error code leaves the page unchanged.
        if (errorCode == -14) {
            this.fragment.getGiftDetailInfo(this.fragment.url, false);
        }
    }
}
