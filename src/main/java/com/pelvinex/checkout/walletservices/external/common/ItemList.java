package com.pelvinex.checkout.walletservices.external.common;

public class ItemList {
}
