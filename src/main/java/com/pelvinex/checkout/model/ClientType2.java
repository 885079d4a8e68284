package com.pelvinex.checkout.model;

public class ClientType2 {
}
