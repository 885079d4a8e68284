package com.pelvinex.checkout.response;

public class CardList {
}
