package com.pelvinex.checkout.data;

public class ItemList {
}
