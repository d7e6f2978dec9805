package com.elvano.sdk.gtarcade.module.base;

/**
 * A refunded Google Play order that the player can pay for again.
 */
public class GoogleOrderInfo {
	/** Seconds since 1970, as text. */
	private String createTime;
	private String refundOrderId;
	private String productName;
	private String serverName;

	public GoogleOrderInfo(String createTime, String refundOrderId, String productName, String serverName) {
		this.createTime = createTime;
		this.refundOrderId = refundOrderId;
		this.productName = productName;
		this.serverName = serverName;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getRefundOrderId() {
		return refundOrderId;
	}

	public String getProductName() {
		return productName;
	}

	public String getServerName() {
		return serverName;
	}
}
