package com.pelvinex.checkout.model;

public class Channel2 {
}
