package com.elvano.sdk.gtarcade.callback;

import com.elvano.sdk.gtarcade.module.base.GoogleOrderInfo;

/**
 * Told which refunded order the player chose to pay for again.
 */
public interface ItemCallback {
	void callPay(GoogleOrderInfo orderInfo);
}
